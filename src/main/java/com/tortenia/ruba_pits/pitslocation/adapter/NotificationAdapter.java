package com.tortenia.ruba_pits.pitslocation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.ruba_pits.pitslocation.R;

import java.util.ArrayList;

/**
 * Lists the notifications of one day, each row showing its time and text.
 */
public class NotificationAdapter extends BaseAdapter {
    public class ViewHolder {
        TextView timeView;
        TextView textView;
    }

    protected LayoutInflater inflater;
    private ArrayList<NotificationItem> items;

    public NotificationAdapter(Context context, ArrayList<NotificationItem> items) {
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public NotificationItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.notilistview, null);
            holder.timeView = convertView.findViewById(R.id.txt_date);
            holder.textView = convertView.findViewById(R.id.txt_msg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.timeView.setText(items.get(position).getTime());
        holder.textView.setText(items.get(position).getNotification());
        return convertView;
    }
}
