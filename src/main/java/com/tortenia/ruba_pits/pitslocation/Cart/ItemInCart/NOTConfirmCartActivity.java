/*
 * Lists the user's own pending carts. They are fetched through CartLoadTask in "personal" mode,
 * using credentials from encrypted preferences. onCartsLoaded shows them through a CartAdapter
 * built with "update". A swipe handled by CartRefreshListener, or a return from a child activity
 * started with request code 10, loads the list again.
 */
package com.tortenia.ruba_pits.pitslocation.Cart.ItemInCart;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.Cart.cartlist.CartAdapter;
import com.tortenia.ruba_pits.pitslocation.Cart.cartlist.CartItem;
import com.tortenia.ruba_pits.pitslocation.Cart.cartlist.CartLoadCallback;
import com.tortenia.ruba_pits.pitslocation.Cart.cartlist.CartLoadTask;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.util.LocaleManager;

import java.util.ArrayList;

public class NOTConfirmCartActivity extends AppCompatActivity
        implements android.view.View.OnClickListener, CartLoadCallback {
    private ListView cartList;
    private CartAdapter cartAdapter;
    private LinearLayout progressLayout;
    SwipeRefreshLayout refreshLayout;
    private CartLoadTask loadTask;
    private String userName;
    private String password;
    private SharedPreferences prefs;

    private void setCartItems(ArrayList<CartItem> cartItems) {
        // Creates a new CartAdapter on every load, with "update" as its third argument.
        cartList.setAdapter(cartAdapter = new CartAdapter(this, cartItems, "update"));
    }

    /**
     * loadCart runs before the refresh layout is looked up, so the first load shows only
     * progressLayout.
     */
    private void initViews() {
        prefs = DeviceUtils.getEncryptedPreferences(this);
        userName = prefs.getString("userName", "");
        password = prefs.getString("password", "");
        progressLayout = findViewById(R.id.linlaHeaderProgress);
        cartList = findViewById(R.id.mylist_cart);
        loadCart();
        refreshLayout = findViewById(R.id.refreshreport2);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setOnRefreshListener(new CartRefreshListener(this));
    }

    /**
     * Package-private and final rather than public. Offline it shows str17 and keeps the current
     * list; online, progressLayout stays visible until onCartsLoaded hides it.
     */
    final void loadCart() {
        if (DeviceUtils.isOnline(this)) {
            loadTask = new CartLoadTask(userName, password, this, this, "personal");
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            progressLayout.setVisibility(View.VISIBLE);
        } else
            AppUtils.showToast(this, this, this.getResources().getString(R.string.str17));
    }

    @Override
    public void onCartsLoaded(ArrayList<CartItem> cartItems) {
        progressLayout.setVisibility(View.GONE);
        if (cartItems != null)
            setCartItems(cartItems);
    }

    @Override
    public void onActivityResult(int i, int ii, Intent it) {
        if (i == 10) loadCart();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleManager.getInstance(this).applyLocale(); // Apply your language

        setContentView(R.layout.activty_notconfirm_item);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(this.getResources().getString(R.string.cart_shopping));
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
