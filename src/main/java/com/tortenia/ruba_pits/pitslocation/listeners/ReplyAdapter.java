package com.tortenia.ruba_pits.pitslocation.listeners;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.Replay_Report;

/**
 * The replies of a report's thread, one row each from the given layout: sender, text or image,
 * time and state (pending while stored locally, or seen). A long press on a reply the server
 * holds hands it to the long-press listener (delete).
 */
public class ReplyAdapter extends ArrayAdapter<Replay> {

    public interface LongPressListener {
        void onLongPress(Replay reply, int position);
    }

    private final int layout;
    private final Replay_Report activity;
    private final LongPressListener longPressListener;

    public ReplyAdapter(Context context, int layout, Replay_Report activity, LongPressListener longPressListener) {
        super(context, layout);
        this.layout = layout;
        this.activity = activity;
        this.longPressListener = longPressListener;
    }

    public void clearAll() {
        clear();
    }

    /**
     * Sets the state of the newest reply, e.g. "4" once it is stored locally, "1" once the server
     * has it.
     */
    public void updateStatus(String status) {
        if (getCount() > 0) {
            getItem(getCount() - 1).setStatus(status);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(activity).inflate(layout, parent, false);
        }
        Replay reply = getItem(position);
        TextView userText = row.findViewById(R.id.txt_name);
        TextView msgText = row.findViewById(R.id.msg);
        TextView timeText = row.findViewById(R.id.time);
        TextView stateText = row.findViewById(R.id.lastseen);
        ImageView imageView = row.findViewById(R.id.image_item);

        userText.setText(reply.getRepUserId());
        timeText.setText(reply.getTime());
        // Pending while stored here; "Seen" once the report's owner has opened it.
        boolean seen = reply.getSeen() != null && !reply.getSeen().isEmpty() && !reply.getSeen().equals("0");
        stateText.setText(reply.getStatus().equals("4") ? "..." : seen ? "Seen" : "");
        if (reply.getBitmap() != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(reply.getBitmap());
        } else if (reply.getImageFlag().equals("1") && reply.getImage().startsWith("http")) {
            imageView.setVisibility(View.VISIBLE);
            Picasso.with(activity).load(reply.getImage()).into(imageView);
        } else if (reply.getImageFlag().equals("1") && reply.getImage().length() > 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageURI(Uri.parse(reply.getImage()));
        } else {
            imageView.setVisibility(View.GONE);
        }
        msgText.setText(reply.getMsg());
        msgText.setVisibility(reply.getMsg() == null || reply.getMsg().isEmpty() ? View.GONE : View.VISIBLE);

        row.setOnLongClickListener(v -> {
            // Only replies the server holds have an id to delete.
            if (reply.getReplyId() == null || reply.getReplyId().isEmpty()) {
                return false;
            }
            longPressListener.onLongPress(reply, position);
            return true;
        });
        return row;
    }
}
