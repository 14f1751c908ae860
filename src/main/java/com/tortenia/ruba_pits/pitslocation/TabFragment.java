/*
 * Hosts two tabs over one child container: position 0 shows an OrderListFragment and position 1 a
 * SalesFragment. Each fragment is added once under a fixed tag and afterwards only shown or
 * hidden, so switching tabs keeps the first instances and their state; the new instance built on
 * each switch is used only the first time. Tab changes go to a TabSelectedListener that receives
 * this fragment, and selectTab hides the keyboard after each switch.
 */
package com.tortenia.ruba_pits.pitslocation;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.FragmentOrder.SalesFragment;
import com.tortenia.ruba_pits.pitslocation.orderlist.OrderListFragment;

public class TabFragment extends Fragment implements View.OnClickListener {
	private TabLayout tabLayout;
	private SharedPreferences prefs;
	private View rootView;
	private static TabFragment instance;
	/**
	 * Passed as the "name" and "TimeSelect" arguments to the type 1 fragment; both start as "0"
	 * and are not changed in this class.
	 */
	private String selectedName = "0", selectedTimeSelect = "0";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_main, container, false);
		setupTabs();
		return rootView;
	}


	private void setupTabs() {
		instance = TabFragment.this;
		tabLayout = rootView.findViewById(R.id.tabs);
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		tabLayout.setOnClickListener(this);
		prefs = DeviceUtils.getEncryptedPreferences(getContext());
		String username = prefs.getString("userName", "");
		String pass = prefs.getString("password", "");

		TabLayout.Tab warehouseTab = tabLayout.newTab();
		warehouseTab.setText(R.string.Warehouse);
		tabLayout.addTab(warehouseTab);
		TabLayout.Tab actionsTab = tabLayout.newTab();
		actionsTab.setText(R.string.actions);
		tabLayout.addTab(actionsTab);

		// The first tab's fragment is shown directly, before the listener is attached, so
		// selecting tab 0 here does not go through the listener.
		showFragment(new OrderListFragment(), 0);
		tabLayout.getTabAt(0).select();

		tabLayout.setOnTabSelectedListener(new TabSelectedListener(this));
	}
	public void showFragment(Fragment selectedFragment, int type) {
		// Any exception, such as a commit after the host has saved its state, is swallowed and the
		// container is left as it was.
		try {
			Bundle arg = new Bundle();
			// Only type 1 receives arguments; type 0 gets an empty bundle.
			if (type == 1) {
				arg.putString("name", selectedName);
				arg.putString("TimeSelect", selectedTimeSelect);
			}
			// Arguments are set even when this instance is discarded because a fragment with the
			// same tag already exists.
			selectedFragment.setArguments(arg);
			FragmentManager fragmentManager = getChildFragmentManager();
			// Type 0 example: the first call adds OrderListFragment under "stockq"; later calls
			// find that tag and only show it, while any "stockout" fragment is hidden.
			if (type == 0) {
				if (fragmentManager.findFragmentByTag("stockq") != null) {
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					transaction.show(fragmentManager.findFragmentByTag("stockq"));
					transaction.commit();
				} else {
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					transaction.add(R.id.fragment_container2, selectedFragment, "stockq");
					transaction.commit();
				}
				if (fragmentManager.findFragmentByTag("stockout") != null) {
					FragmentTransaction transaction1 = fragmentManager.beginTransaction();
					transaction1.hide(fragmentManager.findFragmentByTag("stockout"));
					transaction1.commit();
				}


			} else if (type == 1) {
				// Type 1 mirrors type 0 with the two tags swapped; any other type changes nothing.
				if (fragmentManager.findFragmentByTag("stockout") != null) {
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					transaction.show(fragmentManager.findFragmentByTag("stockout"));
					transaction.commit();

				} else {
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					transaction.add(R.id.fragment_container2, selectedFragment, "stockout");
					transaction.commit();
				}
				if (fragmentManager.findFragmentByTag("stockq") != null) {
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					transaction.hide(fragmentManager.findFragmentByTag("stockq"));
					transaction.commit();
				}

			}
		} catch (Exception ignored) {

		}

	}

	public void selectTab(TabLayout.Tab tab) {

		 Fragment selectedFragment = null;
		// Positions other than 0 and 1 show no fragment but still hide the keyboard.
		switch (tab.getPosition()) {

			case 0:
				selectedFragment = new OrderListFragment();
				showFragment(selectedFragment, 0);
				break;
			case 1:
				selectedFragment = new SalesFragment();
				showFragment(selectedFragment, 1);
				break;

		}
		AppUtils.hideKeyboard(getContext(),rootView);
	}

	@Override
	public void onClick(View v) {
		// Clicks on the tab strip itself only hide the keyboard.
		if (v.getId() == R.id.tabs)
			AppUtils.hideKeyboard(getContext(), v);

	}
}
