package com.tortenia.ruba_pits.pitslocation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Picture;
import android.webkit.WebView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.Replay_Report;
import com.tortenia.ruba_pits.pitslocation.TestApp;
import com.tortenia.ruba_pits.pitslocation.AccidentList.AccidentListFragment;
import com.tortenia.ruba_pits.pitslocation.AccidentList.ActivityAccidentCarInformation;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;


/** Accidents and vehicle search for an insurance user (omar, insurance "1"). */
@RunWith(RobolectricTestRunner.class)
public class AccidentsTest {

    @Before
    public void setUp() throws Exception {
        String base = TestApp.start();
        TestApp.prefs().edit().putString("userName", "omar").putString("password", "123")
                .putString("url", base).putString("insurance", "1").commit();
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** An accident saved on the server for omar; returns its id. */
    private static String savedAccident(String driver) throws Exception {
        TestApp.post("omar", "save_accidentvalue", "accidentvalue", "[{\"driver_name\":\"" + driver
                + "\",\"vehicle_owner\":\"Yousef Ali\",\"chassis\":\"CH123456\",\"VehiclePlateNo\":\"12-3456\","
                + "\"car_number\":\"" + driver + "-1\",\"lat\":\"31.95\",\"lon\":\"35.91\",\"thirdSideValues\":[],"
                + "\"patientsValues\":[]}]");
        String list = TestApp.post("omar", "accident_list", "start", "0", "getAll", "0");
        return new JSONObject(list).getJSONArray("accident").getJSONObject(0).getString("Insurance_id");
    }

    @Test
    public void policySearchListsTheVehicleAndReturnsTheChosenPolicy() {
        ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class,
                new Intent(TestApp.context(), ActivitySearch.class).putExtra("search", false)).setup().get();
        search.search("12-3456");
        // the policy found, then the manual-entry row
        assertTrue(TestApp.pumpUntil(() -> search.recyclerView.getAdapter().getItemCount() == 2, 10000));
        row(search.recyclerView, 0).findViewById(R.id.personalname).performClick();
        assertEquals(10, shadowOf(search).getResultCode());
        assertTrue(shadowOf(search).getResultIntent().getStringExtra("itemString").contains("CH123456"));
    }

    @Test
    public void vehicleInformationShowsThePolicyAndOnlyAValidOneAddsAnAccident() {
        ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        ActivityAccidentCarInformation info = Robolectric.buildActivity(ActivityAccidentCarInformation.class,
                new Intent(TestApp.context(), ActivityAccidentCarInformation.class)
                        .putExtra("plate_number", "22-1111").putExtra("chassis_no", "CH654321")).setup().get();
        TextView owner = info.findViewById(R.id.vehicle_owner);
        assertTrue(TestApp.pumpUntil(() -> owner.getText().toString().equals("Huda Saad"), 10000));
        assertEquals(View.VISIBLE, info.findViewById(R.id.txt_valid).getVisibility());
        shadowOf(info).clickMenuItem(R.id.action_add_accident);
        assertFalse(info.isFinishing());

        info = Robolectric.buildActivity(ActivityAccidentCarInformation.class,
                new Intent(TestApp.context(), ActivityAccidentCarInformation.class)
                        .putExtra("plate_number", "12-3456").putExtra("chassis_no", "CH123456")).setup().get();
        TextView owner2 = info.findViewById(R.id.vehicle_owner);
        assertTrue(TestApp.pumpUntil(() -> owner2.getText().toString().equals("Yousef Ali"), 10000));
        shadowOf(info).clickMenuItem(R.id.action_add_accident);
        assertTrue(info.isFinishing());
        assertTrue(shadowOf(search).getResultIntent().getStringExtra("itemString").contains("CH123456"));
    }

    @Test
    public void accidentDetailsAreShownAndTheOwnerEditsThem() throws Exception {
        String id = savedAccident("Lina");
        ActivityCarAccident details = Robolectric.buildActivity(ActivityCarAccident.class,
                new Intent(TestApp.context(), ActivityCarAccident.class).putExtra("acc_id", id)
                        .putExtra("userid", "omar")).setup().get();
        EditText driver = details.findViewById(R.id.driver_name);
        assertTrue(TestApp.pumpUntil(() -> driver.getText().toString().equals("Lina"), 10000));
        assertEquals("12-3456", ((EditText) details.findViewById(R.id.txt_plat_num)).getText().toString());
        shadowOf(details).clickMenuItem(R.id.action_edit);
        driver.setText("Lina Karam");
        ((EditText) details.findViewById(R.id.car_number)).setText("C-77");
        details.findViewById(R.id.fab_done).performClick();
        assertTrue(TestApp.pumpUntil(() -> {
            try {
                String found = TestApp.post("omar", "accident_search", "search_text", "CH123456");
                return found.contains("Lina Karam") && found.contains("C-77");
            } catch (Exception e) {
                return false;
            }
        }, 10000));
    }

