/*
 * Keeps replies in the replay table, with an optional image stored as a PNG blob. insertReplay
 * writes one row; getReplaysByOfflineId rebuilds Replay objects for one offline message and
 * countReplays counts them; getReplaysAsJson packs up to ten rows as JSON, with the image both as
 * Base64 text and as a temp file in the cache directory. The delete methods remove rows by their
 * time value, the only key they use.
 */
package com.tortenia.ruba_pits.pitslocation.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.listeners.Replay;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplayDao {

    private static ReplayDao instance;
    /**
     * Static, so every constructor call replaces the helper for all instances.
     */
    private static DatabaseHelper dbHelper;
    private Context context;

    public ReplayDao(Context context) {
        this.context = context;
        dbHelper = new DatabaseHelper(context);
    }

    public static synchronized ReplayDao getInstance(Context context) {
        if (instance == null) {
            instance = new ReplayDao(context.getApplicationContext());
        }
        return instance;
    }

    /*
     * get all offline replays
     * @return ArrayList<Replay>
     */
    public ArrayList<Replay> getReplaysByOfflineId(String offlineId) {
        Log.d("SQLITE", "AllOfflineReplay: ");
        ArrayList<Replay> replays = new ArrayList<>();

        // An id of "0" returns the empty list without touching the database; a null id throws
        // NullPointerException here.
        if (offlineId.equals("0")) return replays;

        String selectQuery = "SELECT * FROM replay where msg_offlineid=?";
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor c = db.rawQuery(selectQuery, new String[]{offlineId});
        if (c == null) {
            return null;
        }

        c.moveToFirst();

        while (!c.isAfterLast()) {

            long millisecond = 0;
            try {
                // time is read as a number, then as text parsed to long; if both fail it stays 0,
                // which formats as the epoch.
                millisecond = c.getLong(2);
            } catch (Exception ex) {
                try {
                    millisecond = Long.parseLong(c.getString(2));
                } catch (Exception ignore) {
                }
            }

            // The stored value is taken as seconds: a stored 90 becomes new Date(90000), 00:01:30
            // past the epoch in UTC, then is formatted in the device's default time zone.
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("en-US")).format(new Date(millisecond * 1000));

            byte[] data = c.getBlob(3);
            Bitmap imageBitmap = null;

            try {
                // A null blob makes data.length throw, which is caught, so rows without an image
                // get a null bitmap and status "0", as do bytes BitmapFactory cannot decode.
                imageBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            } catch (Exception ignore) {
            }

            String status;
            if (imageBitmap != null) {
                status = "1";
            } else {
                status = "0";
            }

            // The user name comes from the encrypted preferences, read again for each row; it is
            // empty text when not stored.
            SharedPreferences sharedPreferences = DeviceUtils.getEncryptedPreferences(context);
            String userName = sharedPreferences.getString("userName", "");

            // Columns used: 1 msg, 4 msg_id, 5 msg_offlineid, 6 rep_userid; the date and bitmap
            // come from the values derived above.
            Replay replay = new Replay(
                    c.getString(1),
                    date,
                    userName,
                    "4",
                    status,
                    imageBitmap,
                    "0",
                    c.getString(4),
                    c.getString(5),
                    c.getString(6));

            replays.add(replay);

            c.moveToNext();
        }

        c.close();

        return replays;
    }

    /*
     * get replays as json that not send to server
     * @return JSONArray
     */
    public JSONArray getReplaysAsJson() {
        // No ORDER BY, so SQLite picks which ten rows; rows stay until removed by a time-based
        // delete, so repeated calls return the same rows.
        String selectQuery = "SELECT * FROM replay LIMIT 10";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c == null) {
            return null;
        }

        JSONArray replays = new JSONArray();

        c.moveToFirst();

        while (!c.isAfterLast()) {
            JSONObject replayObj = new JSONObject();
            try {
                replayObj.put("msg_id", c.getString(4));
                replayObj.put("msg_offid", c.getString(5));
                replayObj.put("msg", c.getString(1));

                String imageString = "";
                String imageStringtype = "0";

                byte[] data = c.getBlob(3);

                File temp = null;
                if (data != null) {
                    // Base64.DEFAULT inserts line breaks into long output; img_type is read only
                    // when an image is present, otherwise "0" is sent.
                    imageString = Base64.encodeToString(data, Base64.DEFAULT);
                    imageStringtype = c.getString(7);

                    // Each row with an image gets its own temp file in the cache directory; the
                    // File object itself is what goes into image_file.
                    temp = File.createTempFile("image", null, context.getCacheDir());
                    FileOutputStream fos;
                    try {
                        fos = new FileOutputStream(temp);

                        // write the raw image bytes to the temp file
                        BufferedOutputStream bos = new BufferedOutputStream(fos);

                        try {
                            bos.write(data);
                        } catch (IOException e) {
                            e.printStackTrace();
                            c.close();
                            // A failed write closes the cursor and abandons the whole batch with
                            // null, not just this row.
                            return null;
                        } finally {
                            try {
                                bos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        c.close();
                        return null;
                    }

                }

                replayObj.put("image", imageString);
                // time is sent as a long; deleteReplays and deleteReplay match rows by this value
                // read back as a string.
                replayObj.put("time", c.getLong(2));
                replayObj.put("userid", c.getString(6));
                // JSONObject.put with a null value removes the key, so rows without an image carry
                // no image_file entry.
                replayObj.put("image_file", temp);
                replayObj.put("image_type", imageStringtype);

                replays.put(replayObj);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
            // moveToNext sits after the try, so a row that throws is skipped and the loop
            // moves on to the next row.
            c.moveToNext();
        }

        c.close();

        return replays;
    }

    /*
     * insert replay in table replay
     * @replay: replay item: class Replay
     */
    public void insertReplay(Replay replay) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        byte[] byteImage = null;

        Bitmap bitmap = replay.getBitmap();

        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byteImage = stream.toByteArray();
        }

        values.put("msg", replay.getMsg());
        values.put("time", replay.getTime());
        values.put("image", byteImage);
        values.put("msg_id", replay.getMsgId());
        values.put("msg_offlineid", replay.getMsgOfflineId());
        values.put("rep_userid", replay.getRepUserId());
        values.put("img_type", replay.getImgType());

        // A null bitmap leaves image null, which getReplaysByOfflineId and getReplaysAsJson treat
        // as no image.
        db.insert("replay", null, values);
    }

    /*
     * delete multiple replays that sent to server successfully
     * @repliesJsonArray : replays as JSONArray
     * @return true (success) / false (fail)
     */
    public boolean deleteReplays(JSONArray repliesJsonArray) {

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            JSONObject replay;
            for (int i = 0; i < repliesJsonArray.length(); i++) {
                replay = repliesJsonArray.getJSONObject(i);

                // Every row sharing this time is removed, not only one; if an element lacks time
                // or is not an object, earlier deletions stay and false is returned.
                db.delete("replay", "time=?", new String[]{replay.getString("time")});
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /*
     * delete a replay that sent to server successfully
     * @replay : replay as JSONObject
     * @return true (success) / false (fail)
     */
    public boolean deleteReplay(JSONObject replay) {

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            db.delete("replay", "time=?", new String[]{replay.getString("time")});

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /*
     * count replays of an offline message
     * @replyOfflineId : offline id of the message
     * @return replayCount: string (count of replays)
     */
    public String countReplays(String replyOfflineId) {
        String selectQuery = "SELECT * FROM replay where msg_offlineid=?";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(replyOfflineId)});
        if (c == null) {
            return null;
        }

        // The count is the number of rows the cursor holds, returned as text such as "3".
        String replayCount = String.valueOf(c.getCount());
        c.close();

        return replayCount;
    }

    /*
     * delete replay by time
     * @time: time of sending replay in seconds (since january 1970)
     * @return true (success) / false (fail)
     */
    public boolean deleteReplayByTime(String time) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Same time-based match as deleteReplay, taking the time as a string directly.
            db.delete("replay", "time=?", new String[]{String.valueOf(time)});
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
