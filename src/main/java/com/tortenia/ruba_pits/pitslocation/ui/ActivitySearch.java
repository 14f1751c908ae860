/*
 * Lists policy entries, lets the user search them and hands the chosen entry back to the caller.
 * The search menu's query listener drives searchUsers, which asks AccidentSearchApi for matches
 * and passes the reply to PolicySearchCallback. A chosen entry goes back through returnSelection in the
 * itemString extra with result code 10. The search extra chooses between a plain search list and
 * one that starts with a manual-entry row.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.accident.PolicyInfo;
import com.tortenia.ruba_pits.pitslocation.api.AccidentSearchApi;
import com.tortenia.ruba_pits.pitslocation.util.LocaleManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class ActivitySearch extends AppCompatActivity implements View.OnClickListener {

    /**
     * Empty queries are ignored, so the loading indicator appears only when a request is actually
     * sent. The first two arguments are always passed as empty strings.
     */
    final void searchUsers(String query) {
        if(query.length() > 0) {
            loadingIndicator.setVisibility(View.VISIBLE);
            new AccidentSearchApi().searchAccidents(this, "", "", query, new PolicySearchCallback(this));
        }
    }

    /**
     * initViews sets this to the most recently created screen. onDestroy clears it when that
     * screen is destroyed.
     */
    private static ActivitySearch instance;

    public static ActivitySearch getInstance(){
        return instance;
    }

    private void initViews(){
        instance = this;
        loadingIndicator = findViewById(R.id.avi);
        recyclerView = findViewById(R.id.rv_user);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        setupAdapter();
    }


    /**
     * Back does not return to the previous screen. It starts Menu in a fresh task and clears every
     * activity in the current task, this one included.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, Menu.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    AVLoadingIndicatorView loadingIndicator;

    boolean searchMode = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        LocaleManager.getInstance(this).applyLocale();

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_search_user);

        Log.d("ActivitySearch", "onCreate: ");

        // searchMode must be known before initViews runs, because setupAdapter reads it to build
        // the first list. Without the extra it stays false.
        if(getIntent().hasExtra("search")) {
            searchMode = getIntent().getExtras().getBoolean("search");
        }

        Log.d("ActivitySearch", "onCreate: isSearch Value " + searchMode);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocaleManager.getInstance(this).applyLocale();
        getSupportActionBar().setTitle("");
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.search_item, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new PolicySearchQueryListener(this, searchView));
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The keyboard is hidden only when the focused view is an EditText, and this happens
            // before the screen closes.
            if (getCurrentFocus() != null && getCurrentFocus() instanceof EditText) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

    }

    RecyclerView recyclerView;
    PersonListAdapter adapter;

    /**
     * Outside search mode the list starts with one placeholder row, labelled by enter_man and with
     * "0" as its second value. In search mode the list starts empty.
     */
    final void setupAdapter() {
        ArrayList<PolicyInfo> data = new ArrayList<>();
        if(!searchMode) {
            data.add(new PolicyInfo(getResources().getString(R.string.enter_man), "0", "", ""));
        }
        adapter = new PersonListAdapter(this, data, searchMode);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Writes the selection onto the launching intent under itemString, sets result code 10 and
     * finishes. The caller receives it through its own result handling.
     */
    public void returnSelection(PolicyInfo policyInfo) {
        Intent intent = getIntent();
        Gson gson = new Gson();
        String json = gson.toJson(policyInfo);
        intent.putExtra("itemString", json);
        setResult(10, intent);
        finish();
    }

    final void search(String query) {
        searchUsers(query);
    }

    final void selectPerson(PolicyInfo policyInfo) {
        returnSelection(policyInfo);
    }

    /** A failed search shows the starting list again. */
    final void onSearchFailed() {
        setupAdapter();
    }

    /** "Add accident" from a vehicle's information: that vehicle's policy is the selection. */
    public void setCarInfo(PolicyInfo car) {
        returnSelection(car);
    }
}
