/*
 * Application subclass that adds nothing to the default onCreate.
 */
package com.tortenia.ruba_pits.pitslocation;

import android.app.Application;

public class ApplicationMobile extends Application {

  @Override
  public void onCreate() {
    super.onCreate();
  }

}
