package com.tortenia.ruba_pits.pitslocation.ui;

import com.sa90.materialarcmenu.k;

/**
 * Arc menu callback; a() makes CustomerFragment refresh its cart state.
 */
class ArcMenuCallback implements k {
    final CustomerFragment host;

    ArcMenuCallback(CustomerFragment customerFragment) {
        host = customerFragment;
    }

    @Override
    public void a() {
        host.updateCartState();
    }

    @Override
    public void b() {
    }
}
