/*
 * Logs a user in against loginclean_personal2.php and caches the server's login settings on the
 * device. On success it parses the first element of "login_result" into AppConfig with Gson. It
 * then copies the settings into the encrypted preferences under fixed keys, applies them in one
 * batch, and hands the AppConfig to the callback. On a Volley error, network, server and auth
 * failures send back the request URL joined to the error text, while timeouts and all other errors
 * get localized texts.
 */
package com.tortenia.ruba_pits.pitslocation.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.accident.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginApi {
    public void login(final Context context, final String username, final String password, String bazName, final String friebaseToken, boolean first, final ResponseCallback callback) {
        // The error listener captures this local so it can build its messages from it.
        String url = AppUtils.getBaseUrl(context) + "/loginclean_personal2.php";
        Log.d("LoginAPI", "Login Api: " + url);
        // Method 1 is Volley's POST.
        LoginRequest request = new LoginRequest(LoginApi.this, 1, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("LoginAPI", "onResponse: "+response);
                        try {
                            callback.hideProgress();
                            JSONObject json = new JSONObject(response);
                            JSONArray rec = json.getJSONArray("login_result");
                            // Only the first element of "login_result" is read; an empty array
                            // throws JSONException, which is reported to the caller through
                            // onFailure.
                            JSONObject auth = rec.getJSONObject(0);
                            com.google.gson.Gson gson = new com.google.gson.Gson();
                            // The local named AppConfig shadows the class name, so from here on
                            // AppConfig.getX() calls go to the parsed instance.
                            AppConfig AppConfig = gson.fromJson(auth.toString(), AppConfig.class);
                            // All writes below go through one editor and take effect together at
                            // apply(). If parsing throws earlier, no preference is changed.
                            SharedPreferences pref = DeviceUtils.getEncryptedPreferences(context);
                            SharedPreferences.Editor editor = pref.edit();
                            // Getter results are stored exactly as returned. A null result passed
                            // to putString removes that key instead of storing text.
                            editor.putString("user_type", AppConfig.getType());
                            editor.putString("allow_order", AppConfig.getAllowOrder());
                            editor.putString("allow_edit_location", AppConfig.getAllowEditLocation());

                            editor.putString("gcolor", AppConfig.getGeoColor());
                            editor.putString("personalUserType",  AppConfig.getPersonalUserType());

                            // work start
                            editor.putString("work_flag", AppConfig.getWorkFlagStart());
                            // The start-of-work geozone id, name and coordinates are stored next
                            // to work_flag, and the keys ending in "_end" below hold the matching
                            // end-of-work set.
                            editor.putString("geozone_work_id", AppConfig.getGeozoneWorkStart());
                            editor.putString("geozone_name", AppConfig.getGeozoneNameStart());
                            editor.putString("geozone_lon", AppConfig.getLonStart());
                            editor.putString("geozone_lat", AppConfig.getLatStart());
                            // work end
                            editor.putString("work_flag_end", AppConfig.getWorkFlagEnd());
                            editor.putString("geozone_work_id_end", AppConfig.getGeozoneWorkEnd());
                            editor.putString("geozone_name_end", AppConfig.getGeozoneNameEnd());
                            editor.putString("geozone_lon_end", AppConfig.getLonEnd());
                            editor.putString("geozone_lat_end", AppConfig.getLatEnd());

                            // These are the start-area bounds: minimum and maximum latitude and
                            // longitude. Code that reads them must use these exact key strings.
                            editor.putString("LAT_MIN_START",  AppConfig.getLatStartMin());
                            editor.putString("LON_MIN_START",  AppConfig.getLonStartMin());
                            editor.putString("LON_MAX_STAR",  AppConfig.getLonStartMax());
                            editor.putString("LAT_MAX_START",  AppConfig.getLatStartMax());
                            editor.putString("end_work_hours",  AppConfig.getTwhd());

                            // end_on_leave is written only when the running package name equals
                            // this literal. Concatenating with "" stores the string form of the
                            // getter result, so even a null result would be saved as the text
                            // "null" rather than removing the key.
                            if (context.getPackageName().equals("com.tortenia.bazy.pitslocation"))
                                editor.putString("end_on_leave",  AppConfig.getEndOnLeave()+"");
                            // The editor has not been applied yet, so these reads show the values
                            // from before this login, or "0" when a key is absent.
                            Log.d("LoginAPI", "onResponse:  Data:"+ pref.getString("LAT_MIN_START",  "0")+" / "
                                    +pref.getString("LON_MIN_START",  "0")+" / "
                                    +pref.getString("LON_MAX_STAR",  "0")+" / "
                                    +pref.getString("LAT_MAX_START",  "0")
                            );
                            // These are the end-area bounds, mirroring the start keys above.
                            editor.putString("LAT_MAX_END",  AppConfig.getLatEndMax());
                            editor.putString("LAT_MIN_END",  AppConfig.getLatEndMin());
                            editor.putString("LON_MAX_END",  AppConfig.getLonEndMax());
                            editor.putString("LON_MIN_END",  AppConfig.getLonEndMin());

                            // This group holds the update fields: the version string, the
                            // update-required flag (the only boolean written here) and the two
                            // update notes.
                            editor.putString("google_play_v", AppConfig.getAndroid());
                            editor.putBoolean("is_update_required", AppConfig.isUpdateReq());
                            editor.putString("update_note_ar", AppConfig.getUpdateNoteAr());
                            editor.putString("update_note_en", AppConfig.getUpdateNoteEn());
                            Log.d("LoginAPI", "Login: "+AppConfig.getAndroid()+" // "+AppConfig.isUpdateReq());
                            // apply() updates the in-memory preferences at once and writes to disk
                            // in the background, so reads after this line see the new values.
                            editor.apply();
                            // Unlike the other calls in this package, success here passes the
                            // parsed AppConfig object rather than a JSON string.
                            callback.onSuccess(AppConfig);

                        } catch (com.google.gson.JsonSyntaxException e) {
                            // Gson raises JsonSyntaxException when the first element cannot be
                            // mapped to AppConfig.
                            callback.onFailure(null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailure(null);
                        }
                    }}, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                error.printStackTrace();
                callback.hideProgress();
                // Error types not listed below are reported as a server error, after the progress
                // indicator is hidden.
                String message = "";
                // For network, server and auth failures the message is the request URL followed by
                // Volley's error text, not a localized string.
                if (error instanceof NetworkError) {
                    message = url+error.getMessage();
                } else if (error instanceof com.android.volley.ServerError) {
                    message= url+error.getMessage();
                } else if (error instanceof AuthFailureError) {
                    message = url+error.getMessage();
                } else if (error instanceof com.android.volley.TimeoutError) {
                    // Timeouts, and every type not matched above, use localized texts.
                    message = context.getString(R.string.TimeoutError);
                } else {
                    message = context.getString(R.string.ServerError);
                }
                callback.onError(message);
            }
        }, context,username,password,bazName,first,friebaseToken);
        RequestManager.getInstance(context).addToRequestQueue(request);
    }
}
