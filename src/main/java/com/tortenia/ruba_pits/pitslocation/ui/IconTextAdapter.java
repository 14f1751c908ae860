/*
 * List adapter that draws ReportType entries as rows with an icon and a title, inflated from
 * list_layout. Counting, lookups and row binding all read the list passed to the constructor. The
 * constructor also copies its entries into two further lists.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.model.ReportType;

import java.util.ArrayList;

public class IconTextAdapter extends BaseAdapter {
    Context context;
    private  ArrayList<ReportType> items;
    private  ArrayList<ReportType> displayItems;
    private  ArrayList<ReportType> backupItems;
    /**
     * Per instance, so the inflater uses the context this adapter was
     * built with.
     */
    private LayoutInflater inflater = null;
    public IconTextAdapter(Context context,
                           ArrayList<ReportType> mItems) {
        this.context = context;
        inflater = (LayoutInflater)
                this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The caller's list is kept by reference, not copied, so later changes the caller makes to
        // it change what getCount and getView return.
        items = mItems;
        displayItems = new ArrayList<ReportType>();
        backupItems = new ArrayList<ReportType>();
        displayItems.addAll(mItems);
        backupItems.addAll(mItems);
    }

    /**
     * Index lookups read the list directly, so an index outside 0 to getCount() minus 1 throws
     * IndexOutOfBoundsException.
     */
    public int getIconResource(int index) {
        return items.get(index).getIcon();
    }
    public String getDescription(int index) {
        return items.get(index).getDescription();
    }
    public String getTitle(int index) {
        return items.get(index).getTitle();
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
        // The position doubles as the id, so ids follow positions and shift when the list changes.
        return position;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public View getView(int pos, View arg1, ViewGroup arg2) {
        View view = arg1;
        // Only a null recycled row is inflated. The title and icon are set on every call, so a
        // reused row never keeps another entry's content.
        if (view == null) {
            view = inflater.inflate(R.layout.list_layout, null);
        }
        TextView txtView = view.findViewById(R.id.textV);
        txtView.setText(items.get(pos).getTitle());
        ImageView imgView = view.findViewById(R.id.imgV);
        imgView.setImageResource(items.get(pos).getIcon());
        return view;
    }
}
