/*
 * Runs a screen where the user first picks tag groups and then picks individual fields from those
 * groups, returning the chosen fields to the activity that started it. The launching intent
 * supplies a "tagsList" of TagItem objects, which initViews passes to a FetchTagsTask; that task
 * reports back through onTagsLoaded, which fills the tag list. The fieldtag button acts in two
 * steps, tracked by fieldsShown: the first press swaps in the fields list, the second confirms.
 * The back button and the mode string decide whether to leave the screen or step back to the tag
 * list.
 */
package com.tortenia.ruba_pits.pitslocation.Tags;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.LocaleContextWrapper;
import com.tortenia.ruba_pits.pitslocation.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ActivityTag extends Activity implements View.OnClickListener, TagsLoadCallback {
    private ListView tagListView, fieldsListView;
    private FieldsAdapter fieldsAdapter;
    private TagItemsAdapter tagItemsAdapter;
    private LinearLayout progressLayout;
    /**
     * True only while the fields list is on screen. The fieldtag button reads it to choose between
     * opening the fields and confirming them.
     */
    private boolean fieldsShown;
    private ImageView backButton, fieldTagButton;
    private SharedPreferences prefs;
    private ArrayList<TagItem> tags;
    /**
     * Holds "tag" or "fields". Back finishes the activity only in "tag" mode; in "fields" mode it
     * returns to the tag list instead.
     */
    private String mode = "tag";
    SwipeRefreshLayout refreshLayout;
    /**
     * Starts as en-US and is replaced in onCreate when the stored language is "0" or "1".
     */
    private Locale locale = new Locale("en-US");

    /**
     * Builds a new FieldsAdapter on every call, so fields from an earlier pass never carry over.
     * The adapter starts empty and is filled one row at a time through addItem.
     */
    private void showFields(List<TagItem> fields) {
        mode = "fields";
        fieldsAdapter = new FieldsAdapter(this, fields);
        for (int i = 0; i < fields.size(); i++) {
            fieldsAdapter.addItem(fields.get(i));

        }
        fieldsListView.setAdapter(fieldsAdapter);
    }

    private void initViews() {

        tagListView = findViewById(R.id.list_tag);
        fieldsListView = findViewById(R.id.list_fields);
        progressLayout = findViewById(R.id.linlaHeaderProgress);
        //set click listeners for back and confirmation buttons
        backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        fieldTagButton = findViewById(R.id.fieldtag);
        fieldTagButton.setOnClickListener(this);

        refreshLayout = findViewById(R.id.refreshreport2);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setOnRefreshListener(new TagRefreshListener(this));

        fieldsShown = false;
        //get the tags data passed
        tags = (ArrayList<TagItem>) getIntent().getExtras().getSerializable("tagsList");
        loadTags();
    }

    final void loadTags() {
        mode = "tag";
        // When offline, no task starts and the progress layout stays hidden, so whatever list is
        // already shown stays as it is.
        if (DeviceUtils.isOnline(this)) {
            //load the tag groups in the background
            new FetchTagsTask(this, this, this.tags).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            AppUtils.showToast(getApplicationContext(), this, getResources().getString(R.string.str17));
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        // Stored value "1" gives en-US and "0" gives Arabic. Any other value, including the empty
        // default, falls back to en-US.
        Locale newLocale = new Locale("en-US");
        SharedPreferences prefs = DeviceUtils.getEncryptedPreferences(base);

        String li = prefs.getString("language", "");
        if (li.trim().equals("1")) {
            newLocale = new Locale("en-US");
        } else if (li.trim().equals("0")) {
            newLocale = new Locale("ar");
        }
        super.attachBaseContext(LocaleContextWrapper.wrap(base, newLocale));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // Step one of back: from the fields list it only returns to the tags and clears
                // fieldsShown, so a second back press then finishes.
                if (mode.equals("tag")) {
                    finish();
                } else {
                    fieldsShown = false;
                    showTagList();
                }
                break;
            case R.id.fieldtag:
                // The first press shows the fields of the selected groups; a press while they are
                // shown confirms the checked fields.
                if (!fieldsShown) {
                    showSelectedFields();
                } else {
                    confirmSelection();
                }
                break;
        }
    }

    private void showSelectedFields() {
        // Does nothing until onTagsLoaded has created the tag adapter.
        if (tagItemsAdapter != null) {
            List<TagItem> selectedFields = tagItemsAdapter.getSelectedFields();
            // With no group selected, a toast appears and both lists keep their visibility.
            if (selectedFields.size() > 0) {
                tagListView.setVisibility(View.GONE);
                fieldsListView.setVisibility(View.VISIBLE);
                fieldsShown = true;
                this.showFields(selectedFields);
            } else {
                AppUtils.showToast(getApplicationContext(), this, getResources().getString(R.string.selecttag));
            }

        }
    }

    private void confirmSelection() {
        if (fieldsAdapter != null) {
            ArrayList<TagItem> checkedItems = fieldsAdapter.getSelectedTags();
            if (checkedItems.size() > 0) {
                // Reuses the launching intent, so the result carries the new "tagsList" in place
                // of the one that was passed in. The caller receives result code 10.
                Intent output = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("tagsList", checkedItems);
                output.putExtras(bundle);
                this.setResult(10, output);
                finish();
            } else {
                AppUtils.showToast(getApplicationContext(), this, getResources().getString(R.string.selecttag));
            }


        }
    }

    private void showTagList() {
        mode = "tag";
        tagListView.setVisibility(View.VISIBLE);
        fieldsListView.setVisibility(View.GONE);

    }

    @Override
    public void onTagsLoaded(ArrayList<TagRecord> cats) {
        // Every load ends on the tag list, even if the user had moved to the fields list while it
        // ran.
        progressLayout.setVisibility(View.GONE);
        tagListView.setVisibility(View.VISIBLE);
        fieldsListView.setVisibility(View.GONE);

        // A null result leaves the previous adapter, if any, in place.
        if (cats != null) {
            tagItemsAdapter = new TagItemsAdapter(this, cats);

            tagListView.setAdapter(tagItemsAdapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.active_tag);
        prefs = DeviceUtils.getEncryptedPreferences(this);
        String li = prefs.getString("language", "");
        if (li.trim().equals("1")) {
            locale = new Locale("en-US");
        } else if (li.trim().equals("0")) {
            locale = new Locale("ar");
        }
        // Uses the same mapping as attachBaseContext, but applies it to the default Locale and to
        // the application context's resources. It runs before initViews so strings loaded later
        // follow it.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        (this.getApplicationContext()).getResources().updateConfiguration(config, null);
        initViews();
    }
}
