/*
 * Binds notification reply items to ListView rows and reuses inflated rows through a holder kept
 * in each view's tag. Each row shows the creation time, an icon and label picked from the
 * notification type and image flag with the sender in bold, the reply text, and a background that
 * marks unseen items. Clicking a row goes to ReplayItemClickListener, which reads this adapter's
 * context and items directly. The items field holds the caller's own list, so changes to it show
 * after notifyDataSetChanged.
 */
package com.tortenia.ruba_pits.pitslocation.NotiReplay;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.ruba_pits.pitslocation.R;

import java.util.ArrayList;

public class NotiReplayAdapter extends BaseAdapter {
	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	public class ViewHolder {
		TextView dateView;
		TextView messageView;
		TextView replyView;
		RelativeLayout cardView;
		ImageView typeIcon;
	}

	/**
	 * Package-visible because the click listener reads context and items directly.
	 */
	Context context;
	ArrayList<NotiReplayItem> items;
	protected LayoutInflater inflater;
	private ArrayList<NotiReplayItem> originalItems;

	public NotiReplayAdapter(Context context,
			ArrayList<NotiReplayItem> arraylist) {
		this.items = arraylist;
		this.originalItems = new ArrayList<NotiReplayItem>();
		this.originalItems.addAll(this.items);
		this.context = context;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public NotiReplayItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids do not stay with an item if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		View newView;
		ViewHolder holder;
		// A null convertView means no recycled row is available, so a row is inflated and its
		// holder stored as the tag; otherwise the holder saved in the recycled row's tag is
		// reused.
		if (convertView == null) {
			holder = new ViewHolder();
			newView = inflater.inflate(R.layout.notilistview, null);
			holder.typeIcon = newView.findViewById(R.id.img_type);
			holder.messageView = newView.findViewById(R.id.txt_msg);
			holder.dateView = newView.findViewById(R.id.txt_date);
			holder.replyView = newView.findViewById(R.id.txt_replay);
			holder.cardView = newView
					.findViewById(R.id.cardview);
			newView.setTag(holder);
		} else {
			newView = convertView;
			holder = (ViewHolder) newView.getTag();
		}
		holder.dateView.setText(items.get(position).getCreationTime());
		String typeStr = null;
		// Type "0" gets the task icon and label whatever the image flag is; every other type is
		// split on whether the image flag is exactly the string "true".
		if (items.get(position).getNotiType().equals("0")) {
			holder.typeIcon.setBackgroundResource(R.drawable.tasknoti);
			typeStr = context.getString(R.string.str45);
		} else {
			if (items.get(position).getImageFlag().equals("true")) {
				holder.typeIcon.setBackgroundResource(R.drawable.image);
				typeStr = context.getString(R.string.str44);
			} else {
				holder.typeIcon.setBackgroundResource(R.drawable.text);
				typeStr = context.getString(R.string.str43);
			}
		}
		// Html.fromHtml renders the sender in bold after the type label.
		typeStr += " <b>" + items.get(position).getSender() + "</b>";
		holder.messageView.setText(Html.fromHtml(typeStr));
		holder.replyView.setText(items.get(position).getReply());

		// Unseen items get a grey background
		if (items.get(position).getSeen().equals("0"))
			holder.cardView.setBackgroundColor(Color.parseColor("#E3E8E6"));
		else
			holder.cardView.setBackgroundColor(Color.parseColor("#ffffff"));
		// A new listener is set on every bind, because a recycled row may now show a different
		// position.
		holder.cardView.setOnClickListener(new ReplayItemClickListener(this,
				position));

		return newView;

	}
}
