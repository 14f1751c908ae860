/*
 * Adapts a list of Classification items into list rows, each showing one name text inflated from
 * classification_adapter. Row views are recycled through a ViewHolder stored in the view's tag, so
 * the inner TextView lookup happens only once per row view.
 */
package com.tortenia.ruba_pits.pitslocation.Add_Location;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.ruba_pits.pitslocation.R;

import java.util.List;

public class ClassificationAdapter extends BaseAdapter {

    private Activity activity;


    protected LayoutInflater inflater;

    private List<Classification> items = null;

    public ClassificationAdapter(Activity activity, List<Classification> items) {
        this.items = items;
        this.activity = activity;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Classification getItem(int position) {

        return items.get(position);
    }

    /**
     * The row id is just the position, so ids are not stable when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.classification_adapter, null);
            holder = new ViewHolder();

            holder.nameText = view.findViewById(R.id.name);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // getValue returns the key passed to the Classification constructor, so the row shows that
        // key string.
        holder.nameText.setText(items.get(position).getValue());

        return view;
    }

    public class ViewHolder {

        TextView nameText;

    }

}
