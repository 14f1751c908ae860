package com.tortenia.ruba_pits.pitslocation.Cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.tortenia.ruba_pits.pitslocation.Cart.ItemInCart.ActivityItemInCart;
import com.tortenia.ruba_pits.pitslocation.Cart.ItemInCart.AdminConfirmCartActivity;
import com.tortenia.ruba_pits.pitslocation.Cart.ItemInCart.AdminConfirmCartActivityView;
import com.tortenia.ruba_pits.pitslocation.Cart.ItemInCart.NOTConfirmCartActivity;
import com.tortenia.ruba_pits.pitslocation.Cart.network.CartItem;
import com.tortenia.ruba_pits.pitslocation.FragmentOrder.SalesFragment;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.TabFragment;
import com.tortenia.ruba_pits.pitslocation.TestApp;
import com.tortenia.ruba_pits.pitslocation.orderlist.OrderListFragment;
import com.tortenia.ruba_pits.pitslocation.ui.CustomerFragment;
import com.tortenia.ruba_pits.pitslocation.ui.Menu;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

/** Orders: catalogue and cart, carts to confirm, the orders page, against the backend. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    static String post(String user, String page, String... fields) {
        try {
            return TestApp.post(user, page, fields);
        } catch (Exception e) {
            return "";
        }
    }

    /** A cart that ali made (straight on the server) for customer 1, stock 2 (the warehouse), holding
     *  1 x item 2 at 1.25; its RefId. */
    static String cartOfAli() throws Exception {
        return new JSONObject(post("ali", "item_transaction", "type", "new", "RefId", "0", "stockid", "2",
                "itemId", "2", "custmerid", "1", "quantity", "1", "price", "1.25", "tteffect", "0", "typeId", "1"))
                .getJSONArray("item_transaction").getJSONObject(0).getString("RefId");
    }

    static String line(String refId, String field) throws Exception {
        return new JSONObject(post("ali", "getitem_cart", "RefId", refId)).getJSONArray("getitem_cart")
                .getJSONObject(0).getString(field);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestApp.pumpUntil(() -> false, 300);
        return activity;
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Opens the customer page (Menu "Main"), which ItemInfo tells about the cart. */
    static Menu menuOnCustomers() {
        Menu menu = TestApp.openMenu("ali");
        ((ListView) menu.findViewById(R.id.navList)).performItemClick(null, 0, 0);
        TestApp.pumpUntil(() -> CustomerFragment.getInstance() != null, 5000);
        return menu;
    }

    @Test
    public void catalogueOfAStockFillsTheCustomersCart() throws Exception {
        post("ali", "confirm_item", "RefId", cartOfAli(), "confirm", "1"); // 1 juice left the warehouse for customer 1
        menuOnCustomers();
        // As the customer's page (Add_Location.Menu_location "order") opens it.
        Intent order = new Intent(TestApp.context(), MainChart.class).putExtra("custmername", "City Pharmacy")
                .putExtra("custmerid", "1").putExtra("flag", "1");
        MainChart chart = open(MainChart.class, order);
        Dialog stocks = ShadowDialog.getLatestDialog();
        stocks.findViewById(R.id.tab_two).performClick();
        stocks.findViewById(R.id.show_items).performClick();
        ListView items = chart.findViewById(R.id.list_items);
        assertTrue(TestApp.pumpUntil(() -> items.getAdapter() != null && items.getAdapter().getCount() == 3, 5000));
        assertEquals("2", TestApp.prefs().getString("stock_used", ""));
        assertEquals("49", ((TextView) row(items, 1).findViewById(R.id.item_quantity)).getText().toString());
        assertEquals("Customer stock: 1", ((TextView) row(items, 1).findViewById(R.id.custom_total)).getText().toString());

        row(items, 0).findViewById(R.id.rel_add_cart).performClick();      // quick add of one unit
        assertTrue(TestApp.pumpUntil(() -> !TestApp.prefs().getString("RefId", "0").equals("0"), 5000));
        String refId = TestApp.prefs().getString("RefId", "0");
        assertEquals("1", line(refId, "SelecstQ"));
        assertTrue(TestApp.pumpUntil(() -> ((TextView) chart.findViewById(R.id.number_item)).getText().toString().equals("1"), 5000));
        row(items, 1).findViewById(R.id.rel_add_cart).performLongClick(); // OK on an empty quantity adds nothing
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();

        row(items, 1).findViewById(R.id.open_info).performClick();
        ItemInfo info = open(ItemInfo.class, shadowOf(chart).getNextStartedActivity());
        ((EditText) info.findViewById(R.id.txt_quantity)).setText("3");
        info.findViewById(R.id.add_to_cart).performClick();
        assertTrue(TestApp.pumpUntil(() -> ((TextView) info.findViewById(R.id.txt_valid_guantity)).getText().toString().equals("46"), 5000));
        assertTrue(post("ali", "getitem_cart", "RefId", refId).contains("\"SelecstQ\":\"3\",\"SelecstP\":\"3.75\""));
        assertEquals(refId, TestApp.prefs().getString("RefId", "0"));
        assertEquals("City Pharmacy", TestApp.prefs().getString("custm_name", ""));
    }

    @Test
    public void pendingCartReopensAndItsLinesChangeUntilConfirmed() throws Exception {
        TestApp.login("ali", "123");
        String refId = cartOfAli();
        TestApp.prefs().edit().putString("tran_type", "1").putString("tran_type_value", "0").commit();
        NOTConfirmCartActivity pending = open(NOTConfirmCartActivity.class,
                new Intent(TestApp.context(), NOTConfirmCartActivity.class));
        ListView carts = pending.findViewById(R.id.mylist_cart);
        assertTrue(TestApp.pumpUntil(() -> carts.getAdapter() != null && carts.getAdapter().getCount() == 1, 5000));
        assertTrue(((TextView) row(carts, 0).findViewById(R.id.txt_time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        row(carts, 0).performClick();
        Intent reopen = shadowOf(pending).getNextStartedActivity();
        assertEquals(refId, reopen.getStringExtra("refid"));

        MainChart chart = open(MainChart.class, reopen);
        assertEquals(refId, TestApp.prefs().getString("RefId", "0"));
        chart.findViewById(R.id.open_cart).performClick();
        ActivityItemInCart cart = open(ActivityItemInCart.class, shadowOf(chart).getNextStartedActivity());
        ListView lines = cart.findViewById(R.id.mylist_itemchart);
        assertTrue(TestApp.pumpUntil(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 1, 5000));
        row(lines, 0).findViewById(R.id.txt_add).performClick();            // 2 x 1.25, sent as "update"
        assertTrue(TestApp.pumpUntil(() -> {
            try {
                return line(refId, "SelecstQ").equals("2") && line(refId, "SelecstP").equals("2.5");
            } catch (Exception e) {
                return false;
            }
        }, 5000));

        cart.findViewById(R.id.btn_confirm).performClick();
        assertTrue(TestApp.pumpUntil(cart::isFinishing, 5000));
        assertEquals("0", TestApp.prefs().getString("RefId", ""));
        assertEquals("end", shadowOf(cart).getResultIntent().getStringExtra("flag"));
        assertEquals("{\"notconfirm_cart\":[]}", post("ali", "notconfirm_cart", "type", "personal"));
    }

    @Test
    public void adminConfirmsACartFromTheStoreMessage() throws Exception {
        String refId = cartOfAli();
        TestApp.grantAllPermissions();
        TestApp.login("boss", "123");
        Intent store = new Intent(TestApp.context(), Menu.class).putExtra(Menu.intentExtraKey, "store");
        Menu menu = open(Menu.class, store);
        Intent started;
        do {
            started = shadowOf(menu).getNextStartedActivity();
        } while (started.getComponent() == null
                || !started.getComponent().getClassName().equals(AdminConfirmCartActivity.class.getName()));
        AdminConfirmCartActivity carts = open(AdminConfirmCartActivity.class, started);
        ListView list = carts.findViewById(R.id.mylist_cart);
        assertTrue(TestApp.pumpUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 5000));

        row(list, 0).findViewById(R.id.txt_info).performClick();
        AdminConfirmCartActivityView review = open(AdminConfirmCartActivityView.class, shadowOf(carts).getNextStartedActivity());
        ListView lines = review.findViewById(R.id.mylist_cart);
        assertTrue(TestApp.pumpUntil(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 1, 5000));
        assertEquals("1", ((TextView) row(lines, 0).findViewById(R.id.txt_quantity)).getText().toString());
        review.findViewById(R.id.txt_confirm).performClick();
        assertTrue(TestApp.pumpUntil(review::isFinishing, 5000));
        assertTrue(post("ali", "sales_list", "date", String.valueOf(System.currentTimeMillis() / 86400000 * 86400)).contains(refId));
    }

    @Test
    public void ordersPageListsTheStockAndTheDaysSales() throws Exception {
        String refId = cartOfAli();
        post("ali", "confirm_item", "RefId", refId, "confirm", "1");
        Menu menu = TestApp.openMenu("ali");
        ((ListView) menu.findViewById(R.id.navList)).performItemClick(null, 7, 0);
        assertTrue(TestApp.pumpUntil(() -> menu.getSupportFragmentManager().findFragmentById(R.id.fragmaent) instanceof TabFragment, 5000));
        TabFragment tabs = (TabFragment) menu.getSupportFragmentManager().findFragmentById(R.id.fragmaent);
        Fragment stock = tabs.getChildFragmentManager().findFragmentByTag("stockq");
        ListView items = stock.getView().findViewById(R.id.mylistview_item);
        assertTrue(TestApp.pumpUntil(() -> items.getAdapter() != null && items.getAdapter().getCount() == 3, 5000));
        assertTrue(stock instanceof OrderListFragment);

        ((TabLayout) tabs.getView().findViewById(R.id.tabs)).getTabAt(1).select();
        TestApp.pumpUntil(() -> tabs.getChildFragmentManager().findFragmentByTag("stockout") != null, 3000);
        SalesFragment sales = (SalesFragment) tabs.getChildFragmentManager().findFragmentByTag("stockout");
        ListView orders = sales.getView().findViewById(R.id.mylist_cart);
        assertTrue(TestApp.pumpUntil(() -> orders.getAdapter() != null && orders.getAdapter().getCount() == 1, 5000));
        row(orders, 0).performClick();
        com.tortenia.ruba_pits.pitslocation.FragmentOrder.ActivityItemInCart order = open(
                com.tortenia.ruba_pits.pitslocation.FragmentOrder.ActivityItemInCart.class, shadowOf(menu).getNextStartedActivity());
        ListView lines = order.findViewById(R.id.mylist_cart);
        assertTrue(TestApp.pumpUntil(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 1, 5000));
    }

    @Test
    public void stockPageLeftBeforeAFailedLoadAnswers() {
        Menu menu = TestApp.openMenu("ali");
        TestApp.prefs().edit().putString("password", "changed").commit();    // the load is refused
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);                  // and answers only at runAll
        ListView drawer = menu.findViewById(R.id.navList);
        drawer.performItemClick(null, 7, 0);
        assertTrue(TestApp.pumpUntil(() -> menu.getSupportFragmentManager().findFragmentById(R.id.fragmaent) instanceof TabFragment, 3000));
        drawer.performItemClick(null, 0, 0);                                 // the stock page is left
        assertTrue(TestApp.pumpUntil(() -> !(menu.getSupportFragmentManager().findFragmentById(R.id.fragmaent) instanceof TabFragment), 3000));
        TestApp.pumpUntil(() -> false, 1000);
        background.runAll();
        TestApp.pumpUntil(() -> false, 1000);                                 // its answer must not crash the app
    }

    @Test
    public void namesFollowTheLanguageSetting() {
        TestApp.login("ali", "123");
        for (String language : new String[]{"1", "0"}) {
            TestApp.prefs().edit().putString("language", language).commit();
            ArrayList<CartItem> items = new ArrayList<>();
            items.add(new CartItem("1", "ماء", "Water", "Spring", "100", "0.5", "", "1", "Bottle", "0", "0", false, "0"));
            String expected = language.equals("1") ? "Water" : "ماء";
            Activity host = Robolectric.buildActivity(Activity.class).get();
            CartAdapter catalogue = new CartAdapter(TestApp.context(), R.layout.viewlist, items, host);
            assertEquals(expected, ((TextView) catalogue.getView(0, null, null).findViewById(R.id.item_name)).getText().toString());
            com.tortenia.ruba_pits.pitslocation.Cart.ItemInCart.CartItemAdapter cart =
                    new com.tortenia.ruba_pits.pitslocation.Cart.ItemInCart.CartItemAdapter(TestApp.context(), 0, items);
            assertEquals(expected, ((TextView) cart.getView(0, null, null).findViewById(R.id.item_name)).getText().toString());
            ItemInfo info = open(ItemInfo.class, new Intent(TestApp.context(), ItemInfo.class).putExtra("cartItemValue", items.get(0)));
            assertEquals(expected, ((TextView) info.findViewById(R.id.item_name)).getText().toString());
        }
    }

    @Test
    public void quantityStopsAtTheStockUnlessTheTransactionAddsStock() {
        TestApp.login("ali", "123");
        CartItem item = new CartItem("1", "Water", "Water", "Spring", "2", "0.5", "", "1", "Bottle", "0", "0", false, "0");
        for (String addsStock : new String[]{"0", "1"}) {
            TestApp.prefs().edit().putString("tran_type_value", addsStock).commit();
            ItemInfo info = open(ItemInfo.class, new Intent(TestApp.context(), ItemInfo.class).putExtra("cartItemValue", item));
            EditText quantity = info.findViewById(R.id.txt_quantity);
            quantity.setText("5");
            assertEquals(addsStock.equals("1") ? "5" : "2", quantity.getText().toString());
            quantity.setText("");
            info.findViewById(R.id.txt_remove).performClick(); // an emptied quantity counts as 0: minus does nothing
            assertEquals("", quantity.getText().toString());
            info.findViewById(R.id.txt_add).performClick();
            assertEquals("1", quantity.getText().toString());
        }
    }
}
