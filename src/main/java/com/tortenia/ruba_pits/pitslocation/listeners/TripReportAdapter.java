/*
 * Feeds a ListView with one row per TripDetails entry from a list the caller passes in, using the
 * report_trip layout. getView inflates a row only when no recycled view is offered. It caches the
 * row's ten TextViews in a TripViewHolder stored as the view's tag, then fills every cell from the
 * trip at that position. Each bind also attaches a new ReportClickListener that carries this
 * adapter and the row index.
 */
package com.tortenia.ruba_pits.pitslocation.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.accident.TripDetails;

import java.util.ArrayList;

public class TripReportAdapter extends BaseAdapter
{

    protected LayoutInflater inflater;
    /**
     * The list is kept by reference, so changes the caller makes to it appear on the next getCount
     * and getView calls.
     */
    ArrayList<TripDetails> trips;


    public TripReportAdapter(Context context, ArrayList<TripDetails> trips)
    {
        this.trips = trips;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.trips.size();
    }

    @Override
    public TripDetails getItem(int index) {
        return this.trips.get(index);
    }

    @Override
    public long getItemId(int index) {
        // Row ids are just positions, so an id stays tied to a trip only while the list order is
        // unchanged.
        return index;
    }

    /**
     * Holds one row's views so a recycled row skips the ten findViewById lookups; it is attached
     * to the row as its tag.
     */
    public class TripViewHolder{
       TextView startTime;
       TextView totalTime;
       TextView endTime;
       TextView startOdometer;
       TextView endOdometer;
       TextView odometer;
       TextView speed;
       TextView fromAddress;
       TextView toAddress;
       TextView trip;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {

        TripViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new TripViewHolder();
            convertView = inflater.inflate(R.layout.report_trip, null);

            viewHolder.startTime = convertView.findViewById(R.id.txt_start_time);
            viewHolder.totalTime = convertView.findViewById(R.id.txt_total_time);
            viewHolder.endTime = convertView.findViewById(R.id.txt_end_time);
            viewHolder.startOdometer = convertView.findViewById(R.id.txt_start_odometer);
            viewHolder.endOdometer = convertView.findViewById(R.id.txt_end_odometer);
            viewHolder.odometer = convertView.findViewById(R.id.txt_odometer);
            viewHolder.speed = convertView.findViewById(R.id.txt_speed);
            viewHolder.fromAddress = convertView.findViewById(R.id.txt_from_address);
            viewHolder.toAddress = convertView.findViewById(R.id.txt_to_address);
            viewHolder.trip = convertView.findViewById(R.id.txt_trip);

            convertView.setTag(viewHolder);
        } else {
            // A recycled row carries the holder set when it was first inflated, so the cast holds
            // while only this adapter supplies rows.
            viewHolder = (TripViewHolder) convertView.getTag();
        }

        viewHolder.startTime.setText(trips.get(index).getFrom());
        viewHolder.totalTime.setText(trips.get(index).getTime());
        viewHolder.endTime.setText(trips.get(index).getTo());
        viewHolder.startOdometer.setText(trips.get(index).getOdoStart());
        viewHolder.endOdometer.setText(trips.get(index).getOdoEnd());
        viewHolder.odometer.setText(trips.get(index).getOdometer());
        viewHolder.speed.setText(trips.get(index).getMaxSpeed());
        viewHolder.fromAddress.setText(trips.get(index).getAffFrom());
        viewHolder.toAddress.setText(trips.get(index).getAddTo());
        viewHolder.trip.setText(trips.get(index).getTrip());

        // The listener is replaced on every bind because a recycled row would otherwise keep the
        // index of the trip it showed before.
        convertView.setOnClickListener(new ReportClickListener(this,index));

        return convertView;
    }


}
