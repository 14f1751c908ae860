package com.tortenia.pits;

import java.util.TimerTask;

/**
 * Timer task for a retry of the nearby-customer check.
 */
class LocationRetryTask extends TimerTask {

    final LocationService service;

    LocationRetryTask(LocationService locationService) {
        service = locationService;
    }

    @Override
    public void run() {
        service.checkNearbyCustomer();
    }
}
