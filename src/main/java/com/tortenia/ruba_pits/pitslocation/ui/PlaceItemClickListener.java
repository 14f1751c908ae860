/*
 * Handles a tap on a place in ActivityReportAccident's search dialog. The tapped customer's ids,
 * name and coordinates are copied to the activity, its label is shown and its details are loaded.
 * Then the filter is reset and the dialog closes.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.tortenia.ruba_pits.pitslocation.model.CustomerItem;

class PlaceItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityReportAccident activity;
    final AlertDialog dialog;

    PlaceItemClickListener(ActivityReportAccident accidentReportActivity, AlertDialog dialog) {
        activity = accidentReportActivity;
        this.dialog = dialog;
    }

    /**
     * Index i is a position in the filtered list, so everything is read from filterAdapter.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        activity.updateCartVisibility();
        CustomerItem item = activity.filterAdapter.getCustomer(i);
        activity.customerId = item.getCustomerId();
        activity.customerLon = String.valueOf(item.getLongitude());
        activity.customerLat = String.valueOf(item.getLatitude());
        activity.selectedCustomerId = item.getId();
        activity.offlineCustomerId = item.getOfflineId();
        activity.customerName = item.getCustomerName();
        activity.customerLabel.setText(activity.filterAdapter.getLabel(i));
        activity.loadPlaceDetails(item);
        // The filter is reset only after the item and the label have been read, because a new
        // query may change which customer sits at position i.
        activity.filterAdapter.filter("");
        dialog.dismiss();
    }
}
