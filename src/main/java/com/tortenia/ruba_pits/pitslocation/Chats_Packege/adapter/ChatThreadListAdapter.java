package com.tortenia.ruba_pits.pitslocation.Chats_Packege.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.squareup.picasso.RequestCreator;

import com.tortenia.pits.PreferenceUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.accident.ChatThread;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps allThreads as a copy of the list given at construction; filter() rebuilds the caller's own
 * list from that copy.
 */
public class ChatThreadListAdapter extends BaseAdapter {
    Context context;
    ArrayList<ChatThread> threads;
    LayoutInflater inflater;
    private SharedPreferences prefs;
    private List<ChatThread> allThreads;
    private List<ChatThread> filteredThreads;

    public ChatThreadListAdapter(Context context, ArrayList<ChatThread>threads) {
        this.context = context;
        this.threads = threads;
        prefs = PreferenceUtils.getPreferences(context);

        inflater = LayoutInflater.from(this.context);
        allThreads = new ArrayList<>();
        filteredThreads = new ArrayList<>();
        // Copies are taken here, so threads added to the caller's list later are not seen by
        // filter() and are dropped on the next filter call.
        this.allThreads.addAll(threads);
        this.filteredThreads.addAll(threads);
    }

    /**
     * Sets the unread count at a position of the currently shown, possibly filtered, list to "0".
     */
    public void markNotSeen(int position) {
        getItem(position).setNotSeen("0");
        notifyDataSetChanged();
    }

    /**
     * Matching is a case-insensitive substring test; an empty text restores every thread from
     * allThreads.
     */
    public void filter(String text) {
        text = text.toLowerCase(Locale.getDefault());
        filteredThreads.clear();
        filteredThreads.addAll(allThreads);
        threads.clear();
        if (text.length() == 0) {
            threads.addAll(allThreads);
        } else {
            for (ChatThread chatThread : filteredThreads) {
                // && binds tighter than ||, so groups match on group name and one-to-one chats on
                // user name; an isGroup value other than "1" or "0" never matches.
                if (chatThread.getIsGroup().equals("1") && chatThread.getGroupName() != null &&
                        chatThread.getGroupName().toLowerCase(Locale.getDefault()).contains(text) ||
                        chatThread.getIsGroup().equals("0") && chatThread.getSideBName() != null && chatThread.getSideBName().toLowerCase(Locale.getDefault()).contains(text)) {
                    threads.add(chatThread);
                }
            }
            filteredThreads.clear();
            filteredThreads.addAll(threads);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return threads.size();
    }

    @Override
    public ChatThread getItem(int position) {
        return threads.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused.
        convertView = inflater.inflate(R.layout.mychats_listview, null);

        TextView lastMsg = convertView.findViewById(R.id.lastMsg);
        TextView sideBTV = convertView.findViewById(R.id.sideBTV);
        TextView chatCircle = convertView.findViewById(R.id.chatCircle);
        TextView new_messages = convertView.findViewById(R.id.not_seen_count);
        CardView cardView = convertView.findViewById(R.id.cardview);
        CircleImageView imageView = convertView.findViewById(R.id.chat_image);
        RelativeLayout background = convertView.findViewById(R.id.backgroundLayout);

        String notSeen;
        final ChatThread chatThread = threads.get(position);

        boolean isGroup;
        if (chatThread.getIsGroup().equals("1")) {
            isGroup = true;
        } else {
            isGroup = false;
        }

        lastMsg.setText(chatThread.getLastMessage());
        notSeen = chatThread.getNotSeen();
        // A null or "0" count hides the badge; any other string is shown as it is.
        if (notSeen == null || notSeen.equals("0")){
            new_messages.setVisibility(View.GONE);
            new_messages.setText("");
        } else{
            new_messages.setVisibility(View.VISIBLE);
            new_messages.setText(notSeen);
        }

        if (isGroup) {
            String url = prefs.getString("url", "") + "/" + chatThread.getImage();
            sideBTV.setText(chatThread.getGroupName());
            cardView.setCardBackgroundColor(Color.parseColor("#fff5e4"));
            // Group images are only loaded when the URL contains "jpg"; otherwise the first letter
            // of the group name is shown, which needs a non-empty group name.
            if(url.contains("jpg")) {
                imageView.setVisibility(View.VISIBLE);
                chatCircle.setVisibility(View.GONE);
                RequestCreator request = com.squareup.picasso.Picasso.with(context).load(url);
                request.resize(40 , 40);
                request.into(imageView, new ThreadImageCallback(this));
            }else {
                imageView.setVisibility(View.GONE);
                chatCircle.setVisibility(View.VISIBLE);
                chatCircle.setText("" + chatThread.getGroupName().toUpperCase().charAt(0));
            }
        } else {
            sideBTV.setText(chatThread.getSideBName());
            String url = prefs.getString("url", "") + "/" + chatThread.getUserImage();
            // User images load for URLs containing jpg, png or jpeg; otherwise the initial letter
            // is shown only when the user name is non-empty.
            if(url.contains("jpg")||url.contains("png")||url.contains("jpeg")) {
                imageView.setVisibility(View.VISIBLE);
                chatCircle.setVisibility(View.GONE);
                RequestCreator request = com.squareup.picasso.Picasso.with(context).load(url);
                request.resize(250 ,0);
                request.into(imageView, new ThreadAvatarCallback(this));
            }else {
                imageView.setVisibility(View.GONE);
                chatCircle.setVisibility(View.VISIBLE);
                if(chatThread.getSideBName() !=null && chatThread.getSideBName().length() > 0)
                    chatCircle.setText("" + chatThread.getSideBName().toUpperCase().charAt(0));
            }
            cardView.setCardBackgroundColor(Color.parseColor("#E8E9E4"));
        }
        return convertView;
    }
}
