package com.tortenia.ruba_pits.pitslocation.Tags;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.tortenia.pits.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Downloads the tag groups and their fields (page "get_tags") and hands them to the listener on
 * the main thread, or null on any failure. Fields already chosen (matched by field id) come back
 * selected, and so do their groups.
 */
public class FetchTagsTask extends AsyncTask<Object, Object, ArrayList<TagRecord>> {
    private final TagsLoadCallback listener;
    private final SharedPreferences prefs;
    private final List<TagItem> chosen;

    public FetchTagsTask(TagsLoadCallback listener, Context context) {
        this(listener, context, null);
    }

    public FetchTagsTask(TagsLoadCallback listener, Context context, List<TagItem> chosen) {
        this.listener = listener;
        this.prefs = DeviceUtils.getEncryptedPreferences(context);
        this.chosen = chosen;
    }

    private boolean isChosen(String fieldId) {
        if (chosen != null) {
            for (int i = 0; i < chosen.size(); i++) {
                if (chosen.get(i).getGroupId().equals(fieldId)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected ArrayList<TagRecord> doInBackground(Object... params) {
        HttpClient client = new DefaultHttpClient();
        try {
            HttpPost post = new HttpPost(prefs.getString("url", "") + "/personal.php");
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("USER", prefs.getString("userName", "")));
            nameValuePairs.add(new BasicNameValuePair("PASS", prefs.getString("password", "")));
            nameValuePairs.add(new BasicNameValuePair("page", "get_tags"));
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            HttpResponse resp = client.execute(post);
            HttpEntity ent = resp.getEntity();
            if (ent == null) {
                return null;
            }
            JSONArray tagsArray = new JSONObject(EntityUtils.toString(ent, "UTF-8")).getJSONArray("tags");
            ArrayList<TagRecord> records = new ArrayList<>();
            for (int i = 0; i < tagsArray.length(); i++) {
                JSONObject tag = tagsArray.getJSONObject(i);
                JSONArray fields = tag.getJSONArray("tagfields");
                ArrayList<TagItem> items = new ArrayList<>();
                boolean groupChosen = false;
                for (int f = 0; f < fields.length(); f++) {
                    JSONObject field = fields.getJSONObject(f);
                    boolean selected = isChosen(field.optString("fieldid"));
                    groupChosen = groupChosen || selected;
                    items.add(new TagItem(field.optString("fieldid"), tag.optString("tagid"), field.optString("fieldname"), tag.optString("tagcolor"), selected, tag.optString("tagmulti")));
                }
                records.add(new TagRecord(tag.optString("tagid"), tag.optString("tagname"), tag.optString("tagcolor"), tag.optString("tagtype"), tag.optString("tagmulti"), items, groupChosen));
            }
            return records;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
        return null;
    }

    @Override
    protected void onPostExecute(ArrayList<TagRecord> records) {
        if (listener != null) {
            listener.onTagsLoaded(records);
        }
    }
}
