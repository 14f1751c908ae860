package com.tortenia.ruba_pits.pitslocation.Tags;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.tortenia.ruba_pits.pitslocation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The tag groups of the picker; a tap on a group's name selects or deselects it.
 */
public class TagItemsAdapter extends BaseAdapter {
    List<TagRecord> tagRecords;
    protected LayoutInflater inflater;

    public TagItemsAdapter(Context context, List<TagRecord> tagRecords) {
        this.tagRecords = tagRecords;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The fields of every selected group, each group led by a section row (group id "tagid")
     * carrying the group's name.
     */
    public List<TagItem> getSelectedFields() {
        List<TagItem> fields = new ArrayList<>();
        for (int i = 0; i < tagRecords.size(); i++) {
            TagRecord record = tagRecords.get(i);
            if (record.isSelected()) {
                fields.add(new TagItem("tagid", record.getTitle(), record.getDescription(), record.getLocation(), false, ""));
                fields.addAll(record.getTags());
            }
        }
        return fields;
    }

    @Override
    public int getCount() {
        return tagRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return tagRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.custom_fields2, null);
        }
        TextView nameView = view.findViewById(R.id.tag_name);
        RelativeLayout cellLayout = view.findViewById(R.id.tagcell);
        CardView cardView = view.findViewById(R.id.cardView);
        LinearLayout fieldsLayout = view.findViewById(R.id.lin_fields);
        TagRecord record = tagRecords.get(position);
        nameView.setText(record.getDescription());
        cardView.setCardBackgroundColor(Color.parseColor(record.getLocation()));
        int background = Color.parseColor(record.isSelected() ? "#EBEBEB" : "#ffffff");
        cellLayout.setBackgroundColor(background);
        fieldsLayout.setBackgroundColor(background);
        nameView.setOnClickListener(new TagItemClickListener(this, position));
        return view;
    }
}
