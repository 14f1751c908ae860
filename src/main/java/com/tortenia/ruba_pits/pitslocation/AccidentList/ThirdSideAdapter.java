/*
 * Binds editable CarInfo rows, with name, car type, insurance side and car number, to a
 * RecyclerView and stores them in a static list shared by every instance until clearSides runs.
 * Each bind swaps in fresh text watchers tied to the holder and labels the row with a one-based
 * side number. The remove button drops rows without a side id locally and hands saved rows to
 * SideActionListener. getFilledSides returns the rows that have any text.
 */
package com.tortenia.ruba_pits.pitslocation.AccidentList;

import android.app.Activity;
import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.accident.CarInfo;

import java.util.ArrayList;

public class ThirdSideAdapter extends RecyclerView.Adapter {

    private Context context;
    private Activity activity;
    private LayoutInflater inflater;
    private SideActionListener listener;
    /**
     * This list is static, so every adapter instance reads and changes the same sides.
     */
    static ArrayList<CarInfo> sides = new ArrayList<>();
    private boolean editable = true;
    private boolean showRemoveButton = true;


    /**
     * This constructor leaves listener null, so removing a side that already has an id does nothing.
     */
    public ThirdSideAdapter(Context context, int offset, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * activity stays null with this constructor.
     */
    public ThirdSideAdapter(Context context, SideActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return sides.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addSide(CarInfo side) {
        sides.add(side);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_third_side_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;

        holder.nameView.setText(sides.get(position).getName2());
        holder.nameView.setEnabled(editable);
        // Each old watcher is detached before the new one is added, so recycled rows do not keep
        // watchers from earlier binds.
        holder.nameView.removeTextChangedListener(holder.nameWatcher);
        holder.nameWatcher = new NameWatcher(this, viewHolder);
        holder.nameView.addTextChangedListener(holder.nameWatcher);

        holder.carTypeView.setText(sides.get(position).getCarType());
        // The label follows the position, so row 0 shows (1) and row 2 shows (3), and labels
        // renumber when rows are rebound after a removal.
        holder.numberView.setText(context.getResources().getString(R.string.side) + " (" + (position + 1) + ") ");
        holder.carTypeView.setEnabled(editable);
        holder.carTypeView.removeTextChangedListener(holder.carTypeWatcher);
        holder.carTypeWatcher = new CarTypeWatcher(this, viewHolder);
        holder.carTypeView.addTextChangedListener(holder.carTypeWatcher);

        holder.insuranceSideView.setText(sides.get(position).getInsuranceSide());
        holder.insuranceSideView.setEnabled(editable);
        holder.insuranceSideView.removeTextChangedListener(holder.insuranceSideWatcher);
        holder.insuranceSideWatcher = new InsuranceSideWatcher(this, viewHolder);
        holder.insuranceSideView.addTextChangedListener(holder.insuranceSideWatcher);

        holder.carNumberView.setText(sides.get(position).getCarNumber());
        holder.carNumberView.setEnabled(editable);
        holder.carNumberView.removeTextChangedListener(holder.carNumberWatcher);
        holder.carNumberWatcher = new CarNumberWatcher(this, viewHolder);
        holder.carNumberView.addTextChangedListener(holder.carNumberWatcher);

        holder.removeButton.setEnabled(editable);
        if (showRemoveButton) {
            holder.removeButton.setVisibility(View.VISIBLE);
        } else {
            holder.removeButton.setVisibility(View.GONE);
        }

        // Rows with a null side id are removed at their current adapter position. Saved rows go to
        // the listener with the bind-time position, and nothing happens if there is no listener.
        holder.removeButton.setOnClickListener((View view) -> {
            if (sides.get(position).getSideId() == null)
                removeSide(viewHolder.getAdapterPosition());
            else if (listener != null)
                listener.onSideAction(position, sides.get(position));
        });
    }

    public void setEditable(boolean value) {
        editable = value;
        notifyDataSetChanged();
    }

    public void clearSides() {
        sides.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        removeSide(position);
    }

    public void removeSide(int position) {
        // RecyclerView is notified before the row leaves the list; an out-of-range position makes
        // ArrayList.remove throw IndexOutOfBoundsException.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, sides.size());
        sides.remove(position);
    }

    /**
     * Keeps a side if any of its four fields is non-empty: a side with only a car number is kept,
     * and one with all four empty is dropped. Every field must be non-null.
     */
    public ArrayList<CarInfo> getFilledSides() {

        ArrayList<CarInfo> entrylist = new ArrayList<>();
        for (int i = 0; i < sides.size(); i++) {
            CarInfo side = sides.get(i);
            if ((side.getCarNumber().length() > 0)
                    || (side.getCarType().length() > 0)
                    || (side.getInsuranceSide().length() > 0)
                    || (side.getName2().length() > 0)) {
                entrylist.add(side);
            }
        }
        return entrylist;
    }

    /**
     * Holds the row's views and its four current watchers so the next bind can detach them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView carTypeView;
        private TextView insuranceSideView;
        private TextView carNumberView;
        private TextView numberView;
        private ImageView removeButton;
        private TextWatcher nameWatcher;
        private TextWatcher carTypeWatcher;
        private TextWatcher insuranceSideWatcher;
        private TextWatcher carNumberWatcher;

        public ViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.txt_name);
            carTypeView = v.findViewById(R.id.car_type);
            insuranceSideView = v.findViewById(R.id.insurance_side);
            carNumberView = v.findViewById(R.id.car_number);
            removeButton = v.findViewById(R.id.img_remove);
            numberView = v.findViewById(R.id.txt_number);
        }
    }

    /**
     * Receives removal requests for sides that already have a side id.
     */
    public interface SideActionListener {
        void onSideAction(int position, CarInfo carInfo);
    }
}
