/*
 * Shows the items of one cart reference for review and lets the viewer confirm it. The reference
 * and stock id come from the "refid" and "stockid" extras. CartItemsTask loads the items into an
 * ItemConfirmAdapter through onCartLoaded, and tapping txt_confirm sends a "save" request with
 * flag "1" through ConfirmItemTask. A "1" answer in onResult shows a confirmation toast and
 * finishes with result code 10, while the home arrow finishes without setting a result.
 */
package com.tortenia.ruba_pits.pitslocation.Cart.ItemInCart;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.Cart.cartlist.ItemConfirmAdapter;
import com.tortenia.ruba_pits.pitslocation.Cart.network.CartItem;
import com.tortenia.ruba_pits.pitslocation.Cart.network.CartItemsTask;
import com.tortenia.ruba_pits.pitslocation.Cart.network.CartListener;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.util.LocaleManager;

import java.util.ArrayList;

public class AdminConfirmCartActivityView extends AppCompatActivity
        implements android.view.View.OnClickListener, CartListener, ConfirmListener {
    private ListView cartList;
    private ItemConfirmAdapter cartAdapter;
    private LinearLayout progressLayout;
    /**
     * refId "0" means there is no cart to load; stockId is passed as it is to both tasks.
     */
    private String refId, stockId;
    private TextView confirmView;
    private String userName;
    private String password;
    private static AdminConfirmCartActivityView instance = null;
    private SharedPreferences prefs;

    private void initViews() {
        instance = this;
        prefs = DeviceUtils.getEncryptedPreferences(this);
        userName = prefs.getString("userName", "");
        password = prefs.getString("password", "");
        progressLayout = findViewById(R.id.linlaHeaderProgress);
        confirmView = findViewById(R.id.txt_confirm);
        confirmView.setOnClickListener(this);
        cartList = findViewById(R.id.mylist_cart);
        refId = getIntent().getStringExtra("refid");
        stockId = getIntent().getStringExtra("stockid");
        loadDetails();
    }

    /**
     * Uses the eight-argument ConfirmItemTask constructor with "save" and stockId last, unlike the
     * "effect" call in ActivityItemInCart. The answer comes back through onResult, which hides
     * progressLayout.
     */
    private void confirmCart(final String refId) {
        if (DeviceUtils.isOnline(this)) {
            ConfirmItemTask task = new ConfirmItemTask(userName, password, refId, "1",
                    this, this, "save", stockId);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            progressLayout.setVisibility(View.VISIBLE);
        } else
            AppUtils.showToast(this, this, this.getResources().getString(R.string.str17));
    }

    /**
     * Returns the launching intent unchanged under result code 10.
     */
    private void finishWithResult() {
        setResult(10, getIntent());
        this.finish();
    }

    /**
     * Sends nothing when refId is "0", which leaves the list empty without a toast; offline it
     * shows str17.
     */
    private void loadDetails() {
        if (DeviceUtils.isOnline(this)) {
            if (!refId.equals("0")) {
                CartItemsTask task = new CartItemsTask(userName, password, refId, this, this, stockId);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                progressLayout.setVisibility(View.VISIBLE);
            }
        } else
            AppUtils.showToast(this, this, this.getResources().getString(R.string.str17));
    }

    @Override
    public void onCartLoaded(ArrayList<CartItem> items, String totalPrice) {
        progressLayout.setVisibility(View.GONE);
        if (items != null && items.size() > 0) {
            cartList.setAdapter(cartAdapter =
                    new ItemConfirmAdapter(this, R.layout.viewlist, items));
            return;
        }
        AppUtils.showToast(this, this, this.getResources().getString(R.string.noitem));
        items = new ArrayList<>();
        cartAdapter = new ItemConfirmAdapter(this, R.layout.viewlist, items);
        cartList.setAdapter(cartAdapter);
    }

    @Override
    public void onResult(String result) {
        progressLayout.setVisibility(View.GONE);
        if (result != null && result.equals("1")) {
            AppUtils.showToast(this, this, this.getResources().getString(R.string.confirm_personal));
            finishWithResult();
        } else
            AppUtils.showToast(this, this, this.getResources().getString(R.string.str9));
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.txt_confirm)
            confirmCart(refId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleManager.getInstance(this).applyLocale(); // Apply your language

        setContentView(R.layout.activty_notconfirm_admin_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(this.getResources().getString(R.string.Details));
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishing here without setResult leaves the caller with the default RESULT_CANCELED
        // instead of code 10.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
