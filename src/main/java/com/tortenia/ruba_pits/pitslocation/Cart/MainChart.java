package com.tortenia.ruba_pits.pitslocation.Cart;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.Cart.ItemInCart.ActivityItemInCart;
import com.tortenia.ruba_pits.pitslocation.Cart.add.TransactionListener;
import com.tortenia.ruba_pits.pitslocation.Cart.add.TransactionTask;
import com.tortenia.ruba_pits.pitslocation.Cart.network.CartItem;
import com.tortenia.ruba_pits.pitslocation.Cart.network.CartListener;
import com.tortenia.ruba_pits.pitslocation.Cart.network.CountListener;
import com.tortenia.ruba_pits.pitslocation.Cart.network.ItemCountTask;
import com.tortenia.ruba_pits.pitslocation.Cart.network.ItemListTask;
import com.tortenia.ruba_pits.pitslocation.Cart.stock.StockItem;
import com.tortenia.ruba_pits.pitslocation.R;

import java.util.ArrayList;

/**
 * The item catalogue of one stock for a customer's order, as a list or a grid, with search and
 * the cart badge. Flag "1" (a customer's page) asks for the stock first; flag "0" (a pending cart)
 * brings its stockId, refid, cus_id and stock_type. Items go into the cart from a row (quick add)
 * or from ItemInfo; the cart button opens the cart of the stored RefId.
 */
public class MainChart extends AppCompatActivity implements CartListener, CountListener, TransactionListener {
    private static MainChart instance;

    CartItem cartItem;
    ArrayList<CartItem> cartItems = new ArrayList<>();
    /**
     * 0 shows the list, 1 the grid.
     */
    int viewMode = 0;
    CartAdapter listAdapter, gridAdapter;
    /**
     * The stock picker's tab: 1 the user's own stock, 2 the warehouse.
     */
    int tabIndex = 1;
    String stockId, stockType;
    /**
     * The name shown in stockNameText: the chosen stock's (ShowOptionsClickListener sets it).
     */
    String customerName;
    TextView stockNameText;
    Dialog dialog;

    private String customerId, custmName, userName, password, admin;
    private SharedPreferences prefs;
    private ListView listView;
    private GridView gridView;
    private TextView badgeText, viewModeText;
    private View progressView;

