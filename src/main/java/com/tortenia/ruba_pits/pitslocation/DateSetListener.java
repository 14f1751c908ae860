/*
 * Turns a date picked in a dialog into a GregorianCalendar and passes it to the owning
 * ReportFragment.
 */
package com.tortenia.ruba_pits.pitslocation;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.GregorianCalendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
  final ReportFragment owner;

  DateSetListener(ReportFragment owner) {
    this.owner = owner;
  }

  public void onDateSet(DatePicker view, int year, int month, int day) {
    // Month is zero-based in both the picker and GregorianCalendar, so it passes through
    // unchanged.
    GregorianCalendar cal = new GregorianCalendar(year, month, day);
    ReportFragment.access$700(owner, cal);
  }
}
