/*
 * Handles a tap on a calendar day by turning the tapped day into a number, storing it in the
 * fragment's selectedId and passing its formatted form to the fragment's selectDate.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.applandeo.materialcalendarview.EventDay;
import com.tortenia.ruba_pits.pitslocation.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class CalendarDayClickListener implements OnDayClickListener {

    final CalendarFragment fragment;

     CalendarDayClickListener(CalendarFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onDayClick(EventDay eventDay) {

        Calendar calendar = eventDay.getCalendar();

        // The format uses a 12-hour clock with AM/PM marker in en-US, for example "05-Jan-2024
        // 01:04:09 PM"; parseMillis must accept that form.
        SimpleDateFormat sdf=new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aa", new Locale("en-US"));
        String formattedDate = sdf.format(calendar.getTime());
        // The formatted text goes back through the fragment's parseMillis, and the result is
        // divided by 1000, e.g. 1704459849000 becomes 1704459849.
        fragment.selectedId = fragment.parseMillis(formattedDate) / 1000;

        fragment.selectDate(AppUtils.formatDate(String.valueOf(fragment.selectedId)));
    }
}
