/*
 * BaseAdapter that lists route customers (GeozoneInfo), one row per entry, with item ids equal to
 * positions. Each row shows the customer's name and address, plus a type label found by matching
 * the customer's type code against the ReportType list from AppUtils.loadLocations.
 */
package com.tortenia.ruba_pits.pitslocation.CustomUI;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.model.ReportType;
import com.tortenia.ruba_pits.pitslocation.accident.GeozoneInfo;

import java.util.ArrayList;

public class RouteCustomerAdapter extends BaseAdapter {
    Context context;

    /**
     * This field is static, so each new adapter replaces the inflater that all instances share.
     */
    private static LayoutInflater inflater = null;
    private ArrayList<GeozoneInfo> customers;

    public RouteCustomerAdapter(Context context, ArrayList<GeozoneInfo> customers) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.customers = customers;
    }

    @Override
    public int getCount() {
        return customers.size();
    }

    @Override
    public Object getItem(int i) {
        return customers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {


        View vi = view;

        // A recycled view is reused when the list passes one in, but the three TextViews are
        // looked up again on every call.
        if (view == null)

            vi = inflater.inflate(R.layout.custom_route_customer, null);

        TextView customer_name = vi.findViewById(R.id.customer_name);
        TextView customer_type = vi.findViewById(R.id.customer_type);
        TextView address = vi.findViewById(R.id.address);

        customer_name.setText(customers.get(i).getName());

        // The type list is reloaded for each row, and the loop does not stop at a match: the last
        // ReportType whose code equals the customer's type code supplies the label. For example,
        // if codes A and B both equal the customer's code, B's name is shown; with no match the
        // label stays empty.
        ArrayList<ReportType> types = AppUtils.loadLocations(context);
        String typeSt = "";
        for(int l = 0; l < types.size(); l++){
            if(types.get(l).getCode().equals(customers.get(i).getTypeCode()))
                typeSt = types.get(l).getName();
        }
        customer_type.setText(typeSt);
        address.setText(customers.get(i).getAddress());

        return vi;
    }
}
