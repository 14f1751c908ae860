package com.tortenia.ruba_pits.pitslocation.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a drawer row opens the page of that row's actionId (not its list position).
 */
class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    final Menu menu;

    DrawerItemClickListener(Menu menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Menu.DrawerItem item = (Menu.DrawerItem) parent.getItemAtPosition(position);
        menu.selectDrawerItem(item.actionId, "0");
    }
}
