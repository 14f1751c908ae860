/*
 * Shows tag groups (TagRecord) as horizontal chips whose taps select or deselect a whole group
 * through TagClickListener. Deselecting also removes the group's title from an open
 * FilterActivity. getAllTags and getSelectedTags flatten the groups into the TagItems they
 * contain.
 */
package com.tortenia.ruba_pits.pitslocation.Tags;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tortenia.ruba_pits.pitslocation.Filter.FilterActivity;
import com.tortenia.ruba_pits.pitslocation.R;

import java.util.ArrayList;
import java.util.List;

public class TagsRecyclerAdapter extends RecyclerView.Adapter<TagsRecyclerAdapter.TagHolder> {

    Context context;

    List<TagRecord> tagGroups;

    public TagsRecyclerAdapter(List<TagRecord> tagGroups, Context context) {
        this.tagGroups = tagGroups;
        this.context= context;

    }


    /**
     * Skips the removal when no FilterActivity instance is available.
     */
    void removeFilterTag(String name)
    {
        if (FilterActivity.getInstance() != null) {
            FilterActivity.getInstance().removeTag(name);
        }
    }


    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_tag, parent, false);
        return new TagHolder(view);
    }

    @Override
    public int getItemCount() {
        return tagGroups.size();
    }

    @Override
    public void onBindViewHolder(TagHolder holder, final int position) {
        holder.nameView.setText(tagGroups.get(position).getDescription());
        // The card color is parsed from the record's getLocation value and must be a string that
        // Color.parseColor accepts.
        holder.cardView.setCardBackgroundColor(Color.parseColor(tagGroups.get(position).getLocation()));
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        if(tagGroups.get(position).isSelected())
        {
            holder.cellLayout.setBackgroundColor(Color.parseColor("#D4D5CD"));
        }
        else
        {
            holder.cellLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // A new listener is made on each bind, so it always holds the position of the current
        // bind.
        holder.nameView.setOnClickListener(new TagClickListener(this,position));


    }

    /**
     * Joins every group's TagItems into one new list, in group order, whatever their selection.
     */
    public ArrayList<TagItem> getAllTags()
    {
        ArrayList<TagItem> allTags = new ArrayList<TagItem>();
        for(int i=0;i<this.tagGroups.size();i++)
        {
            allTags.addAll(this.tagGroups.get(i).getTags());
        }
        return allTags;
    }

    /**
     * Joins the TagItems of the selected groups only; an empty list means no group is selected.
     */
    public ArrayList<TagItem> getSelectedTags()
    {
        ArrayList<TagItem> selectedTags = new ArrayList<TagItem>();
        for(int i=0;i<this.tagGroups.size();i++)
        {
           if(this.tagGroups.get(i).isSelected())
           {
               selectedTags.addAll(this.tagGroups.get(i).getTags());
           }
        }
        return selectedTags;
    }
    public class TagHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        CardView cardView;
        RelativeLayout cellLayout;

        public TagHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txt_feilds);
            cardView = itemView.findViewById(R.id.cardFields);
            cellLayout= itemView.findViewById(R.id.layout_cell);

        }
    }

}
