/*
 * Posts a "skip" request for one item, together with a report text, to the server's personal.php
 * endpoint off the main thread. doInBackground builds a UTF-8 form of six fields from the
 * constructor values and returns the response body. onPostExecute passes that body, or null after
 * any error, to the SkipListener. Unlike the done request, no device position is sent.
 */
package com.tortenia.ruba_pits.pitslocation.listeners.skip;

import android.content.Context;
import android.os.AsyncTask;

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

public class SkipTask extends AsyncTask<Void, Void, String>{

    private String user;
    private String password;
    private String id;
    private String skip;
    private String report;
    /**
     * May be left null, in which case the result is dropped.
     */
    public SkipListener listener = null;

    Context context;

    public SkipTask(String user,String password,String id,String skip,SkipListener listener,String report,Context context){
        this.user=user;
        this.password=password;
        this.id=id;
        this.skip=skip;
        this.report=report;
        this.listener=listener;
        this.context=context;
    }

    @Override
    protected String doInBackground(Void... aurl) {
        try{

            HttpClient httpclient = new DefaultHttpClient();
            // The context is needed only here, to read the configured base URL.
            String httpServerName =  AppUtils.getBaseUrl(context);
            httpServerName += "/personal.php";
            HttpPost httppost = new HttpPost(httpServerName);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(7);
            nameValuePairs.add(new BasicNameValuePair("USER", user));
            nameValuePairs.add(new BasicNameValuePair("PASS", password));
            // The fixed page value selects the skip action; id, skip and report are passed through
            // from the caller unchanged.
            nameValuePairs.add(new BasicNameValuePair("page", "skip"));
            nameValuePairs.add(new BasicNameValuePair("id", id));
            nameValuePairs.add(new BasicNameValuePair("skip", skip));
            nameValuePairs.add(new BasicNameValuePair("report", report));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity=response.getEntity();

            // With no entity the method reaches the final return and yields null.
            if (entity!=null){

                return EntityUtils.toString(entity);

            }

        } catch(UnsupportedEncodingException uce){
            // The encoding and protocol exceptions extend IOException and have to be caught before
            // it; all three only print the stack trace and then return null.
            uce.printStackTrace();
        } catch(ClientProtocolException cpe){
            cpe.printStackTrace();
        }catch (IOException i) {
            i.printStackTrace();
        } catch (Exception e){
            // Unchecked errors return null without any output.
            return null;
        }

        return null;
    }


    @Override
    protected void onPostExecute(String Getstatus) {
        // Delivered on the main thread; a null argument means the request failed or produced no
        // body.
        if (listener!=null) listener.onResult(Getstatus);
    }


}
