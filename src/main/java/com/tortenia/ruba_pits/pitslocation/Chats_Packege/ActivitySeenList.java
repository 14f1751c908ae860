package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.Chats_Packege.adapter.SeenListAdapter;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.accident.ContactMessageStatus;
import com.tortenia.ruba_pits.pitslocation.api.SeenListApi;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

/**
 * Who has seen one group message: opened from an outgoing bubble with the extras gid, time (the
 * message's send time) and from_user.
 */
public class ActivitySeenList extends AppCompatActivity {
    AVLoadingIndicatorView loadingIndicator;
    ArrayList<ContactMessageStatus> seenUsers = new ArrayList<>();
    private RecyclerView seenList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seen_list);
        getSupportActionBar().setTitle(getString(R.string.seen_by));
        loadingIndicator = findViewById(R.id.avi);
        seenList = findViewById(R.id.rv_seen);
        seenList.setLayoutManager(new LinearLayoutManager(this));

        SharedPreferences prefs = DeviceUtils.getEncryptedPreferences(this);
        loadingIndicator.show();
        new SeenListApi().getSeenList(this, prefs.getString("userName", ""), prefs.getString("password", ""),
                getIntent().getStringExtra("gid"), getIntent().getStringExtra("time"),
                getIntent().getStringExtra("from_user"), new SeenUsersCallback(this));
    }

    void showSeenList(ArrayList<ContactMessageStatus> contacts) {
        seenList.setAdapter(new SeenListAdapter(this, contacts));
    }
}
