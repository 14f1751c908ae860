/*
 * Fades the report screen's container while the slide panel moves: any slide makes it fully
 * transparent, and only state 8 restores full opacity and shows the fab.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import com.tortenia.ruba_pits.pitslocation.SlidePanel;

class ReportSheetCallback implements SlidePanel.SheetCallback {
    final ActivityReport report;

    ReportSheetCallback(ActivityReport report) {
        this.report = report;
    }

    @Override
    public void onSlide(float slideOffset) {
        report.containerLayout.setAlpha(0.0f);
    }

    @Override
    public void onStateChanged(int state) {
        // Every other state leaves the container at zero alpha.
        if (state == 8) {
            report.containerLayout.setAlpha(1.0f);
            report.fab.show();
        }
    }
}
