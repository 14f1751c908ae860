/*
 * Lists users to chat with and lets the user pick several to form a group. On view creation it
 * loads the list from the server when online, replacing the local cache with the reply, and from
 * the cache when offline. The floating button collects the checked users as JSON, asks for a group
 * name in a dialog, and sends both to the server. Helper classes in the package call back into its
 * package-private fields and methods, so onCreateView must set up the views before any of them
 * run.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;
import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.Chats_Packege.adapter.PersonalAdapter;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.accident.DeviceInfo;
import com.tortenia.ruba_pits.pitslocation.api.GroupApi;
import com.tortenia.ruba_pits.pitslocation.api.PersonalListApi;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class UsersFragment extends Fragment implements View.OnClickListener {
    /**
     * Holds the latest fragment whose views were created, and stays null until one is.
     */
    private static UsersFragment instance;
    /**
     * UserListCallback refills this list in place on a successful server load, and the first
     * adapter is built over it.
     */
    List<DeviceInfo> users = new ArrayList<>();
    PersonalAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    AVLoadingIndicatorView loadingIndicator;
    private FloatingActionButton fab;
    private RecyclerView recyclerView;
    private SharedPreferences preferences;
    private View rootView;
    String userName;
    String password;

    /**
     * Lets other classes reach the fragment without a reference. It returns whichever fragment
     * last ran initViews, and nothing in this class clears it again.
     */
    public static UsersFragment getInstance() {
        return instance;
    }

    void saveUserCache(ArrayList<DeviceInfo> users) {
        if (users != null) {
            new SaveCacheTask(this, users).execute();
        }
    }

    /**
     * Refreshes the cache: ClearCacheTask deletes all cached rows and then calls saveUserCache
     * with this same list.
     */
    void clearUserCache(ArrayList<DeviceInfo> users) {
        if (users != null) {
            new ClearCacheTask(this, users).execute();
        }
    }

    /**
     * A new adapter is built for each list, so a filter held by the previous adapter is dropped,
     * and the search listener works on whichever adapter this field holds.
     */
    void showUsers(ArrayList<DeviceInfo> users) {
        adapter = new PersonalAdapter(getActivity(), users);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * UserListCallback hides the indicator again on every outcome.
     */
    void fetchUsers(String username, String password) {
        loadingIndicator.show();
        new PersonalListApi().getPersonal(getContext(), username, password, new UserListCallback(this));
    }

    private void loadLocalUsers() {
        loadingIndicator.hide();
        new LocalUsersLoadTask(this).execute();
    }

    private void initViews() {
        instance = this;
        preferences = DeviceUtils.getEncryptedPreferences(getContext());
        userName = preferences.getString("userName", "");
        password = preferences.getString("password", "");
        fab = rootView.findViewById(R.id.fab_cancel);
        fab.setOnClickListener(this);
        recyclerView = rootView.findViewById(R.id.rv_personal);
        loadingIndicator = rootView.findViewById(R.id.avi);
        refreshLayout = rootView.findViewById(R.id.refreshreport2);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setOnRefreshListener(new UserRefreshListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This first adapter keeps the list attached before any load finishes, and either load
        // path later replaces it.
        adapter = new PersonalAdapter(getActivity(), this.users);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        if (DeviceUtils.isOnline(getContext())) {
            fetchUsers(userName, password);
        } else {
            loadLocalUsers();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_chat, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_item, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new UsersSearchQueryListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    public void setFabVisibility(int visibility) {
        fab.setVisibility(visibility);
    }

    /**
     * The members arrive as JSON array text from the adapter's checked items, and
     * AddMembersCallback hides the indicator and reports the result.
     */
    void addToGroup(String groupName, String selectedJson) {
        loadingIndicator.show();
        new GroupApi().createGroup(getContext(), userName, password, groupName, selectedJson, new AddMembersCallback(this));
    }

    public void showGroupNameDialog(String selectedJson) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        // Because it is not cancelable, a back press or a touch outside does not close it; only
        // the OK and Cancel buttons do.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle(getResources().getString(R.string.enter_group));
        EditText nameInput = new EditText(getContext());
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        nameInput.setLayoutParams(layoutParams);
        alertDialogBuilder.setView(nameInput);
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.ok), new GroupNameConfirmListener(this, nameInput, selectedJson));
        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.Cancel), new GroupNameCancelListener(this));
        alertDialogBuilder.create().show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab_cancel) {
            // Example: with two users checked, the array has length 2 and its text goes to the
            // name dialog. With none checked, the not_select message is shown instead.
            JSONArray array = adapter.getCheckedItems();
            if (array.length() > 0) {
                showGroupNameDialog(array.toString());
            } else {
                AppUtils.showToast(getContext(), getActivity(), getResources().getString(R.string.not_select));
            }
        }
    }
}
