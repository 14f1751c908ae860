/*
 * Opens ActivityReport for the visit at a fixed list position. It passes the visit and customer
 * identifiers, the customer name and coordinates as intent extras, along with two flags set to
 * "0".
 */
package com.tortenia.ruba_pits.pitslocation.visit;

import android.content.Intent;
import android.view.View;

import com.tortenia.ruba_pits.pitslocation.ui.ActivityReport;

class VisitClickListener implements View.OnClickListener {
    final VisitAdapter adapter;
    /**
     * Captured at bind time; the visit is looked up again on click, so the click uses whatever the
     * list holds at that index then.
     */
    final int position;


    VisitClickListener(VisitAdapter adapter, int position) {
        this.adapter = adapter;
        this.position =position;
    }
    @Override
    public void onClick(View view)
    {
        // The adapter's context starts the activity; on Android a context that is not an Activity
        // would need the new-task flag for this call.
        Intent intent = new Intent(adapter.context, ActivityReport.class);
        intent.putExtra("visit_id" , adapter.visits.get(position).getVisitId());
        intent.putExtra("customer_id" , adapter.visits.get(position).getCustomerId());
        intent.putExtra("customer_name" , adapter.visits.get(position).getCustomerName());
        intent.putExtra("customer_lon" , adapter.visits.get(position).getCustomerLon());
        intent.putExtra("customer_lat" , adapter.visits.get(position).getCustomerLat());
        intent.putExtra("TimeSelect" , "0");
        intent.putExtra("type_write" , "0");
        adapter.context.startActivity(intent);
    }
}
