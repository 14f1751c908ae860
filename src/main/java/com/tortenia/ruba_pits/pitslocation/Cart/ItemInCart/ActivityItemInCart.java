/*
 * Shows the items of one cart reference and lets the user change, delete, save or confirm them
 * against the server. The reference, stock and customer ids come in as intent extras, and the
 * credentials come from encrypted preferences. CartItemsTask fills the list through onCartLoaded.
 * TransactionTask carries per-item and delete-all changes back through onTransactionDone, and
 * ConfirmItemTask carries save or confirm back through onResult. A successful transaction reloads
 * the cart, while a successful save or confirm clears the stored cart preferences and finishes
 * with the flag "end". Every exit sets result code 10 and puts a "flag" extra on the launching
 * intent.
 */
package com.tortenia.ruba_pits.pitslocation.Cart.ItemInCart;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.Cart.MainChart;
import com.tortenia.ruba_pits.pitslocation.Cart.network.CartItem;
import com.tortenia.ruba_pits.pitslocation.Cart.network.CartItemsTask;
import com.tortenia.ruba_pits.pitslocation.Cart.network.CartListener;
import com.tortenia.ruba_pits.pitslocation.Cart.add.TransactionListener;
import com.tortenia.ruba_pits.pitslocation.Cart.add.TransactionTask;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.ui.CustomerFragment;
import com.tortenia.ruba_pits.pitslocation.util.LocaleManager;

import java.util.ArrayList;

