/*
 * Pairs a Route list with a TaskSummary list so that both can be returned together.
 */
package com.tortenia.ruba_pits.pitslocation.accident;

import com.tortenia.ruba_pits.pitslocation.TaskSummary;
import com.tortenia.ruba_pits.pitslocation.model.Route;

import java.util.ArrayList;

public class TripResult {
    private ArrayList<Route> trips;
    private ArrayList<TaskSummary> items;

    /**
     * Stores the lists it is given rather than copies, and the getters hand back those same lists,
     * so a change through one reference shows through the other.
     */
    public TripResult(ArrayList<Route> trips, ArrayList<TaskSummary> items) {
        this.trips = trips;
        this.items = items;
    }

    public ArrayList<Route> getTrips() {
        return trips;
    }

    public ArrayList<TaskSummary> getItems() {
        return items;
    }
}
