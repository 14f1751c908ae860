/*
 * Binds PolicyInfo items to cards in a RecyclerView, each showing the insured name. A chassis
 * number of "0" gives an icon avatar and hides the car-information button; any other value shows a
 * user avatar and that button, which opens ActivityAccidentCarInformation with the chassis and
 * plate numbers. Selecting a person goes to the static ActivitySearch instance, either from the
 * name or, in selectable mode, from the accident button.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tortenia.ruba_pits.pitslocation.AccidentList.ActivityAccidentCarInformation;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.accident.PolicyInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PersonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<PolicyInfo> items;
    private final Context context;
    private final LayoutInflater inflater;
    private boolean active;
    private  boolean selectable;


    /**
     * The list is stored by reference, so changes the caller makes show up on the next bind or
     * count; it must not be null.
     */
    public PersonListAdapter(Context context, List<PolicyInfo> items, boolean selectable) {
        this.active=true;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.selectable=selectable;
    }
    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        View view = this.inflater.inflate(R.layout.item_search_in, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {

        PolicyInfo currentObj = items.get(pos);

        ViewHolder vh = (ViewHolder)holder;

        vh.nameText.setText(currentObj.getInsuredName());

        // In selectable mode the name view is disabled, and a disabled view does not deliver
        // clicks, so the accident button becomes the way to select.
        if(selectable) {
            vh.accidentButton.setVisibility(View.VISIBLE);
            vh.nameText.setEnabled(false);
            vh.accidentButton.setOnClickListener(v -> selectPerson(items.get(pos)));
        }
// getChassisNo must be non-null here. The card colour and car-information visibility change only
// on API 23 and up, where Context.getColor exists; below that only the avatar changes.
if(currentObj.getChassisNo().equals("0")) {
    vh.avatar.setBackgroundResource(R.drawable.icon);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        vh.card.setCardBackgroundColor(context.getColor(R.color.color_back_menu));
        vh.carInfoButton.setVisibility(View.GONE);
    }
}
else{
    vh.avatar.setBackgroundResource(R.drawable.ic_user);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        vh.card.setCardBackgroundColor(context.getColor(R.color.selected_color));
        vh.carInfoButton.setVisibility(View.VISIBLE);
    }
}
        // Click handlers look the item up by the bound position when tapped.
        vh.nameText.setOnClickListener(v -> selectPerson(items.get(pos)));

        vh.carInfoButton.setOnClickListener(view -> {
                Intent intent = new Intent(context, ActivityAccidentCarInformation.class);
                intent.putExtra("chassis_no", items.get(pos).getChassisNo());
                intent.putExtra("plate_number", items.get(pos).getVehiclePlateNo());
                context.startActivity(intent);

        });

    }
    /**
     * Requires ActivitySearch.getInstance to return a live activity; a null instance would throw
     * here.
     */
    private void selectPerson(PolicyInfo pls){
        ActivitySearch activity= ActivitySearch.getInstance();
        activity.selectPerson(pls);
    }
    /**
     * Holds the views of one item_search_in row, found once per created holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView accidentButton;
        CircleImageView avatar;
        CardView card;
        ImageView carInfoButton;
        LinearLayout searchLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.personalname);
            avatar = itemView.findViewById(R.id.image_personal);
            card =itemView.findViewById(R.id.cardView_user);
            carInfoButton=itemView.findViewById(R.id.car_information);
            searchLayout=itemView.findViewById(R.id.ly_search);
            accidentButton=itemView.findViewById(R.id.imv_car_accident);
        }
    }


}
