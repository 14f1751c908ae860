package com.tortenia.ruba_pits.pitslocation.buffer;

import android.content.Context;

import com.google.gson.Gson;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.api.BufferCustomerApi;
import com.tortenia.ruba_pits.pitslocation.model.CustomerItem;
import com.tortenia.ruba_pits.pitslocation.database.PlaceDao;

import java.util.ArrayList;

/**
 * Uploads the places stored locally, and clears them only after the server accepts them.
 */
public class BufferedReportSender {

    public static void sendPending(Context context, String user, String password) {
        PlaceDao dao = PlaceDao.getInstance(context);
        ArrayList<CustomerItem> places = dao.getPlaces();
        // Nothing is sent while the device is offline or the store is empty, so the local store is
        // left as it is.
        if (DeviceUtils.isOnline(context) && places.size() > 0) {

            Gson gson = new Gson();
            // The places are sent as a single serialised string in one request.
            String data = gson.toJson(places);

            BufferCustomerApi api = new BufferCustomerApi();

            api.fetchBufferCustomer(
                    context,
                    user,
                    password,
                    data,
                    new ReportResponseListener(context, places));
        }
    }

    // called after the server accepted the buffered places
    public static void flushPending(Context context, ArrayList<CustomerItem> sent) {
        PlaceDao dao = PlaceDao.getInstance(context);
        // Only the places that were sent are removed; places stored while the upload was in
        // flight stay for the next upload.
        for (CustomerItem place : sent) {
            dao.deletePlace(place.getIid(), place.getCustomerOffId());
        }
    }
}
