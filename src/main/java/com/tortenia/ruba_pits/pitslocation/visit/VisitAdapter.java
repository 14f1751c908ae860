/*
 * Shows a list of Visit records in a ListView using the custom_visit row layout, one row per list
 * entry. Rows are recycled through a VisitViewHolder kept in the view's tag. Each bind writes the
 * in and out times, the address and the total time. It also points the row's report button at a
 * VisitClickListener for that position, which reads this adapter's visits and context.
 */
package com.tortenia.ruba_pits.pitslocation.visit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.ruba_pits.pitslocation.R;

import java.util.ArrayList;

public class VisitAdapter extends BaseAdapter
{


    /**
     * Package-visible so VisitClickListener can look up the visit at a clicked position.
     */
    final ArrayList<Visit> visits;
    private final ArrayList<Visit> allVisits;

    protected LayoutInflater inflater;
    /**
     * Also used by VisitClickListener to start the report screen.
     */
    final Context context;


    public VisitAdapter(Context context, ArrayList<Visit> visits)
    {
        this.visits = visits;
        allVisits = new ArrayList<>();
        allVisits.addAll(this.visits);
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }

    @Override
    public int getCount() {
        return this.visits.size();
    }

    @Override
    public Visit getItem(int index) {
        return this.visits.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    public class VisitViewHolder{
        TextView timeIn;
        TextView timeOut;
        TextView totalTime;
        TextView address;
        ImageView reportButton;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {

        VisitViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new VisitViewHolder();
            convertView = inflater.inflate(R.layout.custom_visit, null);

            viewHolder.totalTime = convertView.findViewById(R.id.total_time);
            viewHolder.timeOut = convertView.findViewById(R.id.time_out);
            viewHolder.address = convertView.findViewById(R.id.address);
            viewHolder.timeIn = convertView.findViewById(R.id.time_in);
            viewHolder.reportButton = convertView.findViewById(R.id.visit_with_report);

            convertView.setTag(viewHolder);
        } else {
            // A recycled row keeps the holder set on its first inflation, so only the texts and
            // the listener change below.
            viewHolder = (VisitViewHolder) convertView.getTag();
        }

        String timeOut = visits.get(index).getTimeOut();
        String time = visits.get(index).getTotalTime();
        // a time out in 1970 means the visit has not ended yet
        if (timeOut.contains("1970")) {
            // Both the end time and the total time become "...", so an open visit shows no
            // duration; contains matches "1970" anywhere in the text.
            timeOut = "...";
            time = "...";
        }
        viewHolder.timeOut.setText(timeOut);
        viewHolder.timeIn.setText(visits.get(index).getTimeIn());
        viewHolder.address.setText(visits.get(index).getAddress());
        viewHolder.totalTime.setText(time);
        // A new listener on each bind keeps a recycled row from opening the visit it showed
        // before.
        viewHolder.reportButton.setOnClickListener(new VisitClickListener(this,index));
        return convertView;
    }



}
