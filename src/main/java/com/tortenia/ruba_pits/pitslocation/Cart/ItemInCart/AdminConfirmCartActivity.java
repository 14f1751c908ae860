/*
 * Lists the pending carts shown to an administrator. They are fetched through CartLoadTask in
 * "admin" mode, using credentials from encrypted preferences. Results arrive in onCartsLoaded,
 * which rebuilds the AdminCartAdapter. A swipe handled by AdminRefreshListener, or a return from a
 * child activity started with request code 10, runs loadCart again.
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
import com.tortenia.ruba_pits.pitslocation.Cart.cartlist.AdminCartAdapter;
import com.tortenia.ruba_pits.pitslocation.Cart.cartlist.CartItem;
import com.tortenia.ruba_pits.pitslocation.Cart.cartlist.CartLoadCallback;
import com.tortenia.ruba_pits.pitslocation.Cart.cartlist.CartLoadTask;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.util.LocaleManager;

import java.util.ArrayList;

public class AdminConfirmCartActivity extends AppCompatActivity
        implements android.view.View.OnClickListener, CartLoadCallback {
    private ListView cartList;
    private AdminCartAdapter cartAdapter;
    private LinearLayout progressLayout;
    /**
     * Package-private so that AdminRefreshListener can stop the spinner.
     */
    SwipeRefreshLayout refreshLayout;
    private CartLoadTask loadTask;
    private String userName;
    private String password;
    /**
     * Set in initViews and cleared in onDestroy; getInstance returns null while none is alive.
     */
    private static AdminConfirmCartActivity instance = null;
    private SharedPreferences prefs;

    /**
     * Builds a new adapter on every load instead of updating the old one, and passes this activity
     * as the third argument.
     */
    private void setCartItems(ArrayList<CartItem> cartItems) {
        cartList.setAdapter(cartAdapter = new AdminCartAdapter(this, cartItems, this));
    }

    public static AdminConfirmCartActivity getInstance() {
        return instance;
    }

    /**
     * loadCart runs before the refresh layout is looked up, so the first load shows only
     * progressLayout and no spinner.
     */
    private void initViews() {
        instance = this;
        prefs = DeviceUtils.getEncryptedPreferences(this);
        userName = prefs.getString("userName", "");
        password = prefs.getString("password", "");
        progressLayout = findViewById(R.id.linlaHeaderProgress);
        cartList = findViewById(R.id.mylist_cart);
        loadCart();
        refreshLayout = findViewById(R.id.refreshreport2);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setOnRefreshListener(new AdminRefreshListener(this));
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

        setContentView(R.layout.activty_notconfirm_admin);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(this.getResources().getString(R.string.date_store));
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Public so that AdminRefreshListener and onActivityResult can call it. Offline it shows str17
     * and leaves the current list unchanged.
     */
    public void loadCart() {
        if (DeviceUtils.isOnline(this)) {
            loadTask = new CartLoadTask(userName, password, this, this, "admin");
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            progressLayout.setVisibility(View.VISIBLE);
        } else
            AppUtils.showToast(this, this, this.getResources().getString(R.string.str17));
    }

}
