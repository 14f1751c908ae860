/*
 * Shows the chosen fields as a list of section headers and selectable rows, and keeps each
 * TagItem's selected flag in step with taps. A row whose groupId is "tagid" is drawn as a header;
 * every other row shows either a checkbox or a radio button, chosen by its selection type. Taps
 * reach toggleSelection through FieldClickListener, which changes the items and then redraws the
 * list. getSelectedTags reads those same flags back when the screen confirms.
 */
package com.tortenia.ruba_pits.pitslocation.Tags;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeSet;

public class FieldsAdapter extends BaseAdapter {
    private List<TagItem> items = new ArrayList<>();
    private TreeSet<Integer> selectedIds = new TreeSet<Integer>();
    protected LayoutInflater inflater;
    private Context context;
    private SharedPreferences prefs;

    /**
     * The list starts empty; rows come in through addItem, as ActivityTag.showFields does for each
     * field.
     */
    public FieldsAdapter(Context context, List<TagItem> items) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns a new list of the selected items in list order, header rows included if they are
     * flagged.
     */
    public ArrayList<TagItem> getSelectedTags() {
        ArrayList<TagItem> checkedTags = new ArrayList<TagItem>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                checkedTags.add(items.get(i));
            }
        }
        return checkedTags;
    }

    /**
     * Example for radio items A and B that share value "5", with A selected. Tapping B computes
     * selected=true, clears A and B, then sets B, so only B stays on. Tapping A computes false,
     * clears both, then sets A to false, so nothing in the group stays on.
     */
    public void toggleSelection(int position) {
        String selectionType = items.get(position).getSelectionType();
        TagItem tag = items.get(position);
        boolean selected;
        // Selection type "1" flips only the tapped item.
        if (selectionType.equals("1")) {
            // checkbox
            selected = !tag.isSelected();

        } else {
            // radio button
            selected = !tag.isSelected();
            // Runs after the new state is computed from the old flag, because it also clears the
            // tapped item itself.
            deselectGroup(tag.getValue());

        }
        tag.setSelected(selected);
        this.notifyDataSetChanged();
    }

    public void addItem(TagItem item) {
        items.add(item);
        this.notifyDataSetChanged();
    }

    /**
     * Clears every item whose value matches, so items sharing a value act as one radio group. It
     * does not redraw; toggleSelection calls notifyDataSetChanged afterwards.
     */
    public void deselectGroup(String value) {
        for (int i = 0; i < items.size(); i++) {
            TagItem tag = items.get(i);
            if (tag.getValue().equals(value)) {
                tag.setSelected(false);
            }
        }
    }

    /**
     * No row is handed out for recycling, so a recycled view never comes from a different row.
     * getViewTypeCount has to match this.
     */
    @Override
    public int getItemViewType(int position) {
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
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
        FieldHolder holder = null;
        View view = convertView;
        // Header rows get the section_name layout, and only their sectionView is set.
        boolean sectionName = items.get(position).getGroupId().equals("tagid");
        if (convertView == null) {
            holder = new FieldHolder();
        } else {
            holder = (FieldHolder) convertView.getTag();
        }

        if (sectionName) {
            view = inflater.inflate(R.layout.section_name, null);
            holder.sectionView = view.findViewById(R.id.txt_section_name);
            holder.sectionView.setText(items.get(position).getName());
        } else {
            view = inflater.inflate(R.layout.custom_fields, null);
            holder.nameView = view.findViewById(R.id.tag_name);
            holder.cellLayout = view.findViewById(R.id.tagcell);
            holder.cardView = view.findViewById(R.id.cardView);
            holder.singleRadio = view.findViewById(R.id.selec_single);
            holder.manyCheck = view.findViewById(R.id.selec_many);
            holder.fieldsLayout = view.findViewById(R.id.linfields);

            prefs = DeviceUtils.getEncryptedPreferences(context);
            String gmt = prefs.getString("gmt", "");
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm dd-MM-yyyy", new Locale("en"));
            sdf.setTimeZone(TimeZone.getTimeZone(gmt));
            holder.nameView.setText(items.get(position).getName());
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // each field's color must be a valid form such as #RRGGBB.
            holder.cardView.setCardBackgroundColor(Color.parseColor(items.get(position).getColor()));
            if (items.get(position).getSelectionType().equals("1")) {
                //checkbox
                holder.manyCheck.setVisibility(View.VISIBLE);
                holder.singleRadio.setVisibility(View.GONE);

            } else {
                //radio button
                holder.manyCheck.setVisibility(View.GONE);
                holder.singleRadio.setVisibility(View.VISIBLE);
            }
            // Selected rows get a grey background and the control that matches their type checked.
            // Unselected rows are reset to white with both controls unchecked.
            if (items.get(position).isSelected()) {
                holder.cellLayout.setBackgroundColor(Color.parseColor("#EBEBEB"));
                holder.fieldsLayout.setBackgroundColor(Color.parseColor("#EBEBEB"));
                if (!items.get(position).getSelectionType().equals("1")) {
                    //radio button
                    holder.manyCheck.setChecked(false);
                    holder.singleRadio.setChecked(true);

                } else {
                    //checkbox
                    holder.manyCheck.setChecked(true);
                    holder.singleRadio.setChecked(false);
                }
            } else {
                holder.cellLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.fieldsLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.manyCheck.setChecked(false);
                holder.singleRadio.setChecked(false);
            }

            // Only taps on the name text toggle the row; the checkbox and radio button carry no
            // listener here.
            holder.nameView.setOnClickListener(new FieldClickListener(this, position));

        }


        // Stores the holder on the view so a convertView handed back later can yield it.
        view.setTag(holder);

        return view;
    }

    public class FieldHolder {
        TextView nameView;
        TextView sectionView;
        RelativeLayout cellLayout;
        CardView cardView;
        RadioButton singleRadio;
        CheckBox manyCheck;
        LinearLayout fieldsLayout;

    }
}
