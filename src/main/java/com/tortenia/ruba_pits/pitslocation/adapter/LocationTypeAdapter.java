/*
 * Backs a list of report types with rows that show each name, can narrow the list to the types
 * whose name contains a search text, and can mark one row as selected. The constructor copies the
 * given list into allItems, which always keeps the full set. items is the list that getCount,
 * getItem, getView and the getters read. filter rebuilds items from allItems, and highlightItem
 * stores a position and a flag that getView checks for each row; both methods make the list view
 * redraw.
 */
package com.tortenia.ruba_pits.pitslocation.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.model.ReportType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationTypeAdapter extends BaseAdapter {

    protected LayoutInflater inflater;
    /**
     * Holds the caller's list itself, not a copy, so filter clears and refills the list that was
     * passed to the constructor.
     */
    private List<ReportType> items = null;
    private boolean selectedFlag;
    /**
     * Indexes the current items list, so after a filter it marks whichever type now sits at that
     * position.
     */
    private int selectedPosition = 0;

    private ArrayList<ReportType> filteredItems;
    private ArrayList<ReportType> allItems;
    private Activity activity;

    public LocationTypeAdapter(Activity activity, List<ReportType> items) {
        this.items = items;

        filteredItems = new ArrayList<>();
        allItems = new ArrayList<>();

        filteredItems.addAll(this.items);
        allItems.addAll(this.items);

        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Passing false keeps the position but turns the highlight off; getView reads both values on
     * the next redraw.
     */
    public void highlightItem(int position, boolean selectedFlag) {
        Log.d("CustomLocationType", "selectItemView: " + position);
        this.selectedPosition = position;
        this.selectedFlag = selectedFlag;
        notifyDataSetChanged();
    }

    /**
     * Matching ignores case in the default locale: with types "Pit" and "Road", the text "PI"
     * becomes "pi" and leaves only "Pit" in items. Empty text brings back every type, and null
     * text throws at the first line.
     */
    public void filter(String text) {

        text = text.toLowerCase(Locale.getDefault());

        filteredItems.clear();
        filteredItems.addAll(allItems);
        items.clear();
        if (text.length() == 0) {

            items.addAll(allItems);

        } else {

            for (ReportType item : filteredItems) {

                if (item.getName().toLowerCase(Locale.getDefault()).contains(text)) {
                    items.add(item);
                }
            }

            // filteredItems ends up mirroring items; the visible rows come from items only.
            filteredItems.clear();
            filteredItems.addAll(this.items);
        }
        notifyDataSetChanged();
    }

    public int getIcon(int i) {
        return items.get(i).getIcon();
    }

    public String getTypeId(int i) {
        return items.get(i).getId();
    }

    public String getTypeName(int i) {
        return items.get(i).getName();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ReportType getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the row position, so it changes when a filter moves a type to another row.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View listItem = view;

        Context context = viewGroup.getContext();

        ViewHolder holder = null;

        if (listItem == null) {
            holder = new ViewHolder();

            // Inflated without a parent. The ViewHolder then caches the name view with its
            // starting colours and background, so the reset branch below can put them back.
            listItem = inflater.inflate(R.layout.list_list_cus, null);

            holder.nameView = listItem
                    .findViewById(R.id.name);
            holder.itemView = listItem
                    .findViewById(R.id.list_item_view);
            holder.defaultTextColors = holder.nameView.getTextColors();
            holder.defaultBackground = holder.itemView.getBackground();
            listItem.setTag(holder);

        } else {
            holder = (ViewHolder) listItem.getTag();
        }
        // The highlight is reset in the other branch, so a recycled row gets its default
        // colours back on another position.
        if (selectedPosition == i && selectedFlag) {
            holder.nameView.setTextColor(
                    context.getResources().getColor(R.color.color_text_black, viewGroup.getContext().getTheme()));

            holder.itemView.setBackground(new ColorDrawable(context.getResources()
            .getColor(R.color.color_back4, context.getTheme())));
        } else {
            holder.nameView.setTextColor(holder.defaultTextColors);
            holder.itemView.setBackground(holder.defaultBackground);
        }

        holder.nameView.setText(items.get(i).getName());
        return listItem;
    }

    public static class ViewHolder {
        TextView nameView;
        LinearLayout itemView;
        ColorStateList defaultTextColors;
        Drawable defaultBackground;
    }
}
