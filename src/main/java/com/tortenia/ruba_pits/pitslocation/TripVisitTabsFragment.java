/*
 * Two-tab screen, visits at position 0 and trips at position 1, each shown as a child fragment in
 * one container. onCreateView inflates the layout and runs setupTabs, which adds the tabs, shows
 * the trips fragment and selects its tab before the listener is attached, so that first selection
 * does not reach selectTab. Later selections go through TabSelectListener to selectTab, which
 * builds a fresh fragment for showFragment. showFragment adds a tab's fragment only when none with
 * its tag exists, otherwise shows the existing one, and hides the other tab's fragment. Clicks on
 * the tab strip hide the keyboard.
 */
package com.tortenia.ruba_pits.pitslocation;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.visit.VisitFragment;
import com.tortenia.ruba_pits.pitslocation.visit.TripsFragment;

public class TripVisitTabsFragment extends Fragment implements View.OnClickListener {

  private static TripVisitTabsFragment instance;
  private TabLayout tabLayout;
  private View rootView;
  private SharedPreferences prefs;
  private String tripStatus = "0";
  private String visitStatus = "0";

  public String currentTab = "0";

  private void setupTabs(){

    instance = this;

    tabLayout = rootView.findViewById(R.id.tabs);
    tabLayout.setOnClickListener(this);

    prefs = DeviceUtils.getEncryptedPreferences(getContext());

    // Exactly two tabs are added, so positions 0 and 1 are the only cases the switches below
    // handle.
    tabLayout.addTab(tabLayout.newTab());
    tabLayout.addTab(tabLayout.newTab());

    tabLayout.setTabGravity( 0);

    for (int i = 0; i < tabLayout.getTabCount(); i++) {
      switch (i) {
        case 0:

          tabLayout.getTabAt(i).setIcon(R.drawable.visit_user);

          break;
        case 1:


          tabLayout.getTabAt(i).setIcon(R.drawable.trip_user);


          break;
      }
    }


    // Trips is the starting tab: its fragment is added under "trip_visit" before any visit
    // fragment exists.
    showFragment(new TripsFragment(), 1);
    tabLayout.getTabAt(1).select();

    tabLayout.setOnTabSelectedListener(new TabSelectListener(this));


  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    // Inflate the layout for this fragment
    rootView = inflater.inflate(R.layout.fragment_main, container, false);

    setupTabs();

    return rootView;

  }





  // Shows the fragment of the chosen tab and hides the other tab's fragment
  public void showFragment(Fragment fragment, int position) {
    try {
      fragment.setArguments(new Bundle());
      FragmentManager fragmentManager = getChildFragmentManager();
      FragmentTransaction fragmentTransaction;
      switch (position) {
        case 0:

          // Tags are the lookup keys, "visit" for position 0 and "trip_visit" for 1; when a tagged
          // fragment exists the one passed in is dropped. Example: selecting visits twice adds a
          // VisitFragment once, then only shows that same instance.
          if (fragmentManager.findFragmentByTag("visit") != null){

            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.show(fragmentManager.findFragmentByTag("visit"));
            fragmentTransaction.commit();
          }
          else{
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragment_container2, fragment, "visit");
            fragmentTransaction.commit();
          }

          // Showing and hiding are committed as separate transactions.
          if (fragmentManager.findFragmentByTag("trip_visit") != null){

            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(fragmentManager.findFragmentByTag("trip_visit"));
            fragmentTransaction.commit();
          }

          break;
        case 1:

          if (fragmentManager.findFragmentByTag("trip_visit") != null){

            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.show(fragmentManager.findFragmentByTag("trip_visit"));
            fragmentTransaction.commit();
          }
          else{

           fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragment_container2, fragment, "trip_visit");
            fragmentTransaction.commit();
          }

          if (fragmentManager.findFragmentByTag("visit") != null){

            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(fragmentManager.findFragmentByTag("visit"));
            fragmentTransaction.commit();
          }
          break;
      }

    }catch (Exception e){
      // Any exception while switching is logged and not rethrown.
      Log.e("TripVisitTabsFragment", "Could not switch tab fragments", e);
    }
  }

  public void selectTab(TabLayout.Tab tab){
    Fragment selectedFragment = null;
    int position = 0;
    // A position other than 0 or 1 leaves selectedFragment null and skips the switch, though the
    // keyboard is still hidden.
    switch (tab.getPosition()) {
      case 0:
        selectedFragment = new VisitFragment();
        position = 0;

        break;
      case 1:
        selectedFragment = new TripsFragment();
        position = 1;

        break;
    }

    if (selectedFragment != null) {
      showFragment(selectedFragment, position);
    }

    AppUtils.hideKeyboard(getContext(), rootView);
  }



  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);


  }



  @Override
  public void onClick(View view) {
    // Only a click on the tab strip itself is handled.
    switch (view.getId()){
      case R.id.tabs:
        AppUtils.hideKeyboard(getContext(), view);
        break;

    }
  }




}
