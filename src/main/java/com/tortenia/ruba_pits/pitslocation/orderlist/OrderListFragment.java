/*
 * Fragment that loads cart items in the background and lists them with search and
 * swipe-to-refresh. onCreateView calls bindViews before loadOrders, because loading needs the
 * stored credentials and the progress layout that bindViews finds. ItemListTask reports back
 * through onCartLoaded, which builds the adapter. The search menu and the refresh gesture reach
 * back into the fragment through SearchQueryListener and OrderRefreshListener, which is why
 * adapter and refreshLayout are package-visible.
 */
package com.tortenia.ruba_pits.pitslocation.orderlist;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.Cart.network.CartItem;
import com.tortenia.ruba_pits.pitslocation.Cart.network.CartListener;
import com.tortenia.ruba_pits.pitslocation.Cart.network.ItemListTask;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends Fragment implements CartListener {

    private View rootView;
    private ListView listView;
    SwipeRefreshLayout refreshLayout;
    private ItemListTask loadTask;
    private LinearLayout progressLayout;
    OrderListAdapter adapter;
    private String userName, password, adminFlag;
    private SharedPreferences preferences;
    private List<CartItem> orders;

    /**
     * Reads userName, password and admin from encrypted preferences, each empty when absent, and
     * registers the refresh listener.
     */
    private void bindViews()
    {
        preferences = DeviceUtils.getEncryptedPreferences(getContext());
        userName = preferences.getString("userName", "");
        password = preferences.getString("password", "");
        adminFlag = preferences.getString("admin", "");

        listView = rootView.findViewById(R.id.mylistview_item);
        progressLayout = rootView.findViewById(R.id.linlaHeaderProgress);
        refreshLayout = rootView.findViewById(R.id.refrelist);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setOnRefreshListener(new OrderRefreshListener(this));
    }

    /**
     * Builds a fresh adapter on each call and hands it the orders list itself, so later searches
     * modify that list in place.
     */
    private void bindAdapter()
    {
        try {
            if (orders != null) {
                adapter = new OrderListAdapter(getContext(), R.layout.viewlist, orders);
                listView.setAdapter(adapter);
            }
        }catch (Exception e){}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order, container, false);

        bindViews();
        loadOrders();
        return rootView;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.search_item, menu);
        final MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
    }

    /**
     * Null or empty results leave the earlier list and adapter on screen and only show a toast.
     */
    @Override
    public void onCartLoaded(ArrayList<CartItem> orderList, String deliveryFee) {

        progressLayout.setVisibility(View.GONE);
        if (orderList != null && orderList.size() > 0)
        {
            // The new list replaces the old reference, and bindAdapter then replaces the previous
            // adapter.
            orders = orderList;
            bindAdapter();
        }
        else
        {
            AppUtils.showToast(getContext(), getActivity(), getResources().getString(R.string.noitem));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A load still running is cancelled, so its reply never reaches a detached fragment;
        // onCreateView loads again.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not called and the search item does not
        // appear.
        setHasOptionsMenu(true);
    }

    /**
     * Runs the task on the thread pool executor, so it does not queue behind other AsyncTasks on
     * the default serial executor. Each call starts a new task and keeps only the latest in
     * loadTask, which onDestroyView cancels.
     */
    public void loadOrders()
    {
        if (DeviceUtils.isOnline(getContext()))
        {
            progressLayout.setVisibility(View.VISIBLE);
            loadTask = new ItemListTask(userName, password, adminFlag, this, getContext(), "show");
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else
        {
            // When offline, an empty list is bound so the ListView shows no rows, and then a toast
            // is shown.
            orders = new ArrayList<>();
            bindAdapter();
            AppUtils.showToast(getContext(), getActivity(), getResources().getString(R.string.str17));
        }
    }


}
