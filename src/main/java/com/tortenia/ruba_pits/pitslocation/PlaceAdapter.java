package com.tortenia.ruba_pits.pitslocation;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.ruba_pits.pitslocation.model.CustomerItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Customer places with their distance, filtered by name. The row the user checked in at (set by
 * updateItem) is highlighted; icon 0 shows no icon.
 */
public class PlaceAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<CustomerItem> items;
    private final ArrayList<CustomerItem> allItems = new ArrayList<>();
    private final int icon;
    private CustomerItem checkedItem;

    public PlaceAdapter(Context context, List<CustomerItem> items, int icon) {
        this.items = items;
        this.allItems.addAll(items);
        this.icon = icon;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /** Keeps the places whose name or customer name contains the text; "" shows all. */
    public void filter(String text) {
        text = text.toLowerCase(Locale.getDefault());
        items.clear();
        for (CustomerItem item : allItems) {
            if (text.length() == 0
                    || String.valueOf(item.getName()).toLowerCase(Locale.getDefault()).contains(text)
                    || String.valueOf(item.getCustomerName()).toLowerCase(Locale.getDefault()).contains(text)) {
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public CustomerItem getPlace(int position) {
        return items.get(position);
    }

    public CustomerItem getCustomer(int position) {
        return items.get(position);
    }

    public String getLabel(int position) {
        return items.get(position).getName();
    }

    /** Marks the row as checked in ("1") or clears the mark ("0"). */
    public void updateItem(int position, String state) {
        if (state.equals("1")) {
            checkedItem = items.get(position);
        } else {
            checkedItem = null;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.place_item, parent, false);
        }
        CustomerItem item = items.get(position);
        ImageView iconView = view.findViewById(R.id.icon);
        if (icon != 0) {
            iconView.setImageResource(icon);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.geof_distance)).setText(item.isFixed() ? "" : item.getDistance() + " km");
        view.setBackgroundColor(item == checkedItem ? Color.parseColor("#D4D5CD") : Color.TRANSPARENT);
        return view;
    }
}
