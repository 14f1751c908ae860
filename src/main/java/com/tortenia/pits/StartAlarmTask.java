package com.tortenia.pits;

import android.content.Intent;

/**
 * Opens the alert screen from the service with the zone list JSON.
 */
class StartAlarmTask implements Runnable {

    final LocationService service;
    final String message;

    StartAlarmTask(LocationService locationService, String message) {
        this.service = locationService;
        this.message = message;
    }

    @Override
    public void run() {
        Intent intent = new Intent(service, AlarmCustomerLocation.class);
        intent.putExtra("message", String.valueOf(message));
        // NEW_TASK is needed to start an activity from a service, and CLEAR_TOP reuses an open
        // alert screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        service.startActivity(intent);
    }

}
