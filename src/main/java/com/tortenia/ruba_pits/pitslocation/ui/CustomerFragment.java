/*
 * Shows customer places (geozones) in this fragment. It fetches them from the server through
 * GeoZoneApi in pages of 300, or reads the cached copy from PersonalPlaceDao when offline or when
 * the get_customer preference is not "0". The places are kept in the static geozones list and
 * shown either as a list of location types or, once a type is picked, as a sorted PlaceAdapter
 * list. handleGeozones and onRoutesLoaded each take a fetched list, replace or extend geozones
 * depending on loadAllFlag and LocationService, cache it, and redraw through showSelectedType. The
 * fragment also handles geofence check-out, tag loading and filtering, and cart buttons whose
 * state follows the RefId and total_cart preferences. initViews, run from onCreateView, assigns
 * the views and prefs that nearly every other method relies on.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tortenia.pits.DeviceUtils;
import com.tortenia.pits.LocationService;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.PlaceAdapter;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.Add_Location.Menu_location;
import com.tortenia.ruba_pits.pitslocation.Cart.ItemInCart.AdminConfirmCartActivity;
import com.tortenia.ruba_pits.pitslocation.Cart.ItemInCart.NOTConfirmCartActivity;
import com.tortenia.ruba_pits.pitslocation.Cart.MainChart;
import com.tortenia.ruba_pits.pitslocation.Filter.FilterActivity;
import com.tortenia.ruba_pits.pitslocation.Tags.TagItem;
import com.tortenia.ruba_pits.pitslocation.Tags.TagRecord;
import com.tortenia.ruba_pits.pitslocation.Tags.TagsLoadCallback;
import com.tortenia.ruba_pits.pitslocation.Tags.TagsRecyclerAdapter;
import com.tortenia.ruba_pits.pitslocation.Tags.FetchTagsTask;
import com.tortenia.ruba_pits.pitslocation.api.GeoZoneApi;
import com.tortenia.ruba_pits.pitslocation.api.GeoZoneSearcher;
import com.tortenia.ruba_pits.pitslocation.api.TagSearcher;
import com.tortenia.ruba_pits.pitslocation.adapter.LocationTypeAdapter;
import com.tortenia.ruba_pits.pitslocation.data.LocationRepository;
import com.tortenia.ruba_pits.pitslocation.model.CustomerItem;
import com.tortenia.ruba_pits.pitslocation.database.OfflineLocDao;
import com.tortenia.ruba_pits.pitslocation.database.PersonalPlaceDao;
import com.tortenia.ruba_pits.pitslocation.events.route.RoutesCallback;
import com.tortenia.ruba_pits.pitslocation.buffer.BufferedReportSender;
import com.sa90.materialarcmenu.ArcMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class CustomerFragment extends Fragment
        implements View.OnClickListener,
        SearchView.OnQueryTextListener, RoutesCallback,
        TagsLoadCallback {

    /**
     * Static and public, so the loaded places outlive a fragment instance; handleGeozones and
     * onRoutesLoaded sometimes assign a new list object instead of changing the contents, so a
     * reference taken earlier keeps pointing to the old list.
     */
    public static ArrayList<CustomerItem> geozones = new ArrayList<>();
    /**
     * Rebuilt on every showGeozones call and null until the first one; the static filterGeozones
     * writes through it.
     */
    static PlaceAdapter placeAdapter;
    /**
     * Row position of the last tapped place, recorded before Menu_location opens, so
     * filterGeozones can update that same row later.
     */
    private static int selectedIndex;
    /**
     * Set in initViews and returned by getInstance, so it refers to the fragment whose view was
     * created most recently.
     */
    private static CustomerFragment instance;
    private static String zeroValue = "0";
    static TextView cartBadge;
    static int cartCount = 0;
    private ListView geozoneList;
    ListView typeList;
    private ListView tagList;
    LinearLayout progressLayout;
    private LinearLayout tagsLayout, typeLayout;
    private TagsRecyclerAdapter tagAdapter;
    private TextView locationTypeText, getAllText, customNameText;
    private CardView checkoutCard, filterCard;
    private ArrayList<TagRecord> tags;
    private ArrayList<TagItem> fields;
    private RecyclerView tagsRecycler, fieldsRecycler;
    private FloatingActionButton cartFab, confirmCartFab, notConfirmFab;
    private RelativeLayout loadMoreLayout;
    private SwipeRefreshLayout refreshLayout;
    private LocationTypeAdapter typeAdapter;
    private String geofenceIdIn, geofenceIdOff;
    private String geofenceName;
    private String selectedName;
    private SharedPreferences prefs;
    private String userName, password;
    /**
     * When non-empty, showGeozones reapplies it to every freshly built adapter so a rebuild keeps
     * the current text filter.
     */
    String searchQuery = "";
    /**
     * Paging parameters sent as strings to fetchGeoZones; the load-more footer moves offset to the
     * current size of geozones.
     */
    public int offset = 0;
    public int limit = 300;
    /**
     * "1" makes handleGeozones (when LocationService is running) and onRoutesLoaded replace
     * geozones with the response; "0" appends the response as a further page.
     */
    public String loadAllFlag = "0";
    private LocationService locationService;
    private Locale locale;
    private String filterTags;
    private ArcMenu arcMenu;
    private FrameLayout cartFrame;
    /**
     * showSelectedType reads this index from typeAdapter, so position 29 is the type shown after
     * each reload until the user taps a type row.
     */
    private int selectedTypePosition = 29;
    /**
     * Size of the last filtered list shown; reset to 0 when a type is tapped or a full reload
     * starts.
     */
    private int geozoneCount = 0;
    private View rootView;

    /**
     * Works only when a LocationService instance exists and the track preference is "1". The
     * record pairs "geof,0," plus the check-in id with geofenceIdOff. Only when saveLocation
     * reports success are the stored check-in keys reset to "-1", "0" or false and the card
     * hidden; a failed save leaves every stored value as it was.
     */
    final void checkOut() {
        locationService = LocationService.getInstance();
        String track = this.prefs.getString("track", "");
        if (locationService != null && track.equals("1")) {
            String geofence = "geof,0," + this.geofenceIdIn;
            if (this.locationService.saveLocation(geofence, "-5", "0", "0", "0", this.geofenceIdOff)) {
                AppUtils.showToast(getContext(), getActivity(), getResources().getString(R.string.str27));
                SharedPreferences.Editor editor = this.prefs.edit();
                editor.putString("in_out_type", "-1");
                editor.putString("geof_id_in", "-1");
                editor.putString("geof_id_off", "-1");
                editor.putString("geof_name_in", "-1");
                editor.putString("lon_in", "0");
                editor.putString("lat_in", "0");
                editor.putBoolean("is_checked_in", false);
                editor.putBoolean("alarmshow", false);
                editor.apply();
                // Hide the checked-in geofence card
                setGeofence("", "", false);
                // placeAdapter stays null until showGeozones has run once.
                if (placeAdapter != null) {
                    placeAdapter.notifyDataSetChanged();
                }
            } else {
                AppUtils.showToast(getContext(), getActivity(), getResources().getString(R.string.strError));
            }
        } else {
            AppUtils.showToast(getContext(), getActivity(), getResources().getString(R.string.str1));
        }
    }

    /**
     * The dialog cannot be cancelled by tapping outside it, so the user has to choose OK or
     * Cancel; each button is handled by a listener object that holds this fragment.
     */
    private void showCheckoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getResources().getString(R.string.str13));
        builder.setCancelable(false);
        builder.setMessage(getResources().getString(R.string.str38));
        builder.setPositiveButton(getResources().getString(R.string.ok), new OkClickListener(this));
        builder.setNegativeButton(getResources().getString(R.string.Cancel), new CancelClickListener(this));
        builder.show();
    }

    private void initViews() {
        // Stored before anything else so getInstance returns this fragment while the loads started
        // below are still running.
        instance = this;
        tagsRecycler = rootView.findViewById(R.id.TagsRecyclerView);
        tagsRecycler.addItemDecoration(new PlaceholderItemDecoration(this, getContext(), 0));
        fieldsRecycler = rootView.findViewById(R.id.FieldsRecyclerView);
        fieldsRecycler.addItemDecoration(new NoOpItemDecoration(this, getContext(), 0));
        typeList = rootView.findViewById(R.id.list_type);
        tags = new ArrayList<>();
        fields = new ArrayList<>();
        tagList=rootView.findViewById(R.id.list_tag);
        typeList.setVisibility(View.VISIBLE);
        checkoutCard = rootView.findViewById(R.id.checkoutclick);
        checkoutCard.setOnClickListener(this);
        filterCard = rootView.findViewById(R.id.filter);
        filterCard.setOnClickListener(this);
        customNameText = rootView.findViewById(R.id.txt_custom_name);
        geozoneList = rootView.findViewById(R.id.list_geoz);
        // The footer row is the load-more control; its click goes to onClick, which requests the
        // next page.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footerView = inflater.inflate(R.layout.listviewfooter, null, false);
        loadMoreLayout = footerView.findViewById(R.id.loadmore);
        loadMoreLayout.setOnClickListener(this);
        geozoneList.addFooterView(footerView);
        typeLayout = rootView.findViewById(R.id.type);
        locationTypeText = rootView.findViewById(R.id.loc_type);
        getAllText = rootView.findViewById(R.id.get_all);
        getAllText.setOnClickListener(this);
        progressLayout = rootView.findViewById(R.id.linlaHeaderProgress);
        typeLayout.setOnClickListener(this);
        geozoneList.setVisibility(View.GONE);
        tagsLayout = rootView.findViewById(R.id.tags);
        filterTags = "";
        refreshLayout = rootView.findViewById(R.id.refreshreport2);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        // A swipe does a full reset load through loadGeozones(true); the spinner is cleared at
        // once because progressLayout shows the loading state instead.
        refreshLayout.setOnRefreshListener(() -> {
            loadGeozones(true);
            refreshLayout.setRefreshing(false);
        });
         // The static list can still hold places from an earlier fragment instance, so it is
         // emptied before this view loads anything.
         geozones.clear();
        refreshLayout.setVisibility(View.GONE);
        // The type adapter must exist before the load calls below, because both load paths can end
        // in showSelectedType, which reads typeAdapter.
        initTypeAdapter();
        // prefs, userName and password are needed by loadGeozones and loadOfflinePlaces, so they
        // are read before either of them is called.
        prefs = DeviceUtils.getEncryptedPreferences(getContext());
        userName = prefs.getString("userName", "");
        password = prefs.getString("password", "");
        String getCustomer = prefs.getString("get_customer", "0");
        Log.d("FragmentCustomer", "Get Customer Value: " + getCustomer);
        // "0" means the list is fetched from the server; any other stored value shows only the
        // cached places.
        if (getCustomer.equals("0")){
            loadGeozones(false);
        }else {
            Log.d("FragmentCustomer", "declaration: ");
            loadOfflinePlaces();
        }
        String language = prefs.getString("language", "");
        // A trimmed value of "1" selects en-US, and any other value, including the empty default,
        // selects Arabic. updateConfiguration applies it to the app resources, so later getString
        // calls return the chosen language.
        locale = language.trim().equals("1") ? new Locale("en", "US") : new Locale("ar");
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getContext().getResources().updateConfiguration(configuration, null);
        // Remembering the tapped position makes later reloads through showSelectedType keep
        // showing this type instead of position 29.
        typeList.setOnItemClickListener((parent, view, position, id) -> {
            typeLayout.setVisibility(View.VISIBLE);
            geozoneCount = 0;
            selectedTypePosition = position;
            showGeozones(( typeAdapter).getIcon(position), ( typeAdapter).getTypeId(position));
            locationTypeText.setText(( typeAdapter).getTypeName(position));
        });
        // Closes the arc menu if it is open, then opens Menu_location for the tapped place with
        // request code 12, keeping its name and row so the row can be updated on return.
        geozoneList.setOnItemClickListener((parent, view, position, id) -> {
            if (arcMenu.isMenuOpened()) {
                arcMenu.toggleMenu();
            }
            if (placeAdapter != null) {
                Intent intent = new Intent(getContext(), Menu_location.class);
                CustomerItem customerItem = placeAdapter.getPlace(position);
                selectedName = customerItem.getName();
                selectedIndex = position;
                intent.putExtra("geof", customerItem);
                intent.putExtra("type", "geof");
                this.startActivityForResult(intent, 12);
            }
        });
        geofenceIdIn = prefs.getString("geof_id_in", "");
        geofenceIdOff = prefs.getString("geof_id_off", "");
        geofenceName = prefs.getString("geof_name_in", "");
        // && binds tighter than ||, so the card shows when either stored id is non-empty and not
        // "-1"; for example, geof_id_in "-1" with geof_id_off "7" still shows it.
        if (!geofenceIdIn.equals("-1") && geofenceIdIn.length() > 0 || !geofenceIdOff.equals("-1") && geofenceIdOff.length() > 0) {
            this.setGeofence(geofenceIdIn, geofenceName, true);
        }
        fetchTags();
        cartFab = rootView.findViewById(R.id.cart_);
        cartFrame = rootView.findViewById(R.id.fab_cart);
        cartFab.setOnClickListener(this);
        confirmCartFab = rootView.findViewById(R.id.fab_cart_confirm);
        confirmCartFab.setOnClickListener(this);
        notConfirmFab = rootView.findViewById(R.id.fab_not_confirm);
        notConfirmFab.setOnClickListener(this);
        cartBadge = rootView.findViewById(R.id.cart_badge);
        arcMenu = rootView.findViewById(R.id.arcmenu_android_example_layout);
        arcMenu.setStateChangeListener(new ArcMenuCallback(this));
        // The order arc menu is shown only when allow_order is "1"; the default "0" hides it.
        if (prefs.getString("allow_order", "0").equals("1")) {
            arcMenu.setVisibility(View.VISIBLE);
        } else {
            arcMenu.setVisibility(View.GONE);
        }
        // The badge is drawn first; updateCartState may then reset total_cart to "0" and redraw
        // the badge.
        updateCartBadge();
        updateCartState();
    }
    /**
     * Replaces geozones with the cached personal places only while the fragment is attached to a
     * context. The list is redrawn in every case, so a detached call simply shows the list
     * geozones already holds.
     */
    final void loadOfflinePlaces() {
        Log.d("FragmentCustomer","getAllOfflinePlaces: ");
        if(getContext() != null) {
            PersonalPlaceDao placesDao = PersonalPlaceDao.getInstance(getContext());
            Log.d("FragmentCustomer Array List Size ","getAllOfflinePlaces: "+placesDao.getPersonalPlaces().size());
            geozones.clear();
            geozones.addAll(placesDao.getPersonalPlaces());
        }
        showSelectedType();
    }

    /**
     * Reads from OfflineLocDao, a separate store from the PersonalPlaceDao cache; only the "0"
     * type includes these entries.
     */
    private ArrayList<CustomerItem> getOfflineGeozones() {
        OfflineLocDao offlineDao = OfflineLocDao.getInstance(getContext());
        return offlineDao.getOfflineLocations();
    }

    /**
     * The thread-pool executor lets the tag fetch run alongside other AsyncTasks instead of
     * waiting in the serial queue; this fragment is passed as the TagsLoadCallback that receives
     * the result.
     */
    private void fetchTags() {
        if (DeviceUtils.isOnline(getContext())) {
            new FetchTagsTask(this, getContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            AppUtils.showToast(getContext(), getActivity(), getResources().getString(R.string.str17));
        }
    }

    /**
     * RefId "0" means there is no open order, so only the arc menu is closed; otherwise MainChart
     * opens with the stored customer name and id and flag "1".
     */
    private void openCart() {
        String refId = prefs.getString("RefId", "0");
        if (arcMenu.isMenuOpened()) {
            arcMenu.toggleMenu();
        }
        if (!refId.equals("0")) {
            Intent intent = new Intent(getContext(), MainChart.class);
            String customerName = prefs.getString("custm_name", "");
            intent.putExtra("custmername", customerName);
            intent.putExtra("custmerid", prefs.getString("custm_id", ""));
            intent.putExtra("flag", "1");
            this.startActivityForResult(intent, 12);
        }
    }
    /**
     * Starts the service only when AppUtils reports it is not running and DEPARTURE is "0";
     * stopService is sent just before startService.
     */
    private void startLocationService() {
        String departure = prefs.getString("DEPARTURE", "0");
        if (!AppUtils.isServiceRunning(getContext()) && departure.equals("0")) {
            Intent intent = new Intent(getContext(), LocationService.class);
            getContext().stopService(intent);
            getContext().startService(intent);
        }
    }
    /**
     * Type "0" lists the offline locations first and then every geozone; any other type keeps only
     * items whose getTypeId string equals it. For example, type "3" keeps items with type id "3"
     * and leaves out all offline entries. The result is sorted by the natural order of
     * CustomerItem.
     */
    private void showGeozones(int drawable, String type) {
        ArrayList<CustomerItem> filteredList = new ArrayList<>();
        ArrayList<CustomerItem> offlineGeozones = getOfflineGeozones();
        if (type.equals("0")) {
            if (offlineGeozones.size() > 0) {
                filteredList.addAll(offlineGeozones);
                // Inserting at filteredList.size() places the geozones after the offline entries.
                filteredList.addAll(filteredList.size(), geozones);
            } else {
                filteredList.addAll(geozones);
            }
        } else {
            for (int i = 0; i < geozones.size(); i++) {
                CustomerItem customerItem = geozones.get(i);
                if (customerItem.getTypeId().equals(type)) {
                    filteredList.add(customerItem);
                }
            }
        }
        Collections.sort(filteredList);
        refreshLayout.setVisibility(View.VISIBLE);
        geozoneList.setVisibility(View.VISIBLE);
        try {
            placeAdapter = new PlaceAdapter(getContext(), filteredList, drawable);
        } catch (Exception e) {
        }
        geozoneList.setAdapter(placeAdapter);
        typeList.setVisibility(View.GONE);
        // The list is shown before the search filter is reapplied, so this count covers all
        // matching items for the type, not only the ones that pass the search.
        geozoneCount = filteredList.size();
        if (this.searchQuery.length() > 0) {
            placeAdapter.filter(this.searchQuery);
        }
    }
    /**
     * A null list only hides the spinner. When no LocationService instance exists, the contents
     * are replaced in place and cached. When the service runs and loadAllFlag is "1", the list
     * object itself is replaced and cached. Otherwise the page is appended and written to the
     * cache only if PersonalPlaceDao already holds places.
     */
    void handleGeozones(ArrayList<CustomerItem> geozoneItems) {
        progressLayout.setVisibility(View.GONE);
        if (geozoneItems != null) {
            if(LocationService.getInstance()==null) {
                 geozones.clear();
                geozones.addAll(geozoneItems);
                saveToDatabase(geozoneItems);
            }else {
                if (this.loadAllFlag.equals("1")) {
                                    geozones = geozoneItems;
                     saveToDatabase(geozoneItems);
                } else {
                    geozones.addAll(geozoneItems);
                    ArrayList<CustomerItem> offlineGeozones = PersonalPlaceDao.getInstance(getContext()).getPersonalPlaces();
                    if (offlineGeozones != null) {
                        if (offlineGeozones.size() > 0) {
                            this.saveToDatabase(geozoneItems);
                        }
                    }
                }
            }
            this.showSelectedType();
        }
    }

    /**
     * Static, so other screens can call it; it needs showGeozones to have created placeAdapter and
     * updates the row recorded in selectedIndex.
     */
    public static void filterGeozones(String location) {
        placeAdapter.updateItem(selectedIndex, location);
    }

    /**
     * Skipped when the fragment has no context, so a response that arrives after detach is not
     * cached.
     */
    private void saveToDatabase(ArrayList<CustomerItem> people) {
        Log.d("FragmentCustomer","saveInDB: "+people.size());
        if(getContext() != null) {
            PersonalPlaceDao dao = PersonalPlaceDao.getInstance(getContext());
            if(dao != null) {
                Log.d("FragmentCustomer","saveInDB: Insert");
                dao.replacePersonalPlaces(people);
            }
        }
    }

    /**
     * Works only when the device is online; when offline it returns without showing a message.
     * Results go to a SearchCallback that holds this fragment.
     */
    void searchUsers(String query) {
        if (DeviceUtils.isOnline(getContext())) {
            progressLayout.setVisibility(View.VISIBLE);
            new GeoZoneSearcher().searchGeoZones(getContext(), userName, password, query, new SearchCallback(this));
        }
    }

    public static CustomerFragment getInstance() {
        return instance;
    }

    /**
     * Without an open order, the stored total_cart is forced to "0", so the following
     * updateCartBadge hides the badge and the cart frame stays dimmed and disabled.
     */
    public void updateCartState() {
        String refId = prefs.getString("RefId", "0");
        if (!refId.equals("0")) {
            cartFab.setEnabled(true);
            cartFrame.setEnabled(true);
            cartFrame.setAlpha(1.0f);
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("total_cart", "0");
            editor.apply();
            cartFab.setEnabled(false);
            cartFrame.setEnabled(false);
            cartFrame.setAlpha(0.5f);
            updateCartBadge();
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException if total_cart holds non-numeric text. The
     * count shown is capped at 99, so 150 shows "99". The early returns skip the frame changes
     * when the badge already has the target visibility, but a new count text is still set first.
     */
    public void updateCartBadge() {
        cartCount = Integer.parseInt(prefs.getString("total_cart", "0"));
        if (cartBadge != null) {
            if (cartCount == 0) {
                if (cartBadge.getVisibility() == View.GONE) {
                    return;
                }
                cartBadge.setVisibility(View.GONE);
                cartFrame.setEnabled(false);
                cartFrame.setAlpha(0.5f);
            } else {
                cartBadge.setText(String.valueOf(Math.min(cartCount, 99)));
                if (cartBadge.getVisibility() == View.VISIBLE) {
                    return;
                }
                cartBadge.setVisibility(View.VISIBLE);
                cartFrame.setEnabled(true);
                cartFrame.setAlpha(1.0f);
            }
        }
    }

    /**
     * initViews runs every time the view is created, so fields, listeners and the initial load are
     * all set up again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.geof_list, container, false);
        initViews();
        return this.rootView;
    }

    /**
     * Request code 10 is shared by the filter screen and both cart screens, so a result from any
     * of them carrying data applies its "tagsList" value as a filter. The badge is refreshed after
     * every result, including code 12.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        if (requestCode == 10 && dataIntent != null) {
            String tagsFilter = dataIntent.getExtras().getString("tagsList");
            applyTagsFilter(tagsFilter);
            filterCard.setVisibility(View.VISIBLE);
            filterTags = tagsFilter;
        }
        updateCartBadge();
    }

    @Override
    public void onCreateOptionsMenu(android.view.Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search, menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) menuItem.getActionView();
        // Search input goes to a separate SearchQueryListener bound to this fragment.
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
    }

    /**
     * The first argument is stored as geofenceIdIn and the second as geofenceName, which is also
     * the text shown on the check-out card.
     */
    public void setGeofence(String name, String icon, boolean visible) {
        geofenceName = icon;
        geofenceIdIn = name;
        if (visible) {
            checkoutCard.setVisibility(View.VISIBLE);
            customNameText.setText(icon);
        } else {
            checkoutCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTagsLoaded(ArrayList<TagRecord> tagItems) {
        // A null result is stored as is and leaves the tag strip unchanged.
        tags = tagItems;
        if (tags != null) {
            setupTagsList();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each change of hidden state clears the adapter's text filter so the full list shows
        // again.
        if (placeAdapter != null) {
            placeAdapter.filter("");
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter){
            Intent intent = new Intent(getContext(), FilterActivity.class);
            // The previous filter is sent along, and the result comes back to onActivityResult
            // under request code 10.
            intent.putExtra("filterlast", filterTags);
            this.startActivityForResult(intent, 10);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu would not run and the search and filter items
        // would not appear.
        setHasOptionsMenu(true);
    }

    /**
     * Unlike handleGeozones, this replaces the list object whenever no LocationService instance
     * exists or loadAllFlag is "1". Otherwise it appends and caches the new items only when the
     * PersonalPlaceDao cache is already non-empty.
     */
    @Override
    public void onRoutesLoaded(ArrayList<CustomerItem> routeItems) {
        progressLayout.setVisibility(View.GONE);
        if (routeItems != null) {
            Log.d("FragmentCustomer","processFinishGeozone: "+routeItems.size());
            int size=routeItems.size();
          locationService = LocationService.getInstance();
            if(locationService==null || loadAllFlag.equals("1")) {
               geozones = routeItems;
               size= geozones.size();
                saveToDatabase(routeItems);
            }else {
                geozones.addAll(routeItems);
                size= geozones.size();
                ArrayList<CustomerItem> offlineGeozones = PersonalPlaceDao.getInstance(getContext()).getPersonalPlaces();
                if (offlineGeozones != null) {
                    if (offlineGeozones.size() > 0) {
                        this.saveToDatabase(routeItems);
                    }
                }
            }
            this.showSelectedType();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The locationService field is assigned only in checkOut and onRoutesLoaded, so before
        // either runs, this check depends on the track preference alone.
        if ((locationService == null) && prefs.getString("track", "0").equals("1")) {
            Log.d("FragmentCustomer ", "onResume: " + locationService);
            startLocationService();
        }
    }

    /**
     * Any call sets loadAllFlag to "1". A filter of "0" means no tags and reloads the list; other
     * values query by tags when online, with results going to a ReportCallback.
     */
    public void applyTagsFilter(String tagsFilter) {
        loadAllFlag = "1";
        if (tagsFilter.equals("0")) {
            loadGeozones(false);
            return;
        } else if (DeviceUtils.isOnline(getContext())) {
            new TagSearcher().searchTags(getContext(), userName, password, tagsFilter, new ReportCallback(this));
        }
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Every load clears the active tag filter. With reset true, it closes an open Menu_location
     * screen and restarts paging at offset 0, limit 300 and flag "0" before requesting. Pending
     * buffered reports are sent along with each online request. Offline, it falls back to the
     * cache and shows a toast.
     */
    public void loadGeozones(boolean reset) {
        filterCard.setVisibility(View.GONE);
        filterTags = "";
        if (DeviceUtils.isOnline(getContext())) {
            progressLayout.setVisibility(View.VISIBLE);
            Log.d("FragmentCustomer ","show_geo: laoding...");
            if (reset) {
                Activity activity = Menu_location.instance;
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
                geozones.clear();
                geozoneCount = 0;
                offset = 0;
                limit = 300;
                loadAllFlag = "0";
            }
            GeoZoneApi api = new GeoZoneApi();
            api.fetchGeoZones(getContext(), userName, password, String.valueOf(offset), String.valueOf(limit), loadAllFlag, new CustomerResponseHandler(this));
            BufferedReportSender.sendPending(getContext(), userName, password);
        } else {
            this.loadOfflinePlaces();
            AppUtils.showToast(getContext(), getActivity(), getResources().getString(R.string.str17));
        }
    }

    @Override
    public void onClick(View view) {
        // The type header hides the place list and shows the type list again.
        if (view.getId() == R.id.type) {
            typeList.setVisibility(View.VISIBLE);
            geozoneList.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            typeLayout.setVisibility(View.GONE);

            return;
        }
        if (view.getId() == R.id.get_all) {
            // "Get all" requests with flag "1", so the response replaces the current list.
            loadAllFlag = "1";
            loadGeozones(false);
            return;
        }
        if (view.getId() == R.id.loadmore) {
            if (geozones == null) {
                return;
            }
            loadAllFlag = "0";
            // The next page starts after the rows already loaded; with 300 loaded, the request
            // uses offset 300 and limit 300, and flag "0" makes the response append.
            offset = geozones.size();
            limit = 300;
            loadGeozones(false);
        } else if (view.getId() == R.id.checkoutclick) {
            showCheckoutDialog();
        } else if (view.getId() == R.id.filter) {
            // Tapping the filter chip removes the tag filter by reloading the list unfiltered.
            loadGeozones(false);
            filterCard.setVisibility(View.GONE);
        } else if (view.getId() == R.id.cart_) {
            openCart();
        } else {
            Intent intent;
            if (view.getId() == R.id.fab_cart_confirm) {
                intent = new Intent(getContext(), AdminConfirmCartActivity.class);
                startActivityForResult(intent, 10);
            } else if (view.getId() == R.id.fab_not_confirm) {
                intent = new Intent(getContext(), NOTConfirmCartActivity.class);
                startActivityForResult(intent, 10);
            }
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false lets the SearchView apply its default handling.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Type names and ids come from LocationRepository; the place list and refresh layout are made
     * visible and the type list is hidden.
     */
    public void initTypeAdapter() {
        typeAdapter = new  LocationTypeAdapter(getActivity(),
                LocationRepository.getLocationTypes(getContext()));
        typeList.setAdapter(typeAdapter);
        typeList.setVisibility(View.GONE);
        geozoneList.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setupTagsList() {
        // A new adapter is built for each tag load and shown as a horizontal strip.
        tagAdapter = new TagsRecyclerAdapter(tags, getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        tagsRecycler.setLayoutManager(manager);
        tagsRecycler.setAdapter(tagAdapter);
        tagAdapter.notifyDataSetChanged();
    }
    /**
     * Always uses the ic_all icon, unlike a type tap, which passes the tapped type's own icon from
     * typeAdapter.
     */
    public void showSelectedType() {
        typeLayout.setVisibility(View.VISIBLE);
        showGeozones(R.drawable.ic_all, typeAdapter.getTypeId(selectedTypePosition));
        locationTypeText.setText(typeAdapter.getTypeName(selectedTypePosition));
    }
}
