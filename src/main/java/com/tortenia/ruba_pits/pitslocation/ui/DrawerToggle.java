package com.tortenia.ruba_pits.pitslocation.ui;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The action bar's drawer button; opening or closing the drawer refreshes the options menu.
 */
class DrawerToggle extends ActionBarDrawerToggle {
    final Menu menu;

    DrawerToggle(Menu menu, Activity activity, DrawerLayout drawerLayout, int openRes, int closeRes) {
        super(activity, drawerLayout, openRes, closeRes);
        this.menu = menu;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        menu.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        menu.invalidateOptionsMenu();
    }
}
