/*
 * Relays arc menu state changes to the customer fragment: closing the menu makes it refresh its
 * cart state, and opening does nothing.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import com.sa90.materialarcmenu.StateChangeListener;

class ArcMenuCallback implements StateChangeListener {
    final CustomerFragment host;

    ArcMenuCallback(CustomerFragment customerFragment) {
        host = customerFragment;
    }

    @Override
    public void onMenuClosed() {
        host.updateCartState();
    }

    @Override
    public void onMenuOpened() {
    }
}
