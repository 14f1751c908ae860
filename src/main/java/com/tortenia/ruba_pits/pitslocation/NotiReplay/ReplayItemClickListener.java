/*
 * Opens the Replay_Report screen for a clicked reply and passes it a ReportData carrying that
 * item's report id. Before starting the activity it marks the item seen ("1") and refreshes the
 * adapter, so the row loses its grey unseen background.
 */
package com.tortenia.ruba_pits.pitslocation.NotiReplay;

import android.content.Intent;
import android.view.View;

import com.tortenia.ruba_pits.pitslocation.Replay_Report;
import com.tortenia.ruba_pits.pitslocation.listeners.ReportData;

class ReplayItemClickListener implements View.OnClickListener {
	final int position;
	final NotiReplayAdapter adapter;

	ReplayItemClickListener(NotiReplayAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.adapter.context, Replay_Report.class);
		// Only the report id comes from the item; every other field gets an empty string, "0",
		// false or zero.
		ReportData reportData = new ReportData("", "",
				adapter.items.get(this.position).getReportId(), "", "", "",
				"", "", "", "", "", "", "", "", "", "0", "0", false, "0", "0",
				"0", "0", "", (float) 0, "0", "0");
		adapter.items.get(this.position).setSeen("1");
		adapter.notifyDataSetChanged();
		intent.putExtra("report", reportData);
		this.adapter.context.startActivity(intent);
	}
}
