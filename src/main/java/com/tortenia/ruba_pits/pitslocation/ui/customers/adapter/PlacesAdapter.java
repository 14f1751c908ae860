package com.tortenia.ruba_pits.pitslocation.ui.customers.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.accident.ZoneInfo;

import java.util.List;

/**
 * The zones of the customer screen; the selected ones (held by the screen) are highlighted, and a
 * tap is passed to the zone click listener.
 */
public class PlacesAdapter extends RecyclerView.Adapter<PlacesAdapter.ZoneHolder> {
    private final List<ZoneInfo> zones;
    private final List<ZoneInfo> selected;
    private OnZoneClickListener listener;

    public interface OnZoneClickListener {
        void onZoneClick(ZoneInfo zone, int position);
    }

    public PlacesAdapter(List<ZoneInfo> zones, List<ZoneInfo> selected) {
        this.zones = zones;
        this.selected = selected;
    }

    public void setOnZoneClickListener(OnZoneClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ZoneHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ZoneHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zone_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ZoneHolder holder, int position) {
        ZoneInfo zone = zones.get(position);
        holder.name.setText(zone.getName());
        holder.name.setBackgroundColor(selected.contains(zone) ? Color.parseColor("#D4D5CD") : Color.TRANSPARENT);
        holder.name.setOnClickListener(view -> {
            if (listener != null) {
                listener.onZoneClick(zone, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return zones.size();
    }

    static class ZoneHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ZoneHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
