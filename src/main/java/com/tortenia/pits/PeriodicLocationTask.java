package com.tortenia.pits;

import java.util.TimerTask;

/**
 * Timer task that runs the nearby-customer check on the timer thread.
 */
class PeriodicLocationTask extends TimerTask {
    final LocationService service;
    PeriodicLocationTask(LocationService locationService){
        service = locationService;
    }
    @Override
    public void run() { service.checkNearbyCustomer();
    }
}
