/*
 * Handles the incident-type request made by AccidentFormFragment. On success it parses the
 * response text as a JSON array of IncidentType and passes the list to the form's spinner;
 * progress, error and failure events do nothing.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.tortenia.ruba_pits.pitslocation.accident.IncidentType;
import com.tortenia.ruba_pits.pitslocation.api.ResponseCallback;

import java.util.ArrayList;

class IncidentTypeCallback implements ResponseCallback {

    final AccidentFormFragment form;

    IncidentTypeCallback(AccidentFormFragment form) {
        this.form = form;
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onSuccess(Object data) {
        Gson gson = new Gson();
        // The token carries the full generic type, so Gson builds IncidentType objects instead of
        // generic maps.
        TypeToken<ArrayList<IncidentType>> placeType = new HeaderListTypeToken(this);
        ArrayList<IncidentType>  incidentTypes = gson.fromJson(data.toString(),
                placeType.getType());
        form.setIncidentTypes(incidentTypes);
    }

    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void onFailure(Object data) {

    }
}
