/*
 * Shows the user's chat threads and opens the tapped one in ChatMessagesActivity. Loading goes
 * through sendPendingChats: when online it clears the "isSend" preference and asks the server
 * through ChatApi, and otherwise it runs LoadChatRoomsTask. onStart and a returning chat screen
 * reload only while "isSend" is true. ReloadReceiver receives local broadcasts while the view
 * exists. setupViews reads the credentials and preferences in onCreateView, and onStart depends on
 * them.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.Chats_Packege.adapter.ChatThreadListAdapter;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.accident.ChatThread;
import com.tortenia.ruba_pits.pitslocation.api.ChatApi;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class MyChatsFragment extends Fragment {
    AVLoadingIndicatorView loadingIndicator;
    /**
     * A tap reads the thread from this list by position, so its order must match the adapter's
     * rows.
     */
    ArrayList<ChatThread> chatList = new ArrayList<>();
    ChatThreadListAdapter adapter;
    private ListView listView;
    private String userName, password;
    private View rootView;
    SharedPreferences preferences;
    /**
     * Registered in onCreateView and unregistered in onDestroyView, so each registration has a
     * matching removal.
     */
    private BroadcastReceiver receiver = new ReloadReceiver(this);

    final void sendPendingChats() {
        if (DeviceUtils.isOnline(getContext())) {
            SharedPreferences.Editor editor = preferences.edit();
            // Cleared before the request, so the flag can trigger another reload only after
            // something sets it again.
            editor.putBoolean("isSend", false);
            editor.apply();

            loadingIndicator.show();
            new ChatApi().loadChats(getContext(), userName, password, new ChatListCallback(this));
        } else {
            loadFromServer();
        }
    }

    private void loadFromServer() {
        loadingIndicator.hide();
        new LoadChatRoomsTask(this).execute();
    }

    void saveGroupsToDb(ArrayList<ChatThread> chats) {
        if (chats != null) {
            new StoreMessagesTask(this, chats).execute();
        }
    }

    void saveChatsToDb(ArrayList<ChatThread> chats) {
        if (chats != null) {
            new ClearAndRefreshTask(this, chats).execute();
        }
    }

    private void fetchChats(String userId, String chatId) {
        new MarkSeenTask(this, userId, chatId).execute();
    }

    void showChats(ArrayList<ChatThread> chats) {
        // getContext() is null once the fragment is detached, so a result that arrives late is
        // dropped instead of building an adapter.
        if (chats != null && getContext() != null) {
            adapter = new ChatThreadListAdapter(getContext(), chats);
            listView.setAdapter(adapter);
        }
    }

    private void setupViews() {
        MyChatsFragment.this.preferences = DeviceUtils.getEncryptedPreferences(getContext());
        userName = this.preferences.getString("userName", "");
        password = this.preferences.getString("password", "");
        listView = rootView.findViewById(R.id.myChatsListView);
        loadingIndicator = rootView.findViewById(R.id.avi);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getContext(), ChatMessagesActivity.class);
            // The thread type is a string, and only "1" counts as a group.
            boolean isGroup = chatList.get(position).getIsGroup().equals("1");
            intent.putExtra("isGroup", isGroup);
            intent.putExtra("fromChatsPage", true);
            // MarkSeenTask runs with the group id and chat id before the activity starts, and
            // markNotSeen updates the adapter row at once.
            fetchChats(chatList.get(position).getGroupId(), chatList.get(position).getChatId());
            if (adapter != null) {
                adapter.markNotSeen(position);
            }

            if (isGroup) {
                intent.putExtra("groupName", chatList.get(position).getGroupName());
                intent.putExtra("groupId", chatList.get(position).getGroupId());
                intent.putExtra("isInGroup", chatList.get(position).getIsInGroup());
            } else {
                intent.putExtra("isGroup", false);
                intent.putExtra("userId", chatList.get(position).getFromUser());
                intent.putExtra("userName", chatList.get(position).getSideBName());
                intent.putExtra("chatid", chatList.get(position).getChatId());
            }

            // Request code 10 is matched in onActivityResult to reload after the chat screen
            // returns.
            startActivityForResult(intent, 10);
        });

        sendPendingChats();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mychat, container, false);
        // The filter's action is the package name, so only local broadcasts with exactly that
        // action reach ReloadReceiver.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter(getContext().getPackageName()));
        setupViews();
        return rootView;

    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no data intent never reloads; with data, the isSend flag decides.
        if (requestCode == 10 && data != null) {
            if (preferences.getBoolean("isSend", false)) {
                sendPendingChats();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_item, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        // preferences is assigned in setupViews during onCreateView, which the fragment lifecycle
        // runs before onStart.
        if (preferences.getBoolean("isSend", false)) {
            sendPendingChats();
        }
        super.onStart();
    }
}
