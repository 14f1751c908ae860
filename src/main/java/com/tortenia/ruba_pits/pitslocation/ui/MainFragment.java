/*
 * Hosts a five-tab bar and switches child fragments inside one container by showing and hiding
 * them under the tags "map", "home", "customer", "calendar" and "noti". onCreateView inflates the
 * layout and reads the "name" argument. setupTabs then reads stored login values and flags, starts
 * a background request for a notification total, builds the tabs, shows a first fragment and
 * finally attaches MainTabListener, which sends later selections through onTabChosen to
 * showFragment. The request's result reaches setCartCount, which updates a badge kept in static
 * fields shared by every instance.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.AccidentList.AccidentListFragment;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.NotiReplay.NotiReplayItem;
import com.tortenia.ruba_pits.pitslocation.NotiReplay.ReplayReportFragment;
import com.tortenia.ruba_pits.pitslocation.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class MainFragment extends Fragment implements View.OnClickListener {
    /**
     * Set by setupTabs, so getInstance returns null until a fragment has built its tabs, and after
     * that the one that did so last.
     */
    private static MainFragment instance;
    /**
     * Replaced in onCreateView by the "name" argument; setupTabs picks the first tab from it, and
     * "00" and "11" are the values it acts on.
     */
    public String name = "0";
    /**
     * Static, so the count and the badge are shared across instances; the badge is looked up again
     * each time onCreateView runs.
     */
    static int cartCount = 0;
    static TextView cartBadge;
    String insurance;
    /**
     * selectedName and selectedTime are read only by showFragment for index 1, where they become
     * the "name" and "TimeSelect" arguments, with "0" until selectTab sets them.
     */
    private String selectedName = "0";
    private View rootView;
    private String selectedTime = "0";
    private TabLayout tabLayout;
    /**
     * Flag loaded from preferences; "1" is the only value it is compared against.
     */
    String visitReport = "0";
    /**
     * Kept so onDestroy can cancel a request that is still running; it stays null when the device
     * was offline.
     */
    private NotificationCountTask task;
    private SharedPreferences prefs;

    public static MainFragment getInstance() {
        return instance;
    }

    /**
     * Must run after rootView is inflated, because both this method and NotificationCountTask's
     * field initialiser look up views in it.
     */
    private void setupTabs() {
        instance = this;
        this.tabLayout = this.rootView.findViewById(R.id.tabs);
        this.tabLayout.setOnClickListener(this);
        // Missing keys fall back to empty credentials and "0" flags, so with nothing stored tab 2
        // gets a CustomerFragment.
        prefs = DeviceUtils.getEncryptedPreferences(getContext());
        String userName = prefs.getString("userName", "");
        String pass = prefs.getString("password", "");
        visitReport = prefs.getString("visit_report", "0");
        insurance = prefs.getString("insurance", "0");
        // When offline, no request is made and the badge keeps the zero that onCreateView sets.
        if (DeviceUtils.isOnline(getContext())) {
            task = new NotificationCountTask(userName, pass);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        // Four plain tabs plus a fifth with a custom layout; onCreateView relies on tab 4 having
        // that custom view to find the badge.
        this.tabLayout.addTab(this.tabLayout.newTab());
        this.tabLayout.addTab(this.tabLayout.newTab());
        this.tabLayout.addTab(this.tabLayout.newTab());
        this.tabLayout.addTab(this.tabLayout.newTab());

        TabLayout.Tab tab = this.tabLayout.newTab();
        tab.setCustomView(R.layout.feed_update_count);
        this.tabLayout.addTab(tab);
        // Gravity 0 is TabLayout.GRAVITY_FILL, which spreads the tabs across the full width.
        this.tabLayout.setTabGravity(0);
        // Gives tabs 0 to 4 their icons in order; with exactly five tabs, the default branch is
        // never taken.
        for (int i = 0; i < this.tabLayout.getTabCount(); i++) {
            int icon;
            TabLayout.Tab current;
            switch (i) {
                case 0:
                    current = this.tabLayout.getTabAt(i);
                    icon = R.drawable.ic_maploc_;
                    break;
                case 1:
                    current = this.tabLayout.getTabAt(i);
                    icon = R.drawable.ic_repoertwrite_;
                    break;
                case 2:
                    current = this.tabLayout.getTabAt(i);
                    icon = R.drawable.ic_customers_;
                    break;
                case 3:
                    current = this.tabLayout.getTabAt(i);
                    icon = R.drawable.ic_calender_;
                    break;
                case 4:
                    current = this.tabLayout.getTabAt(i);
                    icon = R.drawable.ic_chat_;
                    break;
                default:
                    continue;
            }
            current.setIcon(icon);
        }

        Fragment fragment;
        String str = this.name;
        // 65535 is the largest char and means no match. The hash narrows the candidate and equals
        // confirms it: "00" hashes to 48*31+48 = 1536, "11" to 1568 and "22" to 1600. A null name
        // makes hashCode throw.
        char c = 65535;
        switch (str.hashCode()) {
            case 1536:
                if (str.equals("00")) {
                    c = 0;
                    break;
                }
                break;
            case 1568:
                if (str.equals("11")) {
                    c = 1;
                    break;
                }
                break;
            case 1600:
                if (str.equals("22")) {
                    c = 2;
                    break;
                }
                break;
        }
        // Match 0 ("00") opens tab 2 and match 1 ("11") opens the map tab; "22" and anything
        // unmatched go to the default branch, which also opens tab 2.
        switch (c) {
            case 0:
                // Insurance "1" swaps the customer list for the accident list, which is still
                // shown under the "customer" tag.
                if (insurance.equals("1")) fragment = new AccidentListFragment();
                else fragment = new CustomerFragment();
                this.showFragment(fragment, 2);
                this.tabLayout.getTabAt(2).select();
                break;
            case 1:
                this.showFragment(new MapFragment(), 0);
                this.tabLayout.getTabAt(0).select();
                break;
            default:
                if (this.visitReport.equals("1")) {
                    if (insurance.equals("1")) fragment = new AccidentListFragment();
                    else fragment = new CustomerFragment();
                } else {
                    if (insurance.equals("1")) fragment = new AccidentListFragment();
                    else fragment = new CustomerFragment();
                }
                this.showFragment(fragment, 2);
                this.tabLayout.getTabAt(2).select();
                break;
        }

        // Attached only after the first fragment is shown, so the selections above do not run
        // onTabChosen; showFragment has already been called directly.
        tabLayout.setOnTabSelectedListener(new MainTabListener(this));
    }

    @Override
    public void onDestroy() {
        // Only a running task is cancelled. cancel(true) interrupts its thread, and a cancelled
        // AsyncTask does not call onPostExecute, so no count is applied after the fragment is
        // gone.
        if (this.task != null && this.task.getStatus() == AsyncTask.Status.RUNNING) this.task.cancel(true);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreate(bundle);
        this.rootView = layoutInflater.inflate(R.layout.fragment_main, viewGroup, false);
        // The fragment needs arguments: a null bundle throws here, and a missing "name" leaves
        // null, which makes setupTabs throw.
        this.name = getArguments().getString("name");
        this.setupTabs();
        // Tab 4's custom view comes from setupTabs, and the static badge now points at this
        // instance's view.
        cartBadge = this.tabLayout.getTabAt(4).getCustomView().findViewById(R.id.cart_badge);
        // Hides the badge until the background count arrives.
        this.setCartCount(0);
        return this.rootView;
    }

    /**
     * Stores the name and time first, so they are in place when a selection leads to showFragment
     * with index 1. The tabs are found through the host activity, and a missing activity or tab is
     * swallowed by the catch. Selecting the tab that is already selected fires only
     * onTabReselected, which does nothing.
     */
    public void selectTab(int position, String name, String time) {
        try {
            this.selectedName = name;
            this.selectedTime = time;
            ((TabLayout) getActivity().findViewById(R.id.tabs)).getTabAt(position).select();
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the fragment for index i in fragment_container2 and hides the other four tags, using a
     * separate transaction and commit for each step. For indexes 0 and 2, an existing fragment
     * with the tag is shown and the passed one is added only when none exists. Indexes 3 and 4 add
     * the passed fragment each time without looking for an existing one.
     */
    public void showFragment(Fragment fragment, int i) {
        // Any exception, such as the IllegalStateException that commit throws after the host's
        // state is saved, is swallowed, and the steps after it are skipped.
        try {
            // Tab 1 always adds a fresh fragment so that its arguments are applied
            boolean forceAdd = false;
            // Every fragment receives a bundle, but only index 1 fills it.
            Bundle bundle = new Bundle();
            if (i == 1) {
                bundle.putString("name", this.selectedName);
                bundle.putString("TimeSelect", this.selectedTime);
                forceAdd = true;
            }
            fragment.setArguments(bundle);
            FragmentManager supportFragmentManager = getChildFragmentManager();
            FragmentTransaction beginTransaction;
            Fragment findFragmentByTag;
            switch (i) {
                case 0:
                    if (supportFragmentManager.findFragmentByTag("map") != null) {
                        beginTransaction = supportFragmentManager.beginTransaction();
                        beginTransaction.show(supportFragmentManager.findFragmentByTag("map"));
                        beginTransaction.commit();
                    } else {
                        beginTransaction = supportFragmentManager.beginTransaction();
                        beginTransaction.add(R.id.fragment_container2, fragment, "map");
                        beginTransaction.commit();
                    }
                    if (supportFragmentManager.findFragmentByTag("home") != null) {
                        beginTransaction = supportFragmentManager.beginTransaction();
                        beginTransaction.hide(supportFragmentManager.findFragmentByTag("home"));
                        beginTransaction.commit();
                    }
                    if (supportFragmentManager.findFragmentByTag("customer") != null) {
                        beginTransaction = supportFragmentManager.beginTransaction();
                        beginTransaction.hide(supportFragmentManager.findFragmentByTag("customer"));
                        beginTransaction.commit();
                    }
                    if (supportFragmentManager.findFragmentByTag("calendar") != null) {
                        beginTransaction = supportFragmentManager.beginTransaction();
                        beginTransaction.hide(supportFragmentManager.findFragmentByTag("calendar"));
                        beginTransaction.commit();
                    }
                    // Each branch hides its last tag through the shared code after the switch;
                    // when that tag has no fragment, the method returns early instead.
                    if (supportFragmentManager.findFragmentByTag("noti") == null) return;
                    beginTransaction = supportFragmentManager.beginTransaction();
                    findFragmentByTag = supportFragmentManager.findFragmentByTag("noti");
                    break;
                case 1:
                    // forceAdd is always true here, so the show branch is never taken and each
                    // call adds a new fragment tagged "home".
                    if (supportFragmentManager.findFragmentByTag("home") != null && !forceAdd) {
                        beginTransaction = supportFragmentManager.beginTransaction();
                        beginTransaction.show(supportFragmentManager.findFragmentByTag("home"));
                        beginTransaction.commit();
                    } else {
                        beginTransaction = supportFragmentManager.beginTransaction();
                        beginTransaction.add(R.id.fragment_container2, fragment, "home");
                        beginTransaction.commit();
                    }
                    if (supportFragmentManager.findFragmentByTag("customer") != null) {
                        beginTransaction = supportFragmentManager.beginTransaction();
                        beginTransaction.hide(supportFragmentManager.findFragmentByTag("customer"));
                        beginTransaction.commit();
                    }
                    if (supportFragmentManager.findFragmentByTag("map") != null) {
                        beginTransaction = supportFragmentManager.beginTransaction();
                        beginTransaction.hide(supportFragmentManager.findFragmentByTag("map"));
                        beginTransaction.commit();
                    }
                    if (supportFragmentManager.findFragmentByTag("calendar") != null) {
                        beginTransaction = supportFragmentManager.beginTransaction();
                        beginTransaction.hide(supportFragmentManager.findFragmentByTag("calendar"));
                        beginTransaction.commit();
                    }
                    if (supportFragmentManager.findFragmentByTag("noti") == null) return;
                    beginTransaction = supportFragmentManager.beginTransaction();
                    findFragmentByTag = supportFragmentManager.findFragmentByTag("noti");
                    break;
                case 2:
                    if (supportFragmentManager.findFragmentByTag("customer") != null) {
                        beginTransaction = supportFragmentManager.beginTransaction();
                        beginTransaction.show(supportFragmentManager.findFragmentByTag("customer"));
                        beginTransaction.commit();
                    } else {
                        beginTransaction = supportFragmentManager.beginTransaction();
                        beginTransaction.add(R.id.fragment_container2, fragment, "customer");
                        beginTransaction.commit();
                    }
                    if (supportFragmentManager.findFragmentByTag("home") != null) {
                        beginTransaction = supportFragmentManager.beginTransaction();
                        beginTransaction.hide(supportFragmentManager.findFragmentByTag("home"));
                        beginTransaction.commit();
                    }
                    if (supportFragmentManager.findFragmentByTag("map") != null) {
                        beginTransaction = supportFragmentManager.beginTransaction();
                        beginTransaction.hide(supportFragmentManager.findFragmentByTag("map"));
                        beginTransaction.commit();
                    }
                    if (supportFragmentManager.findFragmentByTag("calendar") != null) {
                        beginTransaction = supportFragmentManager.beginTransaction();
                        beginTransaction.hide(supportFragmentManager.findFragmentByTag("calendar"));
                        beginTransaction.commit();
                    }
                    if (supportFragmentManager.findFragmentByTag("noti") == null) return;
                    beginTransaction = supportFragmentManager.beginTransaction();
                    findFragmentByTag = supportFragmentManager.findFragmentByTag("noti");
                    break;
                case 3:
                    beginTransaction = supportFragmentManager.beginTransaction();
                    beginTransaction.add(R.id.fragment_container2, fragment, "calendar");
                    beginTransaction.commit();
                    if (supportFragmentManager.findFragmentByTag("home") != null) {
                        beginTransaction = supportFragmentManager.beginTransaction();
                        beginTransaction.hide(supportFragmentManager.findFragmentByTag("home"));
                        beginTransaction.commit();
                    }
                    if (supportFragmentManager.findFragmentByTag("map") != null) {
                        beginTransaction = supportFragmentManager.beginTransaction();
                        beginTransaction.hide(supportFragmentManager.findFragmentByTag("map"));
                        beginTransaction.commit();
                    }
                    if (supportFragmentManager.findFragmentByTag("customer") != null) {
                        beginTransaction = supportFragmentManager.beginTransaction();
                        beginTransaction.hide(supportFragmentManager.findFragmentByTag("customer"));
                        beginTransaction.commit();
                    }
                    if (supportFragmentManager.findFragmentByTag("noti") == null) return;
                    beginTransaction = supportFragmentManager.beginTransaction();
                    findFragmentByTag = supportFragmentManager.findFragmentByTag("noti");
                    break;
                // Index 4 ends by hiding "calendar", the one tag not hidden in the steps above.
                case 4:
                    beginTransaction = supportFragmentManager.beginTransaction();
                    beginTransaction.add(R.id.fragment_container2, fragment, "noti");
                    beginTransaction.commit();
                    if (supportFragmentManager.findFragmentByTag("home") != null) {
                        beginTransaction = supportFragmentManager.beginTransaction();
                        beginTransaction.hide(supportFragmentManager.findFragmentByTag("home"));
                        beginTransaction.commit();
                    }
                    if (supportFragmentManager.findFragmentByTag("map") != null) {
                        beginTransaction = supportFragmentManager.beginTransaction();
                        beginTransaction.hide(supportFragmentManager.findFragmentByTag("map"));
                        beginTransaction.commit();
                    }
                    if (supportFragmentManager.findFragmentByTag("customer") != null) {
                        beginTransaction = supportFragmentManager.beginTransaction();
                        beginTransaction.hide(supportFragmentManager.findFragmentByTag("customer"));
                        beginTransaction.commit();
                    }
                    if (supportFragmentManager.findFragmentByTag("calendar") == null) return;
                    beginTransaction = supportFragmentManager.beginTransaction();
                    findFragmentByTag = supportFragmentManager.findFragmentByTag("calendar");
                    break;
                // Indexes outside 0 to 4 change nothing.
                default:
                    return;
            }
            // Reached by every branch whose last tag exists; for example, index 2 with a "noti"
            // fragment present hides it here.
            beginTransaction.hide(findFragmentByTag);
            beginTransaction.commit();
        } catch (Exception ignored) {
        }
    }

    /**
     * Creates a new fragment on each selection; for tabs 0 and 2 it goes unused when the tagged
     * fragment already exists.
     */
    public void onTabChosen(TabLayout.Tab tab) {
        Fragment fragment;
        int position = tab.getPosition();
        switch (position) {
            case 0:
                fragment = new MapFragment();
                showFragment(fragment, position);
                break;
            case 1:
                // Tab 1 changes no fragment whatever visitReport holds, so the fragment shown
                // before stays visible.
                if (!this.visitReport.equals("1")) break;
                break;
            case 2:
                if (insurance.equals("1")) fragment = new AccidentListFragment();
                else fragment = new CustomerFragment();
                showFragment(fragment, position);
                break;
            case 3:
                fragment = new CalendarFragment();
                showFragment(fragment, position);
                break;
            case 4:
                fragment = new ReplayReportFragment();
                showFragment(fragment, position);
                break;
            default:
                break;
        }
        // Runs for every position, including tab 1.
        AppUtils.hideKeyboard(getContext(), this.rootView);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Stores the count even before a badge exists. Zero hides the badge, and any other value is
     * shown capped at 99, so 150 shows as "99". Visibility is changed only when it differs.
     */
    public void setCartCount(int i) {
        cartCount = i;
        if (cartBadge != null) {
            if (cartCount == 0) {
                if (cartBadge.getVisibility() != View.GONE) cartBadge.setVisibility(View.GONE);
                return;
            }
            // Negative values pass through unchanged, since Math.min(-3, 99) is -3.
            cartBadge.setText(String.valueOf(Math.min(cartCount, 99)));
            if (cartBadge.getVisibility() != View.VISIBLE) cartBadge.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onClick(View view) {
        // Only clicks on the tab bar view itself, registered in setupTabs, are handled, and they
        // just hide the keyboard.
        switch (view.getId()) {
            case R.id.tabs: {
                AppUtils.hideKeyboard(getContext(), view);
            }
        }
    }

    /**
     * Posts the stored credentials with page "totalnotification" to the base URL's personal.php
     * and returns the JSON "total" field as a string, or null on any failure. onPostExecute then
     * turns that string into the badge count on the main thread.
     */
    private class NotificationCountTask extends AsyncTask<Object, Object, String> {
        ArrayList<NotiReplayItem> replays = new ArrayList<>();
        /**
         * Initialised when the task is constructed, so rootView must already be inflated.
         */
        LinearLayout headerProgress = MainFragment.this.rootView.findViewById(R.id.linlaHeaderProgress);
        private String password;
        private String userName;

        public NotificationCountTask(String userName, String password) {
            this.userName = userName;
            this.password = password;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Null gives a zero badge. A non-numeric total, such as the empty string optString
                // returns when "total" is absent, makes parseInt throw and leaves the badge
                // unchanged.
                if(result != null)
                    setCartCount(Integer.parseInt(result));
                else
                    setCartCount(0);
            } catch (Exception ignored) {
            }
        }

        @Override
        protected String doInBackground(Object... objects) {
            HttpClient client = new DefaultHttpClient();
            try {
                String url = AppUtils.getBaseUrl(getContext()) + "/personal.php";
                HttpPost post = new HttpPost(url);
                List<NameValuePair> dataToSend = new ArrayList<>(5);
                dataToSend.add(new BasicNameValuePair("USER", userName));
                dataToSend.add(new BasicNameValuePair("PASS", password));
                dataToSend.add(new BasicNameValuePair("page", "totalnotification"));
                // Form-encodes the three fields as UTF-8.
                post.setEntity(new UrlEncodedFormEntity(dataToSend, "UTF-8"));
                HttpResponse httpResponse = client.execute(post);
                HttpEntity entity = httpResponse.getEntity();
                replays.clear();
                if (entity != null) {
                    String response = EntityUtils.toString(entity);
                    if (response != null) {
                        // A body that is not a JSON object throws JSONException, which the generic
                        // catch absorbs, so the result is null.
                        JSONObject jObj = new JSONObject(response);
                        return jObj.optString("total");
                    }
                }
            } catch (UnsupportedEncodingException | ClientProtocolException ignored) {
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception ignored) {
            } finally {
                // Runs on every exit, including the return above, so the client's connections are
                // released each time.
                client.getConnectionManager().shutdown();
            }
            return null;
        }
    }
}
