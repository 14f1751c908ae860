package com.sa90.materialarcmenu;

/**
 * Stand-in for com.sa90.materialarcmenu.StateChangeListener (not the real library, which no
 * registry serves): told when an ArcMenu opens or closes.
 */
public interface StateChangeListener {
    void onMenuOpened();

    void onMenuClosed();
}
