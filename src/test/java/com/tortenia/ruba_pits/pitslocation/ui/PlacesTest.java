package com.tortenia.ruba_pits.pitslocation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortenia.pits.LocationService;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.TestApp;
import com.tortenia.ruba_pits.pitslocation.Add_Location.Menu_location;
import com.tortenia.ruba_pits.pitslocation.Add_Location.Place;
import com.tortenia.ruba_pits.pitslocation.buffer.BufferedReportSender;
import com.tortenia.ruba_pits.pitslocation.Filter.FilterActivity;
import com.tortenia.ruba_pits.pitslocation.Tags.ActivityTag;
import com.tortenia.ruba_pits.pitslocation.Tags.TagItem;
import com.tortenia.ruba_pits.pitslocation.Tags.TagsRecyclerAdapter;
import com.tortenia.ruba_pits.pitslocation.database.OfflineLocDao;
import com.tortenia.ruba_pits.pitslocation.database.PlaceDao;
import com.tortenia.ruba_pits.pitslocation.model.CustomerItem;
import com.tortenia.ruba_pits.pitslocation.ui.customers.AddEditCustomersActivity;
import com.tortenia.ruba_pits.pitslocation.ui.customers.CustomersActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.ArrayList;

/** Customers and places, tags and filters (user ali). */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest {
    private Menu menu;

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    /** The customer list as Menu's main page shows it, once the server's three places are in. */
    private CustomerFragment customers() {
        menu = TestApp.openMenu("ali");
        menu.selectDrawerItem(0, "22");
        assertTrue(TestApp.pumpUntil(() -> CustomerFragment.getInstance() != null
                && CustomerFragment.geozones.size() == 3, 10000));
        return CustomerFragment.getInstance();
    }

    private Intent started() {
        return shadowOf(menu).getNextStartedActivityForResult().intent;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(TestApp.context(), type)).setup().get();
    }

    /** Clicks the view with the given id inside row position of a list. */
    private static void clickRow(ListView list, int position, int id) {
        list.getAdapter().getView(position, null, list).findViewById(id).performClick();
    }

    @Test
    public void customerListLoadsAndSearchesTheServer() throws Exception {
        CustomerFragment list = customers();
        ListView rows = list.getView().findViewById(R.id.list_geoz);
        assertEquals(3 + 1, rows.getCount());
        // with tracking on, a page is shown once and "load more" appends the next one
        startTracking();
        list.loadGeozones(true);
        assertTrue(TestApp.pumpUntil(() -> list.progressLayout.getVisibility() == View.GONE, 10000));
        assertEquals(3, CustomerFragment.geozones.size());
        TestApp.post("ali", "add_customer", "customerName", "Hala Foods", "places", "[]");
        rows.getAdapter().getView(3, null, rows).performClick();
        assertTrue(TestApp.pumpUntil(() -> list.progressLayout.getVisibility() == View.GONE, 10000));
        assertEquals(4, CustomerFragment.geozones.size());
        // typed text filters by name; the trailing space asks the server, which finds the phone
        SearchQueryListener search = new SearchQueryListener(list);
        search.onQueryTextChange("0790000002");
        search.onQueryTextChange("0790000002 ");
        assertTrue(TestApp.pumpUntil(() -> CustomerFragment.geozones.size() == 1, 10000));
        assertEquals("Green Market", CustomerFragment.geozones.get(0).getName());
        assertEquals(1 + 1, rows.getCount());
        // the cart shortcut of the arc menu
        list.getView().findViewById(R.id.fab_not_confirm).performClick();
        assertEquals(com.tortenia.ruba_pits.pitslocation.Cart.ItemInCart.NOTConfirmCartActivity.class.getName(),
                started().getComponent().getClassName());
    }

    @Test
    public void tagFilterKeepsThePlacesWithTheTickedField() {
        CustomerFragment list = customers();
        // a chip of the tags strip ticked and unticked while no filter screen was opened
        RecyclerView chips = list.getView().findViewById(R.id.TagsRecyclerView);
        assertTrue(TestApp.pumpUntil(() -> chips.getAdapter() != null && chips.getAdapter().getItemCount() == 2, 10000));
        chips.measure(0, 0);
        chips.layout(0, 0, 1080, 200);
        View chip = chips.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_feilds);
        chip.performClick();
        chip.performClick();
        assertTrue(((TagsRecyclerAdapter) chips.getAdapter()).getSelectedTags().isEmpty());
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        FilterActivity filter = open(FilterActivity.class, started());
        ListView fields = filter.findViewById(R.id.list_fields);
        assertTrue(TestApp.pumpUntil(() -> fields.getAdapter() != null && fields.getAdapter().getCount() == 4, 10000));
        clickRow(fields, 0, R.id.tag_name); // "Big" (field 10)
        filter.findViewById(R.id.fieldtag).performClick();
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals("10,0", result.getStringExtra("tagsList"));
        list.onActivityResult(10, 10, result);
        assertTrue(TestApp.pumpUntil(() -> CustomerFragment.geozones.size() == 1, 10000));
        assertEquals("City Pharmacy", CustomerFragment.geozones.get(0).getName());
    }

    @Test
    public void placeSheetOpensTheEditorAndTheEditReachesTheServer() throws Exception {
        CustomerFragment list = customers();
        ListView rows = list.getView().findViewById(R.id.list_geoz);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Menu_location sheet = open(Menu_location.class, started());
        sheet.findViewById(R.id.edit).performClick();
        Place place = open(Place.class, shadowOf(sheet).getNextStartedActivityForResult().intent);
        ((EditText) place.findViewById(R.id.msg_txt)).setText("Pharmacy Two");
        place.findViewById(R.id.send_location).performClick();
        assertTrue(TestApp.pumpUntil(place::isFinishing, 10000));
        assertTrue(TestApp.post("ali", "search_geozone_route", "search_text", "Pharmacy Two").contains("\"geo_id\""));
        // the local copy kept until the server took it is gone
        assertTrue(PlaceDao.getInstance(TestApp.context()).getPlaces().isEmpty());
    }

    @Test
    public void checkInIsOfferedOnlyWithinTheRadiusAndIsKept() {
        CustomerFragment list = customers();
        startTracking();
        ListView rows = list.getView().findViewById(R.id.list_geoz);
        int near = -1, far = -1;
        for (int i = 0; i < 3; i++) {
            String name = CustomerFragment.placeAdapter.getPlace(i).getName();
            if (name.equals("City Pharmacy")) near = i; // about 0.4 km from the fix
            if (name.equals("Hill Store")) far = i;     // about 7 km away
        }
        rows.performItemClick(rows.getAdapter().getView(far, null, rows), far, 0);
        Menu_location sheet = open(Menu_location.class, started());
        assertFalse(sheet.findViewById(R.id.check_in).isEnabled());
        rows.performItemClick(rows.getAdapter().getView(near, null, rows), near, 0);
        sheet = open(Menu_location.class, started());
        assertTrue(sheet.findViewById(R.id.check_in).isEnabled());
        sheet.findViewById(R.id.check_in).performClick();
        assertEquals("1", TestApp.prefs().getString("geof_id_in", ""));
        assertEquals(android.view.View.VISIBLE, list.getView().findViewById(R.id.checkoutclick).getVisibility());
        assertTrue(sheet.findViewById(R.id.check_out).isEnabled());
        // check-out from the list's card
        list.getView().findViewById(R.id.checkoutclick).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestApp.pumpUntil(() -> TestApp.prefs().getString("geof_id_in", "").equals("-1"), 5000));
        assertEquals(android.view.View.GONE, list.getView().findViewById(R.id.checkoutclick).getVisibility());
    }

    @Test
    public void orderHistoryOfThePlaceListsItsConfirmedOrders() throws Exception {
        String cart = new org.json.JSONObject(TestApp.post("ali", "item_transaction", "type", "new", "RefId", "0",
                "custmerid", "1", "itemId", "1", "quantity", "4", "price", "2.0")).getJSONArray("item_transaction")
                .getJSONObject(0).getString("RefId");
        TestApp.post("ali", "confirm_item", "RefId", cart, "confirm", "1");
        CustomerFragment list = customers();
        ListView rows = list.getView().findViewById(R.id.list_geoz);
        int pharmacy = 0;
        while (!CustomerFragment.placeAdapter.getPlace(pharmacy).getGeoId().equals("1")) pharmacy++;
        rows.performItemClick(rows.getAdapter().getView(pharmacy, null, rows), pharmacy, 0);
        Menu_location sheet = open(Menu_location.class, started());
        sheet.findViewById(R.id.order_history).performClick();
        Activity orders = open(com.tortenia.ruba_pits.pitslocation.FragmentOrder.ActivityOrderHistory.class,
                shadowOf(sheet).getNextStartedActivity());
        ListView items = orders.findViewById(R.id.list_order);
        assertTrue(TestApp.pumpUntil(() -> items.getAdapter() != null && items.getAdapter().getCount() == 1, 10000));
        assertEquals("4", ((android.widget.TextView) items.getAdapter().getView(0, null, items)
                .findViewById(R.id.quantity)).getText().toString());
    }

    @Test
    public void editTheServerRefusesStaysBuffered() {
        CustomerFragment list = customers();
        CustomerItem unknown = new CustomerItem("Gone Shop", "1", 35.9, 31.9, 0.0, "", "99", "", "", "", "", "100",
                "1", "", "", null, "0", false, "", null);
        Place place = open(Place.class, new Intent().putExtra("updateOrNew", "update").putExtra("update", true)
                .putExtra("placeInformation", unknown));
        place.findViewById(R.id.send_location).performClick();
        assertTrue(TestApp.pumpUntil(place::isFinishing, 10000));
        assertEquals("99", PlaceDao.getInstance(TestApp.context()).getPlaces().get(0).getGeoId());
        BufferedReportSender.sendPending(TestApp.context(), "ali", "123"); // the buffered upload is refused too
        assertFalse(TestApp.pumpUntil(() -> PlaceDao.getInstance(TestApp.context()).getPlaces().isEmpty(), 3000));
    }

    @Test
    public void tagPickerReturnsTheChosenFieldToThePlace() {
        TestApp.openMenu("ali");
        Place place = open(Place.class, new Intent().putExtra("type_geof", "geof").putExtra("updateOrNew", "new"));
        place.findViewById(R.id.tags).performClick();
        Intent request = shadowOf(place).getNextStartedActivityForResult().intent;
        ActivityTag tags = open(ActivityTag.class, new Intent(request));
        ListView groups = tags.findViewById(R.id.list_tag);
        assertTrue(TestApp.pumpUntil(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 2, 10000));
        clickRow(groups, 0, R.id.tag_name); // group "Size"
        tags.findViewById(R.id.fieldtag).performClick();
        ListView fields = tags.findViewById(R.id.list_fields);
        assertEquals(3, fields.getAdapter().getCount()); // the group's name, Big, Small
        clickRow(fields, 1, R.id.tag_name);
        tags.findViewById(R.id.fieldtag).performClick();
        ArrayList<TagItem> chosen = (ArrayList<TagItem>) shadowOf(tags).getResultIntent().getSerializableExtra("tagsList");
        assertEquals(1, chosen.size());
        assertEquals("Big", chosen.get(0).getName());
        shadowOf(place).receiveResult(request, 10, shadowOf(tags).getResultIntent());
        assertEquals(1, ((RecyclerView) place.findViewById(R.id.FieldsRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void newPlaceIsSentThroughTheTrackingCore() throws Exception {
        TestApp.openMenu("ali");
        startTracking();
        Place place = open(Place.class, new Intent().putExtra("type_geof", "geof").putExtra("updateOrNew", "new"));
        ((EditText) place.findViewById(R.id.msg_txt)).setText("Corner Shop");
        ListView types = place.findViewById(R.id.list_type);
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        place.findViewById(R.id.no_location).performClick();
        place.findViewById(R.id.send_location).performClick();
        assertTrue(place.isFinishing());
        assertEquals(1, OfflineLocDao.getInstance(TestApp.context()).getOfflineLocations().size());
        assertTrue(TestApp.pumpUntil(() -> {
            try {
                return TestApp.post("ali", "search_geozone_route", "search_text", "Corner Shop").contains("Corner Shop");
            } catch (Exception e) {
                return false;
            }
        }, 20000));
        assertTrue(TestApp.post("ali", "search_geozone_route", "search_text", "Corner Shop").contains("\"lon\":\"0\",\"lat\":\"0\""));
    }

    @Test
    public void customerWithZonesIsAddedAndListed() {
        TestApp.openMenu("ali");
        startTracking();
        ActivityController<CustomersActivity> list = Robolectric.buildActivity(CustomersActivity.class).setup();
        list.get().findViewById(R.id.btn_add_customer).performClick();
        AddEditCustomersActivity edit = open(AddEditCustomersActivity.class,
                shadowOf(list.get()).getNextStartedActivity());
        RecyclerView zones = edit.findViewById(R.id.rv_places);
        assertTrue(TestApp.pumpUntil(() -> zones.getAdapter() != null && zones.getAdapter().getItemCount() == 2, 10000));
        ((EditText) edit.findViewById(R.id.et_customer_name)).setText("Hala Foods");
        ((EditText) edit.findViewById(R.id.et_customer_phone)).setText("0791234567");
        ListView types = edit.findViewById(R.id.lv_place_type);
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        zones.measure(0, 0);
        zones.layout(0, 0, 1080, 1000);
        zones.findViewHolderForAdapterPosition(1).itemView.performClick();
        edit.findViewById(R.id.btn_send).performClick();
        assertTrue(TestApp.pumpUntil(edit::isFinishing, 10000));
        list.pause().resume();
        ListView names = list.get().findViewById(R.id.list_customers);
        assertTrue(TestApp.pumpUntil(() -> names.getAdapter() != null && names.getAdapter().getCount() == 1, 10000));
        assertEquals("Hala Foods", names.getAdapter().getItem(0));
    }

    @Test
    public void placeEditedOfflineIsSentAtStartAndThenDropped() throws Exception {
        TestApp.prefs().edit().putString("url", com.tortenia.stubs.server.BackendServer.baseUrl()).commit();
        PlaceDao.getInstance(TestApp.context()).savePlace(new CustomerItem("Hill Store 2", "2", 35.87, 32.02, 0.0,
                "", "3", "065000009", "", "", "", "250", "2", "Rami", "0790000003", null, "0", false, "A-7", null), "[]");
        TestApp.openMenu("ali");
        assertTrue(TestApp.pumpUntil(() -> PlaceDao.getInstance(TestApp.context()).getPlaces().isEmpty(), 10000));
        String row = TestApp.post("ali", "search_geozone_route", "search_text", "Hill Store 2");
        for (String field : new String[]{"\"geo_id\":\"3\"", "\"lat\":\"32.02\"", "\"tell\":\"065000009\"", "\"distance\":\"250\"", "\"gacount\":\"A-7\""}) {
            assertTrue(field, row.contains(field));
        }

        // a place stored while the upload is in flight stays for the next upload
        PlaceDao places = PlaceDao.getInstance(TestApp.context());
        places.savePlace(new CustomerItem("Hill Store 3", "2", 35.87, 32.02, 0.0,
                "", "3", "065000009", "", "", "", "250", "2", "Rami", "0790000003", null, "0", false, "A-7", null), "[]");
        BufferedReportSender.sendPending(TestApp.context(), "ali", "123");
        places.savePlace(new CustomerItem("Green Market 2", "2", 35.91, 31.96, 0.0,
                "", "2", "065000002", "", "", "", "100", "1", "Omar", "0790000002", null, "0", false, "", null), "[]");
        assertTrue(TestApp.pumpUntil(() -> places.getPlaces().size() < 2, 10000));
        assertEquals("Green Market 2", places.getPlaces().get(0).getName());
    }

    /** The tracking core with a fix, as the status page leaves it after the start of work. */
    static void startTracking() {
        TestApp.prefs().edit().putString("track", "1").putString("status", "9").commit();
        LocationService service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1).get();
        TestApp.pumpUntil(service::isConnected, 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TestApp.feedFix(31.95, 35.91);
        TestApp.pumpUntil(() -> service.getCurrentLocation() != null, 10000);
    }
}
