package com.tortenia.ruba_pits.pitslocation.FragmentOrder;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.Cart.cartlist.CartItem;
import com.tortenia.ruba_pits.pitslocation.Cart.cartlist.ItemConfirmAdapter;
import com.tortenia.ruba_pits.pitslocation.Cart.network.CartItemsTask;
import com.tortenia.ruba_pits.pitslocation.Cart.network.CartListener;
import com.tortenia.ruba_pits.pitslocation.R;

import java.util.ArrayList;

/**
 * The lines of one order of the sales list, read-only: the order comes as the "cart" extra.
 */
public class ActivityItemInCart extends AppCompatActivity implements CartListener {
    private ListView itemList;
    private View progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_notconfirm_admin_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.Details));
        findViewById(R.id.txt_confirm).setVisibility(View.GONE);
        progressLayout = findViewById(R.id.linlaHeaderProgress);
        itemList = findViewById(R.id.mylist_cart);

        CartItem cart = (CartItem) getIntent().getSerializableExtra("cart");
        SharedPreferences prefs = DeviceUtils.getEncryptedPreferences(this);
        if (DeviceUtils.isOnline(this)) {
            progressLayout.setVisibility(View.VISIBLE);
            new CartItemsTask(prefs.getString("userName", ""), prefs.getString("password", ""), cart.getRefId(),
                    this, this, cart.getStockId()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            AppUtils.showToast(this, this, getString(R.string.str17));
        }
    }

    @Override
    public void onCartLoaded(ArrayList<com.tortenia.ruba_pits.pitslocation.Cart.network.CartItem> items, String total) {
        progressLayout.setVisibility(View.GONE);
        if (items == null || items.isEmpty()) {
            AppUtils.showToast(this, this, getString(R.string.noitem));
            return;
        }
        itemList.setAdapter(new ItemConfirmAdapter(this, R.layout.item_confirm, items));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
