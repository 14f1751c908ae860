package com.tortenia.ruba_pits.pitslocation.accident;

import com.tortenia.ruba_pits.pitslocation.Item;

import java.util.ArrayList;

/**
 * Plain holder for two lists. The constructor stores the given references without copying, so
 * later changes to those lists show through the getters.
 */
public class TripResult {
    private ArrayList<Trip> trips;
    private ArrayList<Item> items;

    public TripResult(ArrayList<Trip> trips, ArrayList<Item> items) {
        this.trips = trips;
        this.items = items;
    }

    public ArrayList<Trip> getTrips() {
        return trips;
    }

    public ArrayList<Item> getItems() {
        return items;
    }
}
