package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.tortenia.ruba_pits.pitslocation.Chats_Packege.adapter.ChatAdapter;
import com.tortenia.ruba_pits.pitslocation.DB_Personal.Database.AppDatabase;
import com.tortenia.ruba_pits.pitslocation.DB_Personal.Database.DatabaseProvider;
import com.tortenia.ruba_pits.pitslocation.Firebase.PitsGcmListenerService;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.TestApp;
import com.tortenia.ruba_pits.pitslocation.accident.ChatMessage;
import com.tortenia.ruba_pits.pitslocation.ui.Menu;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** Chats: two users talking through the backend replacement; the chat store. */
@RunWith(RobolectricTestRunner.class)
public class ChatsTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    /** Menu "Chats" opens the chats page. */
    static ChatsFragment openChats(Menu menu) {
        ListView nav = menu.findViewById(R.id.navList);
        nav.performItemClick(null, 5, 0);
        TestApp.pumpUntil(() -> menu.getSupportFragmentManager().findFragmentById(R.id.fragmaent) instanceof ChatsFragment, 5000);
        return (ChatsFragment) menu.getSupportFragmentManager().findFragmentById(R.id.fragmaent);
    }

    /** The conversations list of the first tab, once loaded. */
    static ListView chatList(ChatsFragment chats) {
        MyChatsFragment mine = (MyChatsFragment) chats.getChildFragmentManager().findFragmentByTag("mychat");
        ListView list = mine.getView().findViewById(R.id.myChatsListView);
        TestApp.pumpUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 5000);
        return list;
    }

    /** The group conversation (gid 1, "Field team") as MyChatsFragment opens it. */
    static ChatMessagesActivity openGroup() {
        Intent open = new Intent(TestApp.context(), ChatMessagesActivity.class).putExtra("isGroup", true)
                .putExtra("groupName", "Field team").putExtra("groupId", "1").putExtra("isInGroup", "1");
        ChatMessagesActivity chat = Robolectric.buildActivity(ChatMessagesActivity.class, open).setup().get();
        TestApp.pumpUntil(() -> false, 500);
        return chat;
    }

    static String post(String user, String page, String... fields) {
        try {
            return TestApp.post(user, page, fields);
        } catch (Exception e) {
            return "";
        }
    }

    /** Runs a chat-store call off the main thread, as the app's tasks do. */
    static <T> T db(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    static AppDatabase store() {
        return DatabaseProvider.getInstance(TestApp.context()).getDatabase();
    }

    /** The message row at position, bound by the adapter. */
    static View row(RecyclerView.Adapter adapter, int position) {
        RecyclerView parent = new RecyclerView(TestApp.context());
        parent.setLayoutManager(new LinearLayoutManager(TestApp.context()));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static ChatMessage message(String from, String image, String sound) {
        return new ChatMessage("1", "x", image, from, from, "", "", "0", "0", "1", "0", "0", "", "1", 0, "", "1", from, sound);
    }

    static String text(RecyclerView.Adapter adapter, int position) {
        return ((TextView) row(adapter, position).findViewById(R.id.msg)).getText().toString();
    }

    static void goOffline() {
        shadowOf((ConnectivityManager) TestApp.context().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    @Test
    public void groupConversationReachesThePeerAndTheReplyIsShown() {
        Menu menu = TestApp.openMenu("ali");
        ListView list = chatList(openChats(menu));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = shadowOf(menu).getNextStartedActivity();
        assertEquals("1", open.getStringExtra("groupId"));
        ChatMessagesActivity chat = Robolectric.buildActivity(ChatMessagesActivity.class, open).setup().get();
        ((EditText) chat.findViewById(R.id.chatbox)).setText("Hello team");
        chat.findViewById(R.id.button_send).performClick();
        assertTrue(TestApp.pumpUntil(() -> post("sara", "getMessages", "gid", "1").contains("Hello team"), 5000));

        post("sara", "sendMessage", "gid", "1", "msg", "Hi Ali", "img_type", "0");
        chat.checkConnectionAndLoad();
        assertTrue(TestApp.pumpUntil(() -> chat.messagesAdapter.getItemCount() == 2, 5000));
        assertEquals("Hi Ali", text(chat.messagesAdapter, 1));
    }

    @Test
    public void contactsOpenADirectChatAndBuildAGroup() {
        Menu menu = TestApp.openMenu("ali");
        ChatsFragment chats = openChats(menu);
        ((TabLayout) chats.getView().findViewById(R.id.tabs)).getTabAt(1).select();
        TestApp.pumpUntil(() -> chats.getChildFragmentManager().findFragmentByTag("newchat") != null, 3000);
        Fragment users = chats.getChildFragmentManager().findFragmentByTag("newchat");
        RecyclerView contacts = users.getView().findViewById(R.id.rv_personal);
        assertTrue(TestApp.pumpUntil(() -> contacts.getChildCount() == 4, 5000));
        assertEquals("Sara Odeh", ((TextView) contacts.getChildAt(1).findViewById(R.id.personalname)).getText().toString());
        assertTrue(TestApp.pumpUntil(() -> {                 // kept for offline use
            try {
                return db(() -> store().deviceInfoDao().selectAll()).get(1).getDeviceId().equals("sara");
            } catch (Exception e) {
                return false;
            }
        }, 5000));

        contacts.getChildAt(1).performClick();
        Intent direct = shadowOf(menu).getNextStartedActivity();
        assertEquals("sara", direct.getStringExtra("userId"));
        assertEquals("", direct.getStringExtra("chatid"));

        contacts.getChildAt(0).performClick();            // the "new group" row: members can be picked
        TestApp.pumpUntil(() -> contacts.getChildAt(2).findViewById(R.id.select_personal).getVisibility() == View.VISIBLE, 3000);
        contacts.getChildAt(1).findViewById(R.id.select_personal).performClick();
        users.getView().findViewById(R.id.fab_cancel).performClick();
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        firstEditText(nameDialog.getWindow().getDecorView()).setText("Sales");
        nameDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(TestApp.pumpUntil(() -> post("sara", "getAllChats").contains("\"gname\":\"Sales\""), 5000));
        assertTrue(!post("omar", "getAllChats").contains("Sales"));
    }

    static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void seenListShowsWhoReadAGroupMessage() throws Exception {
        TestApp.login("ali", "123");
        post("ali", "sendMessage", "gid", "1", "msg", "Read me", "img_type", "0");
        post("sara", "getMessages", "gid", "1");
        ChatMessagesActivity chat = openGroup();
        assertTrue(TestApp.pumpUntil(() -> chat.messagesAdapter.getItemCount() == 1, 5000));
        row(chat.messagesAdapter, 0).findViewById(R.id.linear1).performClick();
        Intent seen = shadowOf(chat).getNextStartedActivity();
        ActivitySeenList list = Robolectric.buildActivity(ActivitySeenList.class, seen).setup().get();
        assertTrue(TestApp.pumpUntil(() -> list.seenUsers.size() == 3, 5000));
        RecyclerView rows = list.findViewById(R.id.rv_seen);
        assertEquals(3, rows.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(list.seenUsers.get(i).getContactName().equals("Sara Odeh") ? "2" : "1",
                    list.seenUsers.get(i).getMessageStatus());
        }
    }

    @Test
    public void outboxIsSentWhenTheChatsPageOpens() throws Exception {
        Menu menu = TestApp.openMenu("ali");
        ChatMessage pending = new ChatMessage("", "Written offline", "", "ali", "ali", "Field team", "1", "1700000000000",
                "", "2", "0", "", "", "1", 0, "", "0", "ali", "");
        db(() -> { store().messageDao().insertMessage(pending); return null; });
        openChats(menu);
        assertTrue(TestApp.pumpUntil(() -> post("sara", "getMessages", "gid", "1").contains("Written offline"), 5000));
        assertTrue(TestApp.pumpUntil(() -> {
            try {
                return db(() -> store().messageDao().getMessagesBySendTime("2")).isEmpty();
            } catch (Exception e) {
                return false;
            }
        }, 5000));
    }

    @Test
    public void chatListIsKeptForOfflineUse() throws Exception {
        Menu menu = TestApp.openMenu("ali");
        ChatsFragment chats = openChats(menu);
        chatList(chats);
        assertTrue(TestApp.pumpUntil(() -> {
            try {
                return db(() -> store().chatDao().selectAll()).size() == 1;
            } catch (Exception e) {
                return false;
            }
        }, 5000));
        goOffline();
        MyChatsFragment mine = (MyChatsFragment) chats.getChildFragmentManager().findFragmentByTag("mychat");
        mine.chatList.clear();
        mine.sendPendingChats();
        assertTrue(TestApp.pumpUntil(() -> mine.chatList.size() == 1, 5000));
        assertEquals("Field team", mine.chatList.get(0).getGroupName());
    }

    @Test
    public void conversationIsStoredOnceAndShownOffline() throws Exception {
        TestApp.login("ali", "123");
        post("sara", "sendMessage", "gid", "1", "msg", "Stock is low", "img_type", "0");
        ChatMessagesActivity chat = openGroup();
        chat.checkConnectionAndLoad();
        TestApp.pumpUntil(() -> false, 1000);
        assertEquals(1, db(() -> store().messageDao().getMessagesByGroup("1", "")).size());

        goOffline();
        ((EditText) chat.findViewById(R.id.chatbox)).setText("Will bring more");
        chat.findViewById(R.id.button_send).performClick();
        assertTrue(TestApp.pumpUntil(() -> {
            try {
                return db(() -> store().messageDao().getMessagesBySendTime("2")).size() == 1;
            } catch (Exception e) {
                return false;
            }
        }, 5000));
        chat.messagesAdapter.clearMessages();
        chat.checkConnectionAndLoad();
        assertTrue(TestApp.pumpUntil(() -> chat.messagesAdapter.getItemCount() == 2, 5000));
        assertEquals("Will bring more", text(chat.messagesAdapter, 1));
    }

    @Test
    public void rowsFollowSenderAndAttachment() {
        TestApp.login("ali", "123");
        ChatAdapter adapter = new ChatAdapter(TestApp.context(), 0, null);
        String[][] cases = {{"ali", "", ""}, {"sara", "", ""}, {"ali", "a.jpg", ""}, {"sara", "a.jpg", ""},
                {"ali", "", "a.3gp"}, {"sara", "", "a.3gp"}};
        for (String[] c : cases) {
            adapter.addMessage(message(c[0], c[1], c[2]));
        }
        for (int i = 0; i < cases.length; i++) {
            assertEquals(i + 1, adapter.getItemViewType(i));
        }
    }

    @Test
    public void voiceNotesPlayInTheirRowsWithTheTimeShown() {
        TestApp.login("ali", "123");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ChatAdapter adapter = new ChatAdapter(TestApp.context(), 0, null);
        adapter.addMessage(message("ali", "", "uploads/a1.3gp"));
        adapter.addMessage(message("sara", "", "uploads/a2.3gp"));
        for (int i = 0; i < 2; i++) {
            View voice = row(adapter, i);
            voice.findViewById(R.id.video_icon).performClick();
            TextView time = voice.findViewById(R.id.txt_audio_time);
            assertTrue(TestApp.pumpUntil(() -> time.getText().toString().endsWith("/0:03"), 5000));
            assertEquals(3000, ((SeekBar) voice.findViewById(R.id.seekBar)).getMax());
        }
    }

    @Test
    public void chatImageIsSavedFromItsDialogOnceLoaded() {
        TestApp.login("ali", "123");
        ChatMessagesActivity chat = Robolectric.buildActivity(ChatMessagesActivity.class,
                new Intent(TestApp.context(), ChatMessagesActivity.class).putExtra("groupId", "1")).setup().get();
        chat.messagesAdapter.addMessage(message("ali", "uploads/a.jpg", ""));
        for (boolean loaded : new boolean[]{false, true}) {
            row(chat.messagesAdapter, chat.messagesAdapter.getItemCount() - 1).findViewById(R.id.msg).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            if (loaded) {
                ((ImageView) dialog.findViewById(R.id.img_dialog)).setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
            }
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();   // before the picture loads: an error, not a crash
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(chat.getString(loaded ? R.string.saveph : R.string.strError), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void chatPushSendsTheDeliveryReceipt() throws Exception {
        TestApp.login("ali", "123");
        post("sara", "sendMessage", "userid", "ali", "chatid", "", "msg", "Are you there?", "img_type", "0");
        String msgId = new JSONObject(post("sara", "getMessages", "touser", "ali", "chatid", ""))
                .getJSONArray("messages").getJSONObject(0).getString("msgId");
        PitsGcmListenerService service = Robolectric.buildService(PitsGcmListenerService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("ali").addData("message", "Are you there?")
                .addData("isChat", "1").addData("noti_id", msgId).build());
        assertTrue(TestApp.pumpUntil(() -> post("sara", "getMessages", "touser", "ali", "chatid", "")
                .contains("\"message_status\":\"1\""), 5000));
    }
}
