/*
 * Receives the outcome of a request for a CustomerInRoute screen and hides that screen's loading
 * layout on each outcome. On success Gson parses the result's text into GeozoneInfo items for
 * showRouteItems; an error string is shown as a message.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.api.ResponseCallback;
import com.tortenia.ruba_pits.pitslocation.accident.GeozoneInfo;

import java.util.ArrayList;

class CustomerRouteCallback implements ResponseCallback {

    final CustomerInRoute route;

     CustomerRouteCallback(CustomerInRoute customerinroute     ) {
        this.route = customerinroute;
    }

    @Override
    public void hideProgress() {
        route.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Object result) {
        route.loadingLayout.setVisibility(View.GONE);
        Gson parser = new Gson();
        // Subclassing TypeToken keeps the generic element type, so Gson builds GeozoneInfo objects
        // rather than plain maps.
        TypeToken<ArrayList<GeozoneInfo>> typeToken = new PersonListTypeToken(this);
        // parse the JSON response into a list
        ArrayList list = parser.fromJson(result.toString(), typeToken.getType());
        // A JSON null yields null, which skips the display.
        if (list != null) {
            route.showRouteItems(list);
        }
    }

    @Override
    public void onError(String result) {
        route.loadingLayout.setVisibility(View.GONE);
        try {
            // Any exception while showing the message is ignored.
            AppUtils.showMessage(route.getApplicationContext(), route, result);
        } catch (Exception e) {}
    }

    @Override
    public void onFailure(Object result) {
        route.loadingLayout.setVisibility(View.GONE);
    }
}