    @Test
    public void accidentListPagesAndSearches() throws Exception {
        savedAccident("Lina");
        savedAccident("Omar");
        Menu menu = TestApp.openMenu("omar");
        menu.selectDrawerItem(0, "22");
        TestApp.pumpUntil(() -> false, 500);
        Fragment main = menu.getSupportFragmentManager().findFragmentById(R.id.fragmaent);
        AccidentListFragment list = null;
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f instanceof AccidentListFragment) list = (AccidentListFragment) f;
        }
        ListView rows = list.getView().findViewById(R.id.list_accident);
        // two accidents and the load-more footer
        assertTrue(TestApp.pumpUntil(() -> rows.getCount() == 3, 10000));
        TextView time = rows.getAdapter().getView(0, null, rows).findViewById(R.id.txt_accident_time);
        assertTrue(time.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        menu.invalidateOptionsMenu();
        TestApp.pumpUntil(() -> false, 200);
        ((androidx.appcompat.widget.SearchView) shadowOf(menu).getOptionsMenu().findItem(R.id.action_search)
                .getActionView()).setQuery("Lina-1", true);
        assertTrue(TestApp.pumpUntil(() -> rows.getCount() == 2, 10000));
    }

    @Test
    public void loadMoreAppendsTheNextPage() throws Exception {
        for (int i = 0; i < 11; i++) {
            savedAccident("D" + i);
        }
        Menu menu = TestApp.openMenu("omar");
        menu.selectDrawerItem(0, "22");
        TestApp.pumpUntil(() -> false, 500);
        Fragment main = menu.getSupportFragmentManager().findFragmentById(R.id.fragmaent);
        AccidentListFragment list = (AccidentListFragment) main.getChildFragmentManager().getFragments().get(0);
        ListView rows = list.getView().findViewById(R.id.list_accident);
        // a page of ten and the load-more footer
        assertTrue(TestApp.pumpUntil(() -> rows.getCount() == 11, 10000));
        list.getView().findViewById(R.id.loadmore).performClick();
        assertTrue(TestApp.pumpUntil(() -> rows.getCount() == 12, 10000));
    }

    /** Robolectric's WebView draws nothing; the map snapshot gets a small blank picture, as a phone would. */
    @Implements(WebView.class)
    public static class SnapshotWebView extends ShadowWebView {
        @Implementation
        protected Picture capturePicture() {
            Picture picture = new Picture();
            picture.beginRecording(10, 10);
            picture.endRecording();
            return picture;
        }
    }

    @Test
    @Config(shadows = SnapshotWebView.class)
    public void newAccidentIsSavedAndItsThreadOpened() throws Exception {
        Menu menu = TestApp.openMenu("omar");
        PlacesTest.startTracking();
        menu.selectDrawerItem(9, "");
        TestApp.pumpUntil(() -> false, 500);
        AccidentFormFragment form = null;
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (f instanceof AccidentFormFragment) form = (AccidentFormFragment) f;
        }
        // the policy search opens at once; the manual entry is chosen
        Intent search = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(ActivitySearch.class.getName(), search.getComponent().getClassName());
        assertEquals("New Accident", menu.getTitle().toString());
        // the form's search icon opens the policy search again
        shadowOf(menu).clickMenuItem(R.id.action_search);
        assertEquals(ActivitySearch.class.getName(),
                shadowOf(menu).getNextStartedActivityForResult().intent.getComponent().getClassName());
        form.onActivityResult(10, 10, new Intent().putExtra("itemString",
                "{\"InsuredName\":\"Enter manually\",\"ChassisNo\":\"0\",\"InsuranceType\":\"\",\"PolicyIssuedDate\":\"\"}"));
        View root = form.getView();
        ((EditText) root.findViewById(R.id.driver_name)).setText("Sami");
        ((EditText) root.findViewById(R.id.vehicle_owner)).setText("Sami Odeh");
        ((EditText) root.findViewById(R.id.txt_chassis)).setText("CH777");
        form.onActivityResult(11, Activity.RESULT_CANCELED, null); // back from the drawing keeps the form
        // a third party, typed into its row
        root.findViewById(R.id.more_info).performClick();
        View side = row(root.findViewById(R.id.mthirdSide), 0);
        ((TextView) side.findViewById(R.id.txt_name)).setText("Other Driver");
        root.findViewById(R.id.fab_done).performClick();
        assertTrue(TestApp.pumpUntil(() -> {
            Intent next = shadowOf(menu).peekNextStartedActivity();
            return next != null && Replay_Report.class.getName().equals(next.getComponent().getClassName());
        }, 15000));
        String saved = TestApp.post("omar", "accident_search", "search_text", "CH777");
        assertTrue(saved.contains("Sami") && saved.contains("Other Driver"));
    }
}
