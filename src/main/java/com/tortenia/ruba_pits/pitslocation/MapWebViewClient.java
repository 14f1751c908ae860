package com.tortenia.ruba_pits.pitslocation;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tortenia.ruba_pits.pitslocation.ui.MapFragment;

/**
 * Keeps the map page inside the WebView and hides the map tab's loading view once the page has
 * loaded.
 */
public class MapWebViewClient extends WebViewClient {
    private final Activity activity;

    public MapWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        MapFragment fragment = MapFragment.getInstance();
        if (fragment != null && activity != null && !activity.isFinishing()) {
            fragment.hideLoading();
        }
    }
}
