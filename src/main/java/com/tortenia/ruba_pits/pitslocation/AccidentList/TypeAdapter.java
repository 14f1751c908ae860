/*
 * Shows the name of each IncidentType from the list passed in, one text row per item, for any
 * AdapterView backed by BaseAdapter. getView caches the row's TextView in a holder stored as the
 * view tag, so recycled rows skip findViewById.
 */
package com.tortenia.ruba_pits.pitslocation.AccidentList;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.accident.IncidentType;

import java.util.List;

public class TypeAdapter extends BaseAdapter {
    private List<IncidentType> items = null;
    private Activity activity;
    protected LayoutInflater inflater;

    public class ViewHolder {
        TextView nameText;
    }

    public TypeAdapter(Activity activity, List<IncidentType> items) {
        // The list is kept by reference, so changes to it show after notifyDataSetChanged; a null
        // list makes getCount throw NullPointerException.
        this.items = items;
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public IncidentType getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        View vi = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated without a parent, so layout_ attributes on its root are ignored.
            vi = inflater.inflate(R.layout.type_adapter, null);
            holder.nameText = vi.findViewById(R.id.name);
            vi.setTag(holder);
        } else
            holder = (ViewHolder) vi.getTag();
        holder.nameText.setText(items.get(position).getName());

        return vi;
    }
}