    public static MainChart getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_chart);
        instance = this;
        prefs = DeviceUtils.getEncryptedPreferences(this);
        userName = prefs.getString("userName", "");
        password = prefs.getString("password", "");
        admin = prefs.getString("admin", "");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        stockNameText = findViewById(R.id.stock_name);
        badgeText = findViewById(R.id.number_item);
        progressView = findViewById(R.id.linlaHeaderProgress);
        listView = findViewById(R.id.list_items);
        gridView = findViewById(R.id.grid_items);
        listView.setOnItemClickListener(new ItemSelectListener(this));
        gridView.setOnItemClickListener(new ItemSelectListener(this));
        viewModeText = findViewById(R.id.view_mode);
        viewModeText.setOnClickListener(v -> switchViewMode());
        findViewById(R.id.open_cart).setOnClickListener(v -> openCart());

        custmName = getIntent().getStringExtra("custmername");
        getSupportActionBar().setTitle(custmName);
        if ("0".equals(getIntent().getStringExtra("flag"))) {
            // A pending cart: it becomes the open cart that ItemInfo adds to.
            customerId = getIntent().getStringExtra("cus_id");
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("RefId", getIntent().getStringExtra("refid"));
            editor.putString("custm_id", customerId);
            editor.putString("custm_name", custmName);
            editor.apply();
            saveStock(getIntent().getStringExtra("stockId"), getIntent().getStringExtra("stock_type"), custmName);
        } else {
            customerId = getIntent().getStringExtra("custmerid");
            showStockDialog();
        }
    }

    /**
     * The picker of the two stocks; closing it leaves the screen, since items need a stock.
     */
    private void showStockDialog() {
        ArrayList<StockItem> stocks = new ArrayList<>();
        stocks.add(new StockItem("2", getString(R.string.Warehouse), "2"));
        stocks.add(new StockItem("1", getString(R.string.my_stock), "1"));
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_stock, null);
        TextView tabOne = view.findViewById(R.id.tab_one);
        TextView tabTwo = view.findViewById(R.id.tab_two);
        tabOne.setOnClickListener(new TabOneClickListener(this, tabOne, tabTwo));
        tabTwo.setOnClickListener(new TabTwoClickListener(this, tabTwo, tabOne));
        view.findViewById(R.id.show_items).setOnClickListener(new ShowOptionsClickListener(this, stocks));
        view.findViewById(R.id.close_stock).setOnClickListener(new CloseClickListener(this));
        dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.choose_stock)).setView(view)
                .setCancelable(false).create();
        dialog.show();
        tabOne.performClick();
    }

    /**
     * Keeps the chosen stock: "stock_used" is the stock ItemInfo takes items from. Then loads its
     * items.
     */
    void saveStock(String id, String type, String name) {
        stockId = id;
        stockType = type;
        stockNameText.setText(name);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("stock_used", id);
        editor.apply();
        loadItems();
    }

    private void loadItems() {
        if (DeviceUtils.isOnline(this)) {
            progressView.setVisibility(View.VISIBLE);
            new ItemListTask(userName, password, admin, this, this, stockId, stockType, "order", customerId)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            AppUtils.showToast(this, this, getString(R.string.str17));
        }
        loadCount();
    }

    private void loadCount() {
        String refId = prefs.getString("RefId", "0");
        if (refId.equals("0")) {
            updateCartBadge(0);
        } else if (DeviceUtils.isOnline(this)) {
            new ItemCountTask(userName, password, refId, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onCartLoaded(ArrayList<CartItem> items, String total) {
        progressView.setVisibility(View.GONE);
        if (items == null || items.isEmpty()) {
            AppUtils.showToast(this, this, getString(R.string.noitem));
            return;
        }
        cartItems.clear();
        cartItems.addAll(items);
        listAdapter = new CartAdapter(this, R.layout.viewlist, cartItems, this);
        gridAdapter = new CartAdapter(this, R.layout.viewlist, cartItems, this);
        listView.setAdapter(listAdapter);
        gridView.setAdapter(gridAdapter);
    }

    @Override
    public void onCountLoaded(String count) {
        try {
            updateCartBadge(Integer.parseInt(count));
        } catch (NumberFormatException e) {
            updateCartBadge(0);
        }
    }

    /**
     * Shows the number of items in the cart and keeps it in "total_cart" for the customer page.
     */
    public void updateCartBadge(int count) {
        prefs.edit().putString("total_cart", String.valueOf(count)).apply();
        badgeText.setText(String.valueOf(count));
        badgeText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private void switchViewMode() {
        viewMode = viewMode == 0 ? 1 : 0;
        listView.setVisibility(viewMode == 0 ? View.VISIBLE : View.GONE);
        gridView.setVisibility(viewMode == 0 ? View.GONE : View.VISIBLE);
        viewModeText.setText(getString(viewMode == 0 ? R.string.grid_view : R.string.list_view));
    }

    /**
     * Quick add from a row: sends the picked quantity and total as a "new" transaction, into the
     * open cart (RefId) or a new one.
     */
    public void addToCart(CartItem item) {
        if (DeviceUtils.isOnline(this)) {
            progressView.setVisibility(View.VISIBLE);
            new TransactionTask(userName, password, stockId, item.getItemId(), customerId,
                    prefs.getString("RefId", "0"), item.getSelectedQuantity(), item.getSelectedPrice(), this, this,
                    "new", prefs.getString("tran_type_value", "0"), prefs.getString("tran_type", "0"))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            AppUtils.showToast(this, this, getString(R.string.str17));
        }
    }

    @Override
    public void onTransactionDone(String refId, String response) {
        progressView.setVisibility(View.GONE);
        if (!"1".equals(response)) {
            AppUtils.showToast(this, this, getString(R.string.str9));
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("RefId", refId);
        editor.putString("custm_id", customerId);
        editor.putString("custm_name", custmName);
        editor.apply();
        AppUtils.showToast(this, this, getString(R.string.addmsg));
        loadCount();
    }

    /**
     * ItemInfo changed the opened item's quantity: the catalogue's copy follows.
     */
    public void updateCartItem(String quantity) {
        if (cartItem != null) {
            cartItem.setStockQuantity(quantity);
            listAdapter.notifyDataSetChanged();
            gridAdapter.notifyDataSetChanged();
        }
    }

    public void openItemInfo(CartItem item) {
        cartItem = item;
        Intent intent = new Intent(this, ItemInfo.class);
        intent.putExtra("cartItemValue", item);
        intent.putExtra("custmerid", customerId);
        intent.putExtra("custmername", custmName);
        startActivityForResult(intent, 10);
    }

    private void openCart() {
        String refId = prefs.getString("RefId", "0");
        if (refId.equals("0")) {
            AppUtils.showToast(this, this, getString(R.string.noitem));
            return;
        }
        Intent intent = new Intent(this, ActivityItemInCart.class);
        intent.putExtra("refid", refId);
        intent.putExtra("stockId", stockId);
        intent.putExtra("cus_id", customerId);
        intent.putExtra("stock_type", stockType);
        startActivityForResult(intent, 10);
    }

    /**
     * "end" from the cart: it was saved or confirmed, so the order is done here too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && data != null && "end".equals(data.getStringExtra("flag"))) {
            setResult(10, getIntent());
            finish();
        } else if (requestCode == 10) {
            loadCount();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_item, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
