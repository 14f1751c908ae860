/*
 * Lists who has received or seen a message, one row per ContactMessageStatus. Each row shows a
 * generic profile picture, the contact name, a status icon and, for seen rows, the formatted seen
 * time. The list passed in is used as is, so changes to it appear after a notify call.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.accident.ContactMessageStatus;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SeenListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private boolean newIconEnabled = true;
    private LayoutInflater inflater;
    List<ContactMessageStatus> items;

    public SeenListAdapter(Context context, List<ContactMessageStatus> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_personal_seen, parent, false);
        return new SeenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ContactMessageStatus item = items.get(position);

        SeenViewHolder seenViewHolder = (SeenViewHolder) holder;

        seenViewHolder.nameView.setText(item.getContactName());
        seenViewHolder.avatarView.setBackgroundResource(R.drawable.ic_profile);
        // Status "2" counts as seen and shows the time; every other status shows the arrival icon.
        // The text is cleared in that branch because recycled holders may still carry an earlier
        // row's time. The status must not be null.
        if (item.getMessageStatus().equals("2")) {
            seenViewHolder.statusIcon.setBackgroundResource(R.drawable.msg_seen);
            String time = AppUtils.formatDateTime(item.getSeenTime());
            seenViewHolder.timeView.setText(time);
        } else {
            seenViewHolder.statusIcon.setBackgroundResource(R.drawable.msg_arrival);
            seenViewHolder.timeView.setText("");
        }

    }

    class SeenViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView timeView;
        CircleImageView avatarView;
        ImageView statusIcon;

        /**
         * Looks up the four views once per inflated row, so binds do not search the layout again.
         */
        public SeenViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.personalname);
            avatarView = itemView.findViewById(R.id.image_personal);
            statusIcon = itemView.findViewById(R.id.lastseen_image);
            timeView = itemView.findViewById(R.id.time_seen);

        }
    }
}
