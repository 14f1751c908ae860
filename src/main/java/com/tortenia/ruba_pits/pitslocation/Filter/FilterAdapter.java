/*
 * Backs a list of TagItem rows that the user can narrow by name and select by tapping. The
 * caller's list serves as the visible list, and two private snapshots are taken at construction.
 * filter rebuilds the visible list from a snapshot. Rows are the same TagItem objects in every
 * list, so a selection survives filtering. Clicks reach toggleSelection through
 * PositionClickListener, and getSelectedIds turns the selection into a comma-separated string of
 * group ids.
 */
package com.tortenia.ruba_pits.pitslocation.Filter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.Tags.TagItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FilterAdapter extends BaseAdapter {

    private Context context;
    private SharedPreferences preferences;
    /**
     * This is the caller's own list, not a copy: filter clears and refills it, so the caller sees
     * the filtered contents.
     */
    private List<TagItem> items;
    private List<TagItem> workingCopy;
    /**
     * Snapshot taken at construction that filter always restarts from, so items added to the
     * caller's list afterwards are dropped by the next filter call.
     */
    private List<TagItem> originalItems;
    protected LayoutInflater inflater;


    public FilterAdapter(Context context, List<TagItem> items) {
        this.items = items;
        this.context = context;
        this.workingCopy = new ArrayList<>();
        this.originalItems = new ArrayList<>();
        this.workingCopy.addAll(this.items);
        this.originalItems.addAll(this.items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Only the visible, possibly filtered, items are scanned, so a selected item hidden by the
     * filter is left out. A trailing "0" is always appended: groups "3" and "7" selected give
     * "3,7,0", and nothing selected gives "0".
     */
    public String getSelectedIds() {
        String ids = "";
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                String groupId = items.get(i).getGroupId();
                ids += groupId + ",";
            }
        }
        return ids + "0";
    }

    /**
     * position indexes the visible list, so it must be the row's position in the current filtered
     * view. notifyDataSetChanged makes getView repaint the selected background.
     */
    public void toggleSelection(int position) {
        items.get(position).getSelectionType();
        TagItem item = items.get(position);
        item.setSelected(!item.isSelected());
        notifyDataSetChanged();
    }


    /**
     * Case-insensitive substring match on the name in the default locale. For example, "bo" keeps
     * "Robot" and "BOX". An empty query restores every original item, and a null query throws at
     * toLowerCase.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        workingCopy.clear();
        workingCopy.addAll(originalItems);
        items.clear();
        if (charText.length() == 0) {
            items.addAll(originalItems);
        } else {
            for (TagItem workingCopy : workingCopy) {
                if (workingCopy.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    items.add(workingCopy);
                }
            }
            workingCopy.clear();
            workingCopy.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * With deselectAll set, every visible item is cleared and groupId is ignored. Otherwise an
     * item is cleared when its getValue() equals groupId, and an item whose value is null throws
     * here.
     */
    public void deselectMatching(String groupId, boolean deselectAll) {
        for (int i = 0; i < items.size(); i++) {
            if (deselectAll) {
                items.get(i).setSelected(false);
            } else {
                String tempGroupId = items.get(i).getValue();
                if (tempGroupId.equals(groupId)) {
                    items.get(i).setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only sets selections and never clears them. It does not call notifyDataSetChanged, so rows
     * already on screen show the change only on the next redraw. A null array does nothing.
     */
    public void selectIds(String[] groupIds) {
        if (groupIds != null) {
            for (int i = 0; i < items.size(); i++) {
                TagItem item = items.get(i);
                List<String> stringList = Arrays.asList(groupIds);
                if (stringList.contains(item.getGroupId())) {
                    item.setSelected(true);
                }
            }
        }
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
        // Position doubles as the id, so an item's id changes whenever filtering shifts it.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the child views cached on a recycled row through ViewHolder, and does the lookups
        // only when a row is first inflated.
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.custom_fields2, null);
            vh.title = convertView.findViewById(R.id.tag_name);
            vh.cell = convertView.findViewById(R.id.tagcell);
            vh.card = convertView.findViewById(R.id.cardView);
            vh.container = convertView.findViewById(R.id.lin_fields);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        preferences = DeviceUtils.getEncryptedPreferences(context);
        String gmt = preferences.getString("gmt", "");

        SimpleDateFormat formatter;
        formatter = new SimpleDateFormat("HH:mm dd-MM-yyyy", new Locale("en"));
        TimeZone tz = TimeZone.getTimeZone(gmt);

        formatter.setTimeZone(tz);

        vh.title.setText(items.get(position).getName());
        // getColor must return a string Color.parseColor accepts, or binding the row throws
        // IllegalArgumentException.
        vh.card.setCardBackgroundColor(Color.parseColor(items.get(position).getColor()));

        // Selected rows get the shaded colour on both the cell and its inner container; unselected
        // rows get white.
        if (items.get(position).isSelected()) {

            vh.cell.setBackgroundColor(Color.parseColor("#EBEBEB"));
            vh.container.setBackgroundColor(Color.parseColor("#EBEBEB"));
        }
        else
        {

            vh.cell.setBackgroundColor(Color.parseColor("#ffffff"));
            vh.container.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // A fresh listener is bound on every call, so a recycled row toggles the item now at this
        // position rather than the one it showed before.
        vh.title.setOnClickListener(new PositionClickListener(this, position));
        return convertView;
    }

    public class ViewHolder {
        TextView title;
        RelativeLayout cell;
        LinearLayout container ;
        CardView card;
    }


}
