/*
 * Shows tag items as horizontal chips, in one of two ways chosen at construction. In multi-select
 * mode, a tap toggles a chip and sends the groupIds of all selected chips to CustomerFragment as a
 * filter. Otherwise each chip shows a cancel icon, and a tap removes it from the list. The adapter
 * works on the list it is given, not on a copy, so removals are visible to whoever passed the list
 * in.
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

import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.ui.CustomerFragment;

import java.util.List;

public class SelectedFieldsRecyclerAdapter extends RecyclerView.Adapter<SelectedFieldsRecyclerAdapter.CellHolder> {

    Context context;
    private List<TagItem> items;
    /**
     * Decides both how chips are drawn and what a tap does.
     */
    private boolean multiSelect;
    public SelectedFieldsRecyclerAdapter(List<TagItem> items, Context context, boolean multi) {
        this.items = items;
        this.context = context;
        this.multiSelect = multi;
    }

    /**
     * Joins the groupIds of the selected items, each followed by a comma, and always appends "0".
     * Selected ids 3 and 7 give "3,7,0"; with nothing selected the result is just "0".
     */
    private void sendSelectedIds()
    {
        String ids="";
        for(int i=0;i<this.items.size();i++)
        {
            if(items.get(i).isSelected())
            {


                ids=ids+items.get(i).getGroupId()+",";
            }

        }
        ids=ids+"0";
        CustomerFragment.getInstance().applyTagsFilter(ids);
    }

    /**
     * notifyDataSetChanged rebinds every row, so each click handler picks up the position of its
     * row after the list has shifted.
     */
    private void removeAt(int position) {

        items.remove(position);
        notifyDataSetChanged();

    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_listview, parent, false);
        return new CellHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CellHolder holder, final int position) {
        holder.nameView.setText(items.get(position).getName());
        holder.cardView.setCardBackgroundColor(Color.parseColor(items.get(position).getColor()));
        // Only multi-select chips show their selection state, with a grey background; removable
        // chips stay white and carry the cancel icon.
        if(this.multiSelect)
        {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            if(items.get(position).isSelected())
            {
                holder.cellLayout.setBackgroundColor(Color.parseColor("#D4D5CD"));
            }
            else
            {
                holder.cellLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
        else
        {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cancel2,0,0,0);
            holder.cellLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }


            // The handler holds the position from the last bind; the full rebind after each change
            // keeps it current.
            holder.nameView.setOnClickListener(view -> {
                if(SelectedFieldsRecyclerAdapter.this.multiSelect)
                {
                    TagItem tag = items.get(position);
                    tag.setSelected(!tag.isSelected());
                    SelectedFieldsRecyclerAdapter.this.notifyDataSetChanged();
                    sendSelectedIds();
                }
                else
                {
                    SelectedFieldsRecyclerAdapter.this.removeAt(position);
                }
            });
        }


        public class CellHolder extends RecyclerView.ViewHolder {

            TextView nameView;
            CardView cardView;
            RelativeLayout cellLayout;
            public CellHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.txt_feilds);
                cardView = itemView.findViewById(R.id.cardFields);
                cellLayout = itemView.findViewById(R.id.layout_cell);
            }
        }
    }
