/*
 * Shows a pageable list of accident reports loaded from a server and, after the user taps one, an
 * action menu over the list for that report. initViews reads the stored user name and password,
 * wires every view and starts the first load through AccidentListApi. Results come back through
 * AccidentsLoadCallback and SearchResponseCallback, and the static helpers below let other classes
 * in the package reach the private list methods. The list, the paging offsets and the tapped
 * report are fields shared by the load, item-click and menu-click paths, so the menu actions rely
 * on an item having been tapped first.
 */
package com.tortenia.ruba_pits.pitslocation.AccidentList;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.Add_Location.Menu_location;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.Replay_Report;
import com.tortenia.ruba_pits.pitslocation.api.AccidentListApi;
import com.tortenia.ruba_pits.pitslocation.api.AccidentReportSearchApi;
import com.tortenia.ruba_pits.pitslocation.listeners.ReportData;
import com.tortenia.ruba_pits.pitslocation.accident.AccidentReport;
import com.tortenia.ruba_pits.pitslocation.ui.ActivityCarAccident;
import com.tortenia.ruba_pits.pitslocation.ui.ActivityReport;
import com.tortenia.ruba_pits.pitslocation.ui.HisroryReport;

import java.util.ArrayList;
import java.util.Locale;

public class AccidentListFragment extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener {
    /**
     * Read from encrypted preferences in initViews, empty when nothing is stored, and sent with
     * every list and search request.
     */
    private String userName, password;
    private SharedPreferences preferences;
    /**
     * Held per instance of this fragment and found again each time its view is created.
     */
    private SwipeRefreshLayout refreshLayout;
    /**
     * Offset of the first report requested: 0 after initViews, and set to the number of reports
     * already held when the footer is tapped.
     */
    int startIndex;
    /**
     * Second paging value sent with the list request; set to 0 wherever this class writes it.
     */
    int pageIndex;
    ListView accidentListView;
    AccidentListAdapter adapter;
    String searchText;
    LinearLayout progressLayout;
    private RelativeLayout loadMoreLayout;
    /**
     * menuView is the action overlay: hidden at start, shown by an item tap and hidden again by
     * cancel.
     */
    private View rootView, menuView;
    private LinearLayout infoLayout, reportLayout, sendReportLayout, navigateLayout, historyLayout;
    private TextView carNameView, cancelView;
    /**
     * The report the menu acts on. It stays null until an item is tapped, and the menu branches of
     * onClick expect it to be set, which holds because the menu is visible only after a tap.
     */
    private AccidentReport selectedAccident;
    /**
     * Reports currently behind the adapter; addAccidents appends to it and showAccidents replaces
     * it.
     */
    private ArrayList<AccidentReport> accidents = new ArrayList<>();

    /**
     * Package-level entry points that forward to the private instance methods, so other classes
     * holding the fragment can deliver search and load results.
     */
    static void searchAccidents(AccidentListFragment fragment, String searchParam) {
        fragment.searchAccidents(searchParam);
    }

    static void addAccidents(AccidentListFragment fragment, ArrayList<AccidentReport> accidents) {
        fragment.addAccidents(accidents);
    }

    static void showAccidents(AccidentListFragment fragment, ArrayList<AccidentReport> accidents) {
        fragment.showAccidents(accidents);
    }

    private void searchAccidents(String searchParam) {
        // When offline the request is skipped and the progress indicator is not shown.
        if (DeviceUtils.isOnline(getContext())) {
            progressLayout.setVisibility(View.VISIBLE);
            AccidentReportSearchApi api = new AccidentReportSearchApi();
            api.searchAccident(getContext(), userName, password, searchParam, new SearchResponseCallback(this));
        }
    }

    private void addAccidents(ArrayList<AccidentReport> accidents) {
        // Appends the new page, then rebuilds the adapter over the whole list; for example, 20
        // held plus 10 received shows 30 rows.
        this.accidents.addAll(accidents);
        showAccidents(this.accidents);
    }

    private void showAccidents(ArrayList<AccidentReport> accidents) {
        // A null or empty result leaves the current list and adapter untouched rather than
        // blanking the view.
        if (accidents != null && accidents.size() > 0) {
            // When called from addAccidents the argument is already this.accidents, so this
            // assignment changes nothing there.
            this.accidents = accidents;
            adapter = new AccidentListAdapter(getContext(), accidents);
            accidentListView.setAdapter(adapter);
        }
    }

