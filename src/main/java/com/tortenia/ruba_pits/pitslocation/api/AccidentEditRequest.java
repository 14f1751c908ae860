/*
 * Builds the form-encoded POST body for the accident edit call from the credentials and ids that
 * AccidentEditApi passes in. Page, user, pass and accident_id are always sent. One more field is
 * added depending on which of the owner's three action names page equals. Null values become empty
 * strings before sending.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import java.util.HashMap;
import java.util.Map;

class AccidentEditRequest extends EncodedStringRequest {
    /**
     * Only its action-name fields are read, for the comparison in getParams.
     */
    final AccidentEditApi accidentApi;
    final String page;
    final String user;
    final String pass;
    final String accidentValue;
    final String accidentId;
    final String entityId;

    AccidentEditRequest(AccidentEditApi accidentApi, int method, String url, final com.android.volley.Response.Listener listener,
                        final com.android.volley.Response.ErrorListener errorListener, String page, String user, String pass,
                        String accidentId, String accidentValue, String entityId) {
        super(method, url, listener, errorListener);
        this.accidentApi = accidentApi;
        this.page = page;
        this.user = user;
        this.pass = pass;
        this.accidentId = accidentId;
        this.accidentValue = accidentValue;
        this.entityId = entityId;
    }

    /**
     * Replaces each null value with an empty string, so {"accident_id": null} becomes
     * {"accident_id": ""}. Putting an existing key only swaps its value and does not change the
     * HashMap's structure, so the loop over entrySet keeps going.
     */
    private Map<String, String> stripNulls(Map<String, String> params) {
        for(Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                params.put(entry.getKey(), "");
            }
        }
        return params;
    }

    // POST parameters of the request
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("USER", user);
        params.put("PASS", pass);
        params.put("accident_id", accidentId);
        // page must be non-null because equals is called on it. For example, page "delete_patient"
        // adds patient_id = entityId and leaves out accidentvalue.
        if(page.equals(accidentApi.updateAccidentAction))
            params.put("accidentvalue", accidentValue);
        else if(page.equals(accidentApi.deletePatientAction))
            params.put("patient_id", entityId);
        else if(page.equals(accidentApi.deleteThirdPartyAction))
            params.put("third_party_id", entityId);
        // This runs after the branch, so a null accidentValue or entityId is also sent as an empty
        // string.
        stripNulls(params);
        return params;
    }
}
