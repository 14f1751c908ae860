/*
 * Binds editable patient rows, with name, hospital, enter and exit dates and an insurance switch,
 * to a RecyclerView and keeps them in a static list shared by every instance, so rows outlive the
 * adapter until clearEntries runs. Date editing takes three steps: a row's enter or exit click
 * listener records which date and which position, showDatePicker opens a dialog whose callback is
 * DatePickedListener, and that calls applyDate to write the formatted date back and refresh. The
 * remove button drops rows without a patient id locally and passes saved rows to
 * EntryActionListener.
 */
package com.tortenia.ruba_pits.pitslocation.AccidentList;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.accident.AccidentPatient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class HospitalEntryAdapter extends RecyclerView.Adapter implements DatePickerDialog.OnDateSetListener {

    private Context context;
    private Activity activity;
    private LayoutInflater inflater;
    private EntryActionListener listener;
    /**
     * This list is static, so rows added through one adapter are seen and changed by every other;
     * getItemCount and all binding read it.
     */
    static ArrayList<AccidentPatient> entries = new ArrayList<>();
    private boolean editable = true;
    private boolean showRemoveButton = true;
    /**
     * The last date click sets exactly one of these two flags, and applyDate writes to the
     * matching field of the entry at selectedPosition.
     */
    boolean pickingEnter = false;
    boolean pickingExit = false;
    int selectedPosition = 0;
    private Locale locale = new Locale("en-US");
    /**
     * This is the callback given to the dialog; the adapter's own onDateSet is empty and is not
     * passed to the dialog.
     */
    DatePickerDialog.OnDateSetListener dateListener = new DatePickedListener(this);

    /**
     * Leaves listener null, so tapping remove on a row that has a patient id does nothing.
     */
    public HospitalEntryAdapter(Context context, int offset, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    public HospitalEntryAdapter(Context context, int offset, Activity activity, EntryActionListener listener) {
        this.context = context;
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    void applyDate(Calendar calendar) {
        // Writes day, month and year separated by hyphens. Calendar months are zero-based but the
        // pattern prints them one-based, so month 0 appears as 01. If neither flag is set nothing
        // is written, though the list is still refreshed.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", this.locale);
        if (this.pickingEnter)
            entries.get(selectedPosition).setHospitalEnter(formatter.format(calendar.getTime()));
        else if (this.pickingExit)
            entries.get(selectedPosition).setHospitalExit(formatter.format(calendar.getTime()));
        notifyDataSetChanged();
    }

    @SuppressWarnings("deprecation")
    final void showDatePicker() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Opens on today's date, and the chosen date reaches applyDate through dateListener.
        DatePickerDialog dpd = new DatePickerDialog(activity, DatePickerDialog.THEME_HOLO_LIGHT, dateListener, year, month, day);
        // The window is fetched before show so the dialog gets a transparent background.
        dpd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dpd.show();
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when rows are removed.
        return position;
    }

    public void addEntry(AccidentPatient entry) {
        entries.add(entry);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_patints, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;

        holder.patientNameInput.setText(entries.get(position).getPatientsName());
        holder.patientNameInput.setEnabled(editable);
        // The previous watcher is detached before a new one tied to this holder is added, so a
        // recycled row does not keep watchers from earlier binds.
        holder.patientNameInput.removeTextChangedListener(holder.patientNameWatcher);
        holder.patientNameWatcher = new PatientNameWatcher(this, viewHolder);
        holder.patientNameInput.addTextChangedListener(holder.patientNameWatcher);

        holder.hospitalNameInput.setText(entries.get(position).getHospitalName());
        holder.hospitalNameInput.setEnabled(editable);
        holder.hospitalNameInput.removeTextChangedListener(holder.hospitalNameWatcher);
        holder.hospitalNameWatcher = new HospitalNameWatcher(this, viewHolder);
        holder.hospitalNameInput.addTextChangedListener(holder.hospitalNameWatcher);

        holder.exitTimeView.setText(entries.get(position).getHospitalExit());
        holder.exitTimeView.setEnabled(editable);
        holder.exitTimeView.setOnClickListener(new ExitDateClickListener(this, position));

        holder.enterTimeView.setText(entries.get(position).getHospitalEnter());
        holder.enterTimeView.setEnabled(editable);
        holder.enterTimeView.setOnClickListener(new EnterDateClickListener(this, position));

        // getIncludeInsurance must be non-null here, and only "1" counts as included.
        if (entries.get(position).getIncludeInsurance().equals("1")) {
            holder.insuranceSwitch.setChecked(true);

            holder.insuranceLayout.setVisibility(View.VISIBLE);
        } else {
            holder.insuranceSwitch.setChecked(false);

            // When insurance is excluded, the hospital and date fields are blanked on screen and
            // their section is hidden.
            holder.enterTimeView.setText("");
            holder.exitTimeView.setText("");
            holder.hospitalNameInput.setText("");

            holder.insuranceLayout.setVisibility(View.GONE);
        }
        holder.insuranceSwitch.setEnabled(editable);
        // getAdapterPosition is read when the switch changes, so the flag goes to the row's
        // current position even after earlier rows were removed.
        holder.insuranceSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                entries.get(viewHolder.getAdapterPosition()).setIncludeInsurance("1");
                ((ViewHolder) viewHolder).insuranceLayout.setVisibility(View.VISIBLE);
            } else {
                entries.get(viewHolder.getAdapterPosition()).setIncludeInsurance("0");
                ((ViewHolder) viewHolder).insuranceLayout.setVisibility(View.GONE);
            }
        });

        holder.removeButton.setEnabled(editable);
        if (showRemoveButton) {
            holder.removeButton.setVisibility(View.VISIBLE);
        } else {
            holder.removeButton.setVisibility(View.GONE);
        }

        // Rows with a null patient id are removed here. Saved rows go to the listener with the
        // position captured at bind time, and nothing happens if there is no listener.
        holder.removeButton.setOnClickListener((View view) -> {
            if (entries.get(position).getPatientsId() == null)
                removeEntry(viewHolder.getAdapterPosition());
            else if (listener != null)
                listener.onEntryClick(position, entries.get(position));
        });
    }

    public void setEditable(boolean value) {
        editable = value;
        notifyDataSetChanged();
    }

    public void clearEntries() {
        entries.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        removeEntry(position);
    }

    public void removeEntry(int position) {
        // RecyclerView is told of the removal and the shifted range before the row leaves the
        // list; an out-of-range position makes ArrayList.remove throw IndexOutOfBoundsException.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, entries.size());
        entries.remove(position);
    }

    /**
     * Keeps rows whose patient name is non-empty: with names A, empty and B, two rows are
     * returned. Each name must be non-null.
     */
    public ArrayList<AccidentPatient> getFilledEntries() {

        ArrayList<AccidentPatient> entrylist = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            AccidentPatient weatherentry = entries.get(i);
            if (weatherentry.getPatientsName().length() > 0) {
                entrylist.add(weatherentry);
            }
        }
        return entrylist;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

    }


    /**
     * Holds a row's views and its two current text watchers so the next bind can detach them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private EditText patientNameInput;
        private EditText hospitalNameInput;
        private TextView exitTimeView;
        private TextView enterTimeView;
        private LinearLayout insuranceLayout;
        private Switch insuranceSwitch;
        private ImageView removeButton;
        private TextWatcher patientNameWatcher;
        private TextWatcher hospitalNameWatcher;

        public ViewHolder(View v) {
            super(v);
            patientNameInput = v.findViewById(R.id.txt_pateint);
            hospitalNameInput = v.findViewById(R.id.txt_hospital_name);
            exitTimeView = v.findViewById(R.id.txt_hospital_exit);
            enterTimeView = v.findViewById(R.id.txt_hospital_enter);
            insuranceSwitch = v.findViewById(R.id.includ_insu);
            insuranceLayout = v.findViewById(R.id.linear_includ);
            removeButton = v.findViewById(R.id.img_remove);
        }
    }

    /**
     * Receives removal requests for rows that already have a patient id.
     */
    public interface EntryActionListener {
        void onEntryClick(int position, AccidentPatient accidentPatient);
    }
}