    private void initViews() {
        // Credentials must be loaded before loadAccidents at the end of this method, because that
        // call sends them.
        preferences = DeviceUtils.getEncryptedPreferences(getContext());
        this.userName = preferences.getString("userName", "");
        this.password = preferences.getString("password", "");
        progressLayout = rootView.findViewById(R.id.linlaHeaderProgress);
        this.startIndex = 0;
        this.pageIndex = 0;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer is inflated without a parent because addFooterView attaches it to the list.
        View loadMoreView = inflater.inflate(R.layout.listviewfooter, null, false);
        menuView = rootView.findViewById(R.id.show_menu);
        menuView.setVisibility(View.GONE);
        historyLayout = rootView.findViewById(R.id.history);
        historyLayout.setOnClickListener(this);
        infoLayout = rootView.findViewById(R.id.show_info);
        infoLayout.setOnClickListener(this);
        navigateLayout = rootView.findViewById(R.id.Navigate);
        navigateLayout.setOnClickListener(this);
        reportLayout = rootView.findViewById(R.id.accident_report);
        reportLayout.setOnClickListener(this);
        sendReportLayout = rootView.findViewById(R.id.accident_report_send);
        sendReportLayout.setOnClickListener(this);
        cancelView = rootView.findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
        carNameView = rootView.findViewById(R.id.car_name);
        accidentListView = rootView.findViewById(R.id.list_accident);
        loadMoreLayout = loadMoreView.findViewById(R.id.loadmore);
        loadMoreLayout.setOnClickListener(this);
        accidentListView.addFooterView(loadMoreView);
        // A tap stores the report at that row and opens the menu titled with its chassis; the
        // adapter check ignores taps before any data has been shown.
        accidentListView.setOnItemClickListener((parent, view, position, id) -> {
            if (adapter != null) {
                Intent intent = new Intent(getContext(), Menu_location.class);
                selectedAccident = adapter.getItem(position);
                menuView.setVisibility(View.VISIBLE);
                carNameView.setText(selectedAccident.getChassis());
            }
        });
        refreshLayout = rootView.findViewById(R.id.refreshreport2);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The swipe spinner is stopped at once, and progressLayout shows the reload's progress
        // instead.
        refreshLayout.setOnRefreshListener(() -> {
            loadAccidents();
            refreshLayout.setRefreshing(false);
        });
        // The first load uses offset 0 and page index 0, both set above.
        loadAccidents();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_accident_list, container, false);
        initViews();
        return this.rootView;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The androidx SearchView is wired to QueryTextListener, not to this fragment's own
        // OnQueryTextListener methods.
        inflater.inflate(R.menu.search, menu);
        androidx.appcompat.widget.SearchView searchView = (androidx.appcompat.widget.SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new QueryTextListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is never called and the search action
        // does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onClick(View v) {
        // Branches that set intent fall through to the single startActivity at the end. Navigate
        // and write-report start their activity themselves and return early, and cancel returns
        // without starting anything.
        Intent intent = null;
        if (v.getId() == R.id.loadmore) {
            if (accidents != null) {
                // The next page starts after what is held: with 25 reports, startIndex becomes 25.
                pageIndex = 0;
                startIndex = accidents.size();
                loadAccidents();
            }
        } else if (v.getId() == R.id.history) {
            intent = new Intent(getContext(), HisroryReport.class);
            // Passes the chassis under geof_name and the string 0 for both location ids.
            intent.putExtra("geof_name", selectedAccident.getChassis());
            intent.putExtra("geof_id", "0");
            intent.putExtra("offlinLoc_id", "0");
            intent.putExtra("acc_id", selectedAccident.getInsuranceId());
        } else if (v.getId() == R.id.show_info) {
            intent = new Intent(getContext(), ActivityCarAccident.class);
            intent.putExtra("acc_id", selectedAccident.getInsuranceId());
            intent.putExtra("userid", selectedAccident.getCreatedBy());
        } else if (v.getId() == R.id.Navigate) {
            // Locale.ENGLISH keeps a dot as the decimal separator; latitude 31.5 and longitude
            // 35.2 give geo:31.500000,35.200000?q=31.5,35.2. A non-numeric coordinate makes
            // parseDouble throw NumberFormatException.
            String geoUri = String.format(Locale.ENGLISH, "geo:%f,%f", Double.parseDouble(selectedAccident.getLatitude()), Double.parseDouble(selectedAccident.getLongitude()));

            geoUri = geoUri + "?q=" + Double.parseDouble(selectedAccident.getLatitude()) + "," + Double.parseDouble(selectedAccident.getLongitude());

            intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(geoUri));
            startActivity(intent);
            return;
        } else if (v.getId() == R.id.accident_report) {
            Log.d("FragmentAccidentList ", "onClick:  write new accident");
            // Only the report id and creator come from the selected accident; the other fields are
            // empty strings, zeros or false.
            ReportData reportData = new ReportData("", "", selectedAccident.getReportId(), selectedAccident.getCreatedBy(), "", "", "", "", "", "", "",
                    "", "", "", "", "0", "0", false, "0", "0", "0", "0", "0", 0, "0", "0");
            intent = new Intent(getContext(), Replay_Report.class);
            intent.putExtra("report", reportData);
            startActivity(intent);
            return;
        } else if (v.getId() == R.id.accident_report_send) {
            intent = new Intent(getContext(), ActivityReport.class);
            intent.putExtra("customer_id", selectedAccident.getInsuranceId());
            intent.putExtra("TimeSelect", "0");
            intent.putExtra("customer_name", selectedAccident.getChassis());
            intent.putExtra("customer_lon", selectedAccident.getLongitude());
            intent.putExtra("customer_lat", selectedAccident.getLatitude());
            intent.putExtra("cusromer_id_offline", "0");
            intent.putExtra("type_write", "report");
        } else if (v.getId() == R.id.cancel) {
            menuView.setVisibility(View.GONE);
            return;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }


    //Query text listener override methods
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView apply its default handling, and no search starts
        // from here.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    // Loads accidents starting at startIndex
    public void loadAccidents() {
        // Nothing in this class hides this indicator again after the request.
        progressLayout.setVisibility(View.VISIBLE);

        AccidentListApi api = new AccidentListApi();
        // Both offsets are sent as strings, and the result comes back through
        // AccidentsLoadCallback.
        api.loadAccidentList(getContext(), this.userName, this.password, String.valueOf(this.startIndex), String.valueOf(this.pageIndex), new AccidentsLoadCallback(this));
    }
}
