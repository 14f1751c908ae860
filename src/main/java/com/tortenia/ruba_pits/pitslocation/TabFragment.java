package com.tortenia.ruba_pits.pitslocation;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.D;
import androidx.fragment.app.i;
import androidx.fragment.app.o;

import com.google.android.material.tabs.TabLayout;
import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.FragmentOrder.SalesFragment;
import com.tortenia.ruba_pits.pitslocation.orderlist.OrderListFragment;

/**
 * Two-tab host that keeps both child fragments under tags and shows one while hiding the other.
 */
public class TabFragment extends i implements View.OnClickListener {
	private TabLayout tabLayout;
	private SharedPreferences prefs;
	private View rootView;
	private static TabFragment instance;
	/**
	 * Sent only to the type 1 fragment; both default to "0" and nothing here changes them.
	 */
	private String selectedName = "0", selectedTimeSelect = "0";
	@Override
	public void c(Bundle savedInstanceState) {
		super.c(savedInstanceState);
	}

	@Override
	public void X() {
		super.X();
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// This calls the creation hook again with the saved state rather than a view-creation
		// super method.
		super.c(savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_main, container, false);
		setupTabs();
		return rootView;
	}


	private void setupTabs() {
		instance = TabFragment.this;
		tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		tabLayout.setOnClickListener(this);
		prefs = DeviceUtils.getEncryptedPreferences(u());
		String username = prefs.getString("userName", "");
		String pass = prefs.getString("password", "");

		TabLayout.f_2 warehouseTab = tabLayout.b();
		warehouseTab.d(R.string.Warehouse);
		tabLayout.a(warehouseTab);
		TabLayout.f_2 actionsTab = tabLayout.b();
		actionsTab.d(R.string.actions);
		tabLayout.a(actionsTab);

		// Shows the first tab's fragment before the listener is attached, so selecting tab 0 here
		// does not add it again.
		showFragment(new OrderListFragment(), 0);
		tabLayout.a(0).h();

		tabLayout.setOnTabSelectedListener(new TabSelectedListener(this));
	}
	/**
	 * type 0 uses tag "stockq", type 1 uses "stockout"; any other type only sets arguments.
	 */
	public void showFragment(i selectedFragment, int type) {
		try {
			Bundle arg = new Bundle();
			// Arguments are set even when an existing tagged fragment is reused, and the new
			// instance is then discarded.
			if (type == 1) {
				arg.putString("name", selectedName);
				arg.putString("TimeSelect", selectedTimeSelect);
			}
			selectedFragment.m(arg);
			o fragmentManager = t();
			if (type == 0) {
				// An existing fragment is shown again rather than replaced, so it keeps its state
				// across tab switches.
				if (fragmentManager.a("stockq") != null) {
					D transaction = fragmentManager.a();
					transaction.c(fragmentManager.a("stockq"));
					transaction.a();
				} else {
					D transaction = fragmentManager.a();
					transaction.a(R.id.fragment_container2, selectedFragment, "stockq");
					transaction.a();
				}
				if (fragmentManager.a("stockout") != null) {
					D transaction1 = fragmentManager.a();
					transaction1.a(fragmentManager.a("stockout"));
					transaction1.a();
				}


			} else if (type == 1) {
				if (fragmentManager.a("stockout") != null) {
					D transaction = fragmentManager.a();
					transaction.c(fragmentManager.a("stockout"));
					transaction.a();

				} else {
					D transaction = fragmentManager.a();
					transaction.a(R.id.fragment_container2, selectedFragment, "stockout");
					transaction.a();
				}
				if (fragmentManager.a("stockq") != null) {
					D transaction = fragmentManager.a();
					transaction.a(fragmentManager.a("stockq"));
					transaction.a();
				}

			}
		} catch (Exception ignored) {

		}

	}

	public void selectTab(TabLayout.f_2 tab) {

		 i selectedFragment = null;
		// Only positions 0 and 1 are handled; any other position just hides the keyboard.
		switch (tab.c()) {

			case 0:
				selectedFragment = new OrderListFragment();
				showFragment(selectedFragment, 0);
				break;
			case 1:
				selectedFragment = new SalesFragment();
				showFragment(selectedFragment, 1);
				break;

		}
		AppUtils.hideKeyboard(u(),rootView);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tabs)
			AppUtils.hideKeyboard(u(), v);

	}
}
