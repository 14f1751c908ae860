package com.tortenia.pits;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.pits.db.GeofenceZone;

import java.util.ArrayList;

/**
 * Shows up to the first 10 geofence zones, each with a check-in button.
 */
public class GeofenceListAdapter extends BaseAdapter {

    private final Context context;
    final ArrayList<GeofenceZone> geofences;
    final SharedPreferences preferences;
    /**
     * Static field that each new adapter overwrites with the inflater of its own context.
     */
    private static LayoutInflater inflater = null;

    public GeofenceListAdapter(Context context, ArrayList<GeofenceZone> geof) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.geofences = geof;
        preferences = DeviceUtils.getEncryptedPreferences(context);
    }

    @Override
    public int getCount() {
        // Caps the list at 10 rows; with 15 zones only 10 appear, and an empty list shows none.
        return Math.min(geofences.size(), 10);
    }

    @Override
    public GeofenceZone getItem(int position) {
        return geofences.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        if (convertView == null)
            vi = inflater.inflate(R.layout.clist_layout, null);

        TextView nameView = vi.findViewById(R.id.textV);
        nameView.setText(geofences.get(position).getName());
        ImageView checkInView = vi.findViewById(R.id.check_in);

        // A new listener is attached every time, so recycled views always point at the current
        // position.
        checkInView.setOnClickListener(new CheckInClickListener(this, position));

        return vi;
    }
}
