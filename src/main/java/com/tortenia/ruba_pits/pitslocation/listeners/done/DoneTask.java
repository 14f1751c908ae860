/*
 * Sends a "done" report for one item to the server's personal.php endpoint in the background and
 * hands the reply to a DoneListener. doInBackground adds the current device position when
 * LocationService has one. It builds a UTF-8 form from the constructor values, posts it and
 * returns the response body. onPostExecute then delivers that text, or null after any failure, to
 * the listener on the main thread.
 */
package com.tortenia.ruba_pits.pitslocation.listeners.done;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import com.tortenia.pits.LocationService;
import com.tortenia.ruba_pits.pitslocation.AppUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class DoneTask extends AsyncTask<Void, Void, String>{

    private String user;
    private String password;
    private String id;
    private String done;
    /**
     * Decides whether the geo_id field is sent at all; geoId is ignored when this is false.
     */
    boolean hasGeo;
    private String distance;
    private String geoId;
    private String customerId;
    private String customerPhone;

    /**
     * Optional; when null the result is only logged.
     */
    public DoneListener listener = null;

    /**
     * Used only to look up the server base URL.
     */
    Context context;

    public DoneTask(String user,String password,String id,String done, DoneListener listener,
                    String distance,boolean hasGeo,String geoId,String customerId,
                    String customerPhone,Context context){
        this.user=user;
        this.password=password;
        this.id=id;
        this.done=done;
        this.hasGeo = hasGeo;
        this.distance=distance;
        this.listener=listener;
        this.geoId = geoId;
        this.customerId=customerId;
        this.customerPhone=customerPhone;
        this.context=context;
    }

    @Override
    protected String doInBackground(Void... aurl) {
        try{
            LocationService locService = LocationService.getInstance();
            // Coordinates fall back to the string "0" when there is no service instance or no fix
            // yet, so the request is still sent.
            String lat = "0";
            String lon = "0";
            if(locService != null)
            {
                Location loc = locService.getLocation();
                if(loc != null) {
                    lon = String.valueOf(loc.getLongitude());
                    lat = String.valueOf(loc.getLatitude());
                }
            }

            HttpClient httpclient = new DefaultHttpClient();
            String httpServerName =  AppUtils.getBaseUrl(context);
            // The endpoint is the base URL with "/personal.php" appended as plain text, so a base
            // ending in "/" yields "//personal.php".
            httpServerName += "/personal.php";
            HttpPost httppost = new HttpPost(httpServerName);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(7);
            nameValuePairs.add(new BasicNameValuePair("USER", user));
            nameValuePairs.add(new BasicNameValuePair("PASS", password));
            nameValuePairs.add(new BasicNameValuePair("page", "done"));
            nameValuePairs.add(new BasicNameValuePair("id", id));
            nameValuePairs.add(new BasicNameValuePair("done", done));
            nameValuePairs.add(new BasicNameValuePair("lon", lon));
            nameValuePairs.add(new BasicNameValuePair("lat", lat));
            nameValuePairs.add(new BasicNameValuePair("distance_writ", distance));
            nameValuePairs.add(new BasicNameValuePair("customer_id", customerId));
            nameValuePairs.add(new BasicNameValuePair("customer_phone", customerPhone));
            // geo_id is added last and only when hasGeo is true, so the server receives either ten
            // or eleven fields.
            if (hasGeo)
            {
                nameValuePairs.add(new BasicNameValuePair("geo_id", geoId));
            }
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity=response.getEntity();

            // A response without an entity falls through to the final return null, the same as an
            // error.
            if (entity!=null){

                return EntityUtils.toString(entity);

            }

        } catch(UnsupportedEncodingException uce){
            // These two catches come before IOException because both exception types extend it;
            // each case is logged and the method returns null.
            Log.e("DoneReport: ", "doInBackground: encoding error", uce);
        } catch(ClientProtocolException cpe){
            Log.e("DoneReport: ", "doInBackground: protocol error", cpe);
        }catch (IOException i) {
            i.printStackTrace();
        } catch (Exception e){
            // Any other exception, such as a runtime error, returns null without logging.
            return null;
        }

        return null;
    }


    @Override
    protected void onPostExecute(String Getstatus) {
        Log.d("DoneReport: ", "onPostExecute: "+Getstatus);
        // Runs on the main thread, so the listener may update views directly; it receives null in
        // every failure case.
        if (listener!=null) listener.onResult2(Getstatus);
    }


}