public class ActivityItemInCart extends AppCompatActivity
        implements android.view.View.OnClickListener, CartListener, TransactionListener, ItemCartMarker, ConfirmListener {

    private ListView cartList;
    private CartItemAdapter adapter;
    private TextView totalPriceView;
    private ArrayList<CartItem> cartItems;
    private LinearLayout progressLayout;
    /**
     * tranTypeValue is read again from preferences on every submitWithEffect call. A refId of "0"
     * means there is no cart, and loadCart then sends nothing.
     */
    private String stockId, refId, customerId, tranTypeValue;
    private SwipeRefreshLayout refreshLayout;
    /**
     * actionType starts as "0" and becomes "save" or "confirm" when a button or menu item is
     * pressed. updateFlag stays "false" until a change request is sent, then becomes "isUpdate";
     * finishWithResult hands it back to the caller.
     */
    private String actionType = "0", updateFlag = "false";
    private TransactionTask updateTask;
    private String userName;
    private String password;
    private String adminFlag;
    private SharedPreferences prefs;
    private String effectFlag;
    /**
     * Lets submitWithEffect run only one ConfirmItemTask at a time; it is set when the task starts
     * and cleared only in onResult.
     */
    private boolean requestInFlight = false;
    private ConfirmItemTask effectTask;
    /**
     * Parsed from the "stock_type" extra; the value 1 forces effectFlag to "0" whatever was asked.
     */
    private int stockType;
    private TextView okCartView;
    private View waitView;
    private View typeSelectView;
    private Spinner typeSpinner;
    private Button saveButton, removeButton, confirmButton;
    private TextView closeTypeView, doneTypeView, saveTypeView;
    /**
     * Set in initViews and cleared in onDestroy, so getInstance returns null while no instance is
     * alive and otherwise returns the most recent one.
     */
    public static ActivityItemInCart instance = null;

    /**
     * Sends a "deleteALL" transaction for the whole reference, and its answer arrives in
     * onTransactionDone. updateFlag is marked when the request is sent, not when the answer comes
     * back.
     */
    private void deleteAllItems() {
        if (DeviceUtils.isOnline(this)) {
            TransactionTask task = new TransactionTask(userName, password, stockId, refId, this, this, "deleteALL");
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            updateFlag = "isUpdate";
            setWaitVisibility(View.VISIBLE);
        } else
            AppUtils.showToast(this, this, this.getResources().getString(R.string.str17));
    }

    /**
     * Reuses the launching intent as the result data, so the caller gets its own extras plus
     * "flag" ("false" or "isUpdate") under result code 10.
     */
    private void finishWithResult() {
        Intent returnIntent = getIntent();
        returnIntent.putExtra("flag", updateFlag);
        setResult(10, returnIntent);
        this.finish();
    }

    /**
     * Sends nothing when refId is "0"; offline it only shows the str17 toast. progressLayout stays
     * visible until onCartLoaded hides it.
     */
    private void loadCart() {
        if (DeviceUtils.isOnline(this)) {
            if (!refId.equals("0")) {
                CartItemsTask task = new CartItemsTask(userName, password, refId, this, this, stockId);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                progressLayout.setVisibility(View.VISIBLE);
            }
        } else
            AppUtils.showToast(this, this, this.getResources().getString(R.string.str17));
    }

    /**
     * Only "confirm" asks for the effect; "save" and the starting "0" both submit without it.
     */
    private void submitCart() {
        boolean isConfirm = actionType.equals("confirm");
        submitWithEffect(isConfirm);
    }

    /**
     * All three buttons ignore taps while cartItems is null or empty, so no save, confirm or
     * delete-all runs before a non-empty load.
     */
    private void setClickListeners() {

        saveButton.setOnClickListener(v -> {
            if (null != cartItems && cartItems.size() > 0) {
                actionType = "save";
                submitCart();
            }
        });
        removeButton.setOnClickListener(v -> {
            if (null != cartItems && cartItems.size() > 0)
                showRemoveDialog();
        });
        confirmButton.setOnClickListener(v -> {
            if (null != cartItems && cartItems.size() > 0) {
                actionType = "confirm";
                submitCart();
            }
        });
    }

    /**
     * The delete-all request goes out only from the positive button; cancelling only dismisses the
     * dialog.
     */
    private void showRemoveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(this.getResources().getString(R.string.war_msg));
        builder.setCancelable(true);
        builder.setPositiveButton(this.getResources().getString(R.string.ok),
                (dialog, id) -> deleteAllItems());
        builder.setNegativeButton(this.getResources().getString(R.string.Cancel),
                (dialog, id) -> dialog.cancel());
        AlertDialog mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    /**
     * Resets the stored reference, customer id, customer name and cart total to "0" so that other
     * screens see no open cart. apply() writes asynchronously.
     */
    private void clearCartPrefs() {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("RefId", "0");
        editor.putString("custm_id", "0");
        editor.putString("custm_name", "0");
        editor.putString("total_cart", "0");
        editor.apply();
    }

    public static ActivityItemInCart getInstance() {
        return instance;
    }

    /**
     * Must run after setContentView because it looks up views. Credentials and extras are read
     * before loadCart, which needs them, and the wait view is hidden before any request can show
     * it.
     */
    private void initViews() {
        instance = this;
        prefs = DeviceUtils.getEncryptedPreferences(this);
        userName = prefs.getString("userName", "");
        password = prefs.getString("password", "");
        adminFlag = prefs.getString("admin", "");
        progressLayout = findViewById(R.id.linlaHeaderProgress);
        cartList = findViewById(R.id.mylist_itemchart);
        totalPriceView = findViewById(R.id.totalprice);
        stockId = getIntent().getStringExtra("stockId");
        refId = getIntent().getStringExtra("refid");
        customerId = getIntent().getStringExtra("cus_id");
        // Integer.parseInt throws if "stock_type" is missing or not a number, so every launch must
        // supply it as a numeric string.
        stockType = Integer.parseInt(getIntent().getStringExtra("stock_type"));
        waitView = findViewById(R.id.wait);
        setWaitVisibility(View.GONE);
        typeSelectView = findViewById(R.id.select_ttype);
        typeSelectView.setVisibility(View.GONE);
        typeSpinner = findViewById(R.id.spinner_ttype);
        confirmButton = findViewById(R.id.btn_confirm);
        removeButton = findViewById(R.id.btn_remove);
        saveButton = findViewById(R.id.btn_save);
        okCartView = findViewById(R.id.ok_cart);
        okCartView.setOnClickListener(this);
        closeTypeView = findViewById(R.id.close_ttype);
        closeTypeView.setOnClickListener(this);
        doneTypeView = findViewById(R.id.done_ttype);
        doneTypeView.setOnClickListener(this);
        saveTypeView = findViewById(R.id.save_ttype);
        saveTypeView.setOnClickListener(this);
        // At start, the cart is fetched only when refId and stockId are both present and not "0".
        // A later refresh calls loadCart directly, which checks only refId.
        if (!refId.equals("0") && null != stockId && !stockId.equals("0"))
            loadCart();
        refreshLayout = findViewById(R.id.refrelist);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The spinner is stopped right away; the loading state is shown by progressLayout instead.
        refreshLayout.setOnRefreshListener(() -> {
            loadCart();
            refreshLayout.setRefreshing(false);
        });
    }

    /**
     * Clears the cart preferences before returning the flag "end", so the caller finds no open
     * cart.
     */
    private void finishWithEnd() {
        clearCartPrefs();
        Intent returnIntent = getIntent();
        returnIntent.putExtra("flag", "end");
        setResult(10, returnIntent);
        this.finish();
    }

    /**
     * Sends the item's selected quantity and price as an "update" transaction, and the answer comes
     * to onTransactionDone. The customer argument is the stored "tran_type_value", the admin
     * argument "tran_type", as in deleteItem.
     */
    public void updateItem(CartItem item) {
        final String admin = prefs.getString("tran_type", "0");
        final String customer = prefs.getString("tran_type_value", "0");
        if (DeviceUtils.isOnline(this)) {
            updateTask = new TransactionTask(userName, password, stockId, item.getItemId(), "0", refId,
                    item.getSelectedQuantity(), item.getSelectedPrice(), this, this, "update", customer, admin);
            updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            updateFlag = "isUpdate";
            setWaitVisibility(View.VISIBLE);
        } else
            AppUtils.showToast(this, this, this.getResources().getString(R.string.str17));
    }

    /**
     * Handles answers to update, delete and delete-all. The CustomerFragment is refreshed whatever
     * the outcome. "1" reloads the list and "end" clears the cart and closes the screen; anything
     * else, null included, shows str9 and leaves the list as it was.
     */
    @Override
    public void onTransactionDone(final String message, final String result) {
        setWaitVisibility(View.GONE);
        CustomerFragment customerFragment = CustomerFragment.getInstance();
        if (customerFragment != null)
            customerFragment.updateCartState();
        if (result != null && result.equals("1"))
            loadCart();
        else if (result != null && result.equals("end"))
            finishWithEnd();
        else
            AppUtils.showToast(this, this, this.getResources().getString(R.string.str9));
    }

    /**
     * A non-empty result replaces cartItems and the adapter, shows the total and sets MainChart's
     * badge to the item count. A null or empty result clears the stored cart, shows an empty list
     * and sets the badge to 0.
     */
    @Override
    public void onCartLoaded(ArrayList<CartItem> items, String totalPrice) {
        progressLayout.setVisibility(View.GONE);
        if (items != null && items.size() > 0) {
            cartItems = items;
            adapter = new CartItemAdapter(this, R.layout.viewlist, items);
            cartList.setAdapter(adapter);
            totalPriceView.setText(totalPrice);
            MainChart chartActivity = MainChart.getInstance();
            if (chartActivity != null)
                chartActivity.updateCartBadge(items.size());
            return;
        }

        AppUtils.showToast(this, this, this.getResources().getString(R.string.noitem));
        clearCartPrefs();
        items = new ArrayList<>();
        cartItems = items;
        adapter = new CartItemAdapter(this, R.layout.viewlist, items);
        cartList.setAdapter(adapter);
        totalPriceView.setText("");
        MainChart chartActivity = MainChart.getInstance();
        if (chartActivity != null)
            chartActivity.updateCartBadge(items.size());
    }

    /**
     * Submits the whole reference as an "effect" request through ConfirmItemTask, and the answer
     * comes to onResult. For example, effect true with stockType 2 gives effectFlag "1", while
     * effect false gives "0" for every stock type.
     */
    public void submitWithEffect(final boolean effect) {
        if (typeSpinner != null) {
            typeSpinner.getSelectedItemPosition();
            final String customer = prefs.getString("tran_type", "0");
            tranTypeValue = prefs.getString("tran_type_value", "0");

            // stock type 1 never applies the effect
            effectFlag = effect && stockType != 1 ? "1" : "0";

            if (DeviceUtils.isOnline(this)) {
                // A second tap while a request is pending is silently ignored.
                if (!requestInFlight) {
                    requestInFlight = true;
                    effectTask = new ConfirmItemTask(userName, password, refId, effectFlag,
                            tranTypeValue, this, this, customerId, "effect", customer);
                    effectTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    setWaitVisibility(View.VISIBLE);
                }
            } else
                AppUtils.showToast(this, this, this.getResources().getString(R.string.str17));
        } else
            AppUtils.showToast(this, this, this.getResources().getString(R.string.str17));
    }

    /**
     * Sends a "delete" transaction for one item. Here the customer argument comes from
     * "tran_type_value" and the admin argument from "tran_type".
     */
    public void deleteItem(CartItem item) {
        if (DeviceUtils.isOnline(this)) {
            String admin = prefs.getString("tran_type", "0");
            final String customer = prefs.getString("tran_type_value", "0");
            TransactionTask task = new TransactionTask(userName, password, stockId, item.getItemId(), "0", refId,
                    item.getQuantity(), item.getPrice(), this, this, "delete", customer, admin);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            updateFlag = "isUpdate";
            setWaitVisibility(View.VISIBLE);
        } else
            AppUtils.showToast(this, this, this.getResources().getString(R.string.str17));
    }

    /**
     * Answer to submitWithEffect. requestInFlight is cleared first so that a new submit is
     * possible after a failure. Only "1" counts as success and ends the screen with "end"; any
     * other value, null included, shows str9.
     */
    @Override
    public void onResult(String result) {
        setWaitVisibility(View.GONE);
        requestInFlight = false;
        Log.d("ActivityItemCart ", "processFinishConfirmItem: " + result);
        if (result != null && result.equals("1"))
            finishWithEnd();
        else
            AppUtils.showToast(this, this, this.getResources().getString(R.string.str9));
    }

    /**
     * Plays the 100 ms up_from_bottom animation on every call, both when the wait view is shown
     * and when it is hidden.
     */
    public void setWaitVisibility(final int i) {
        Animation anims = AnimationUtils.loadAnimation(this, R.anim.up_from_bottom);
        anims.setDuration(100);
        waitView.startAnimation(anims);
        waitView.setVisibility(i);
    }

    /**
     * The locale is applied before setContentView so the inflated layout uses it. initViews must
     * come before setClickListeners because it looks up the buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("ActivityItemInCart", "onCreate: ");
        LocaleManager.getInstance(this).applyLocale(); // Apply your language

        setContentView(R.layout.activity_item_in_cart);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(this.getResources().getString(R.string.cart));
        }
        initViews();
        setClickListeners();
    }

    /**
     * Inflates nothing here; returning true still lets the options menu be displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action_* items follow the same rule as the buttons: nothing happens while the cart
        // is null or empty.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finishWithResult();
                return true;

            case R.id.action_save:
                if (null != cartItems && cartItems.size() > 0) {
                    actionType = "save";
                    submitCart();
                }
                return true;
            case R.id.action_remove:
                if (null != cartItems && cartItems.size() > 0)
                    showRemoveDialog();
                return true;
            case R.id.action_confirm:
                if (null != cartItems && cartItems.size() > 0) {
                    actionType = "confirm";
                    submitCart();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * finishWithResult sets the result before the default back handling, so the caller gets the
     * flag on back just as with the home arrow.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    /**
     * close_ttype only hides the type panel, done_ttype submits with the effect, and save_ttype
     * submits without it.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_ttype) {
            typeSelectView.setVisibility(View.GONE);
        } else if (v.getId() == R.id.done_ttype)
            submitWithEffect(true);

        else if (v.getId() == R.id.save_ttype)
            submitWithEffect(false);

        else if (v.getId() == R.id.ok_cart) {
            // ok_cart follows the last chosen action: "confirm" applies the effect, while "save"
            // or "0" does not.
            if (!actionType.equals("confirm"))
                submitWithEffect(false);
            else
                submitWithEffect(true);
        }
    }
}
