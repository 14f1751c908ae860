/*
 * Shows a selectable list of devices in a RecyclerView, with search by device code and a JSON
 * export of the ticked ones. The visible list is items, the caller's own list object, while
 * allItems is a snapshot taken at construction from which filter() rebuilds items. Checkbox taps
 * flow through PersonalSelectListener into setItemChecked, which flips the item's enabled flag.
 * getCheckedItems later reads those flags from whatever items currently holds.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.RequestCreator;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.accident.DeviceInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    boolean newIconEnabled = true;
    private LayoutInflater inflater;
    /**
     * This is the same list object the caller passed in, so filter() clearing and refilling it
     * changes the caller's list too.
     */
    List<DeviceInfo> items;

    /**
     * Copied once in the constructor, so items added to the caller's list afterwards are lost
     * after a filter.
     */
    private List<DeviceInfo> allItems;
    private List<DeviceInfo> filteredItems;

    public PersonalAdapter(Context context, List<DeviceInfo> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.allItems = new ArrayList<>();
        this.filteredItems = new ArrayList<>();

        allItems.addAll(items);
        filteredItems.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Position indexes the current, possibly filtered, items, and the whole list is redrawn rather
     * than one row.
     */
    public void setItemChecked(int position, boolean isChecked) {
        items.get(position).setEnabled(isChecked);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds items from allItems on each call, so filters do not stack. Matching is a
     * case-insensitive substring test on the device code in the default locale, so "ab" keeps
     * "LAB-2". Items with a null code are dropped, and an empty string restores everything.
     * charText must not be null.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        filteredItems.clear();
        filteredItems.addAll(allItems);
        items.clear();
        if (charText.length() == 0) {
            items.addAll(allItems);
        } else {
            for (DeviceInfo item : filteredItems) {
                if (item.getDeviceCode() != null) {
                    if (item.getDeviceCode().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(item);
                    }
                }
            }
            filteredItems.clear();
            filteredItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_personal, parent, false);
        return new PersonalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        DeviceInfo item = items.get(position);

        PersonalViewHolder personalViewHolder = (PersonalViewHolder) holder;

        personalViewHolder.nameView.setText(item.getDeviceCode());
        // Holders are recycled, so any pending Picasso load for an earlier row is cancelled and
        // the old picture cleared before this row is drawn.
        com.squareup.picasso.Picasso.with(context).cancelRequest(personalViewHolder.avatarView);
        personalViewHolder.avatarView.setImageDrawable(null);
        // Type "new" gets a white card and one of two icons chosen by newIconEnabled. Type "11"
        // loads a picture from the base URL in encrypted prefs plus "/" plus the item's image. Any
        // other type, null included, gets the admin icon on a tinted card.
        if (item.getType() != null && item.getType().equals("new")) {
            personalViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#ffffff"));
            if (newIconEnabled) {
                personalViewHolder.avatarView.setBackgroundResource(R.drawable.img_new_group);
            } else {
                personalViewHolder.avatarView.setBackgroundResource(R.drawable.cancel_new_group);

            }
        } else if ("11".equals(item.getType())) {
            personalViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#ffffff"));
            SharedPreferences prefs = DeviceUtils.getEncryptedPreferences(context);
            String baseUrl = prefs.getString("url", "");
            String path = baseUrl + "/" + item.getImage();
            RequestCreator requestCreator = com.squareup.picasso.Picasso.with(context).load(path);
            // A height of 0 tells Picasso to keep the aspect ratio while scaling to 250 px wide.
            requestCreator.resize(250, 0);
            requestCreator.into(personalViewHolder.avatarView, new PersonalImageCallback(this,personalViewHolder));
        } else {
            personalViewHolder.avatarView.setBackgroundResource(R.drawable.ic_admin);
            personalViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#fff5e4"));
        }

        // The registered flag decides whether the checkbox shows at all; the enabled flag decides
        // whether it is ticked.
        if (item.isRegistered()) {
            personalViewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            personalViewHolder.checkBox.setVisibility(View.GONE);
        }
        if (item.isEnabled()) {
            personalViewHolder.checkBox.setChecked(true);
        } else {
            personalViewHolder.checkBox.setChecked(false);

        }
        personalViewHolder.itemView.setOnClickListener(new PersonalRowClickListener(this, personalViewHolder, item));

        personalViewHolder.checkBox.setOnClickListener(new PersonalSelectListener(this, position));

    }

    class PersonalViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        CircleImageView avatarView;
        CheckBox checkBox;
        CardView cardView;

        public PersonalViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.personalname);
            avatarView = itemView.findViewById(R.id.image_personal);

            checkBox = itemView.findViewById(R.id.select_personal);
            cardView = itemView.findViewById(R.id.cardView_personal);

        }
    }

    /**
     * Touches only items whose type is null. The flag sets whether their checkbox is shown, and
     * each one is unticked either way, so selectAll(true) shows empty boxes.
     */
    public void selectAll(boolean select) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == null) {
                items.get(i).setRegistered(select);
                setItemChecked(i, false);
            }
        }
        notifyDataSetChanged();
    }

    //For Select Multiple Users

    public JSONArray getCheckedItems() {
        // Only items ticked (enabled) in the current items list are exported, each as an object
        // whose "iid" key holds its instance id, so two ticked rows give a two-element array. An
        // item whose put fails is logged and left out.
        JSONArray selectedItems = new JSONArray();
        List<DeviceInfo> selecteditemsObjects = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {

            JSONObject value = new JSONObject();

            if (items.get(i).isEnabled()) {
                try {
                    value.put("iid", items.get(i).getInstanceId());

                    selectedItems.put(value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                selecteditemsObjects.add(items.get(i));
            }

        }
        return selectedItems;

    }
}
