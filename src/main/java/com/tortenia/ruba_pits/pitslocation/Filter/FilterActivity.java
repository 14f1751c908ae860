package com.tortenia.ruba_pits.pitslocation.Filter;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.Tags.FetchTagsTask;
import com.tortenia.ruba_pits.pitslocation.Tags.TagItem;
import com.tortenia.ruba_pits.pitslocation.Tags.TagRecord;
import com.tortenia.ruba_pits.pitslocation.Tags.TagsLoadCallback;
import com.tortenia.ruba_pits.pitslocation.Tags.TagsRecyclerAdapter;

import java.util.ArrayList;

/**
 * Filter of the customer list by tag fields: the tag groups as chips (a selected chip limits the
 * field list to its group), the fields to tick, a search over the field names. Confirming returns
 * the ticked field ids as "tagsList" ("4,7,0"; "0" alone means no filter). The extra "filterlast"
 * holds the ids of the filter in use, which start ticked.
 */
public class FilterActivity extends Activity implements View.OnClickListener, TagsLoadCallback,
        SearchView.OnQueryTextListener {
    private static FilterActivity instance;
    private RecyclerView tagsRecycler;
    private ListView fieldsList;
    private LinearLayout progressLayout;
    private TagsRecyclerAdapter tagsAdapter;
    private FilterAdapter filterAdapter;
    private String lastFilter;

    public static FilterActivity getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_filter);
        lastFilter = getIntent().getStringExtra("filterlast");
        tagsRecycler = findViewById(R.id.TagsRecyclerView);
        tagsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        tagsRecycler.addItemDecoration(new FilterItemDecoration(this, this, 0));
        fieldsList = findViewById(R.id.list_fields);
        progressLayout = findViewById(R.id.linlaHeaderProgress);
        ((SearchView) findViewById(R.id.searchView1)).setOnQueryTextListener(this);
        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.fieldtag)).setOnClickListener(this);
        if (DeviceUtils.isOnline(this)) {
            progressLayout.setVisibility(View.VISIBLE);
            new FetchTagsTask(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            AppUtils.showToast(getApplicationContext(), this, getResources().getString(R.string.str17));
        }
    }

    @Override
    public void onTagsLoaded(ArrayList<TagRecord> tags) {
        progressLayout.setVisibility(View.GONE);
        if (tags != null) {
            tagsAdapter = new TagsRecyclerAdapter(tags, this);
            tagsRecycler.setAdapter(tagsAdapter);
            refreshTags();
            if (lastFilter != null && filterAdapter != null) {
                filterAdapter.selectIds(lastFilter.split(","));
                filterAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Lists the fields of the selected groups, or of all groups when none is selected.
     */
    public void refreshTags() {
        if (tagsAdapter == null) {
            return;
        }
        ArrayList<TagItem> fields = tagsAdapter.getSelectedTags();
        if (fields.size() == 0) {
            fields = tagsAdapter.getAllTags();
        }
        filterAdapter = new FilterAdapter(this, fields);
        fieldsList.setAdapter(filterAdapter);
    }

    /**
     * Unticks the fields of the group with the given id.
     */
    public void removeTag(String name) {
        if (filterAdapter != null) {
            filterAdapter.deselectMatching(name, false);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fieldtag) {
            if (filterAdapter != null) {
                Intent output = new Intent();
                output.putExtra("tagsList", filterAdapter.getSelectedIds());
                setResult(10, output);
            }
            finish();
        } else if (view.getId() == R.id.img_back) {
            finish();
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (filterAdapter != null) {
            filterAdapter.filter(newText == null ? "" : newText);
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
