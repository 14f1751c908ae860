/*
 * Feeds accident reports to a list view and narrows the rows with a case-insensitive substring
 * filter. Each row shows the chassis with an optional plate, the owner and the send time. The list
 * given to the constructor is kept by reference as the visible rows, so filter rewrites the
 * caller's list in place. A copy taken at construction is the starting point of every filter, so
 * later additions to the caller's list are not part of it. getCount, getItem and getView all read
 * the visible list, and filter calls notifyDataSetChanged so the view redraws.
 */
package com.tortenia.ruba_pits.pitslocation.AccidentList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.accident.AccidentReport;

import java.util.ArrayList;
import java.util.Locale;

public class AccidentListAdapter extends BaseAdapter {
    /**
     * Same list object the caller passed; it holds the rows currently shown and is cleared and
     * refilled by filter.
     */
    private final  ArrayList<AccidentReport> items;
    private final ArrayList<AccidentReport> filteredItems;
    /**
     * Copy of the constructor's contents, only read after construction.
     */
    private final  ArrayList<AccidentReport> originalItems;
    private final  Context context;
    protected LayoutInflater inflater;

    public AccidentListAdapter(Context context, ArrayList<AccidentReport> items) {
        this.items = items;
        this.filteredItems = new ArrayList<AccidentReport>();
        this.originalItems = new ArrayList<AccidentReport>();
        this.filteredItems.addAll(this.items);
        this.originalItems.addAll(this.items);
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AccidentReport getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift whenever filtering changes the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled: a new row is inflated and its text views are cached in a ViewHolder
        // tag only when no old view is handed in.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.custom_accident_adapter, null);
            holder.chassisText = convertView.findViewById(R.id.text_chassis);
            holder.driverNameText =convertView.findViewById(R.id.txt_driver_name);
            holder.accidentTimeText =convertView.findViewById(R.id.txt_accident_time);

            convertView.setTag(holder);
        }

        else {
            holder = (ViewHolder) convertView.getTag();
        }

        String chassisTxt  = items.get(position).getChassis();

        // The plate is appended in brackets when present, e.g. chassis ABC123 with plate 45 shows
        // "ABC123 ( 45 ) "; an empty plate leaves the chassis alone.
        if(items.get(position).getVehiclePlateNo().length() > 0 ){
            chassisTxt = chassisTxt + " ( " + items.get(position).getVehiclePlateNo()+" ) ";
        }

        holder.chassisText.setText(chassisTxt);
        holder.driverNameText.setText(items.get(position).getVehicleOwner());
        holder.accidentTimeText.setText(items.get(position).getSendTime());

        return convertView;
    }
    public void filter(String queryText) {
        queryText = queryText.toLowerCase(Locale.getDefault());
        filteredItems.clear();
        filteredItems.addAll(originalItems);
        items.clear();

        // An empty query restores every row from the copy. Otherwise a report stays when its
        // chassis, owner or plate contains the query, compared lower-cased in the default locale,
        // with null fields skipped; e.g. "c12" keeps chassis ABC123.
        if (queryText.length() == 0) {

            items.addAll(originalItems);
        }
        else
        {
            for (AccidentReport wp : filteredItems) {
                if ((wp.getChassis() != null && wp.getChassis().toLowerCase(Locale.getDefault()).contains(queryText))
                || (wp.getVehicleOwner() != null && wp.getVehicleOwner().toLowerCase(Locale.getDefault()).contains(queryText))
                || (wp.getVehiclePlateNo() != null && wp.getVehiclePlateNo().toLowerCase(Locale.getDefault()).contains(queryText))) {
                    items.add(wp);
                }
            }
            filteredItems.clear();
            filteredItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        TextView chassisText;
        TextView driverNameText;
        TextView accidentTimeText;
    }
}
