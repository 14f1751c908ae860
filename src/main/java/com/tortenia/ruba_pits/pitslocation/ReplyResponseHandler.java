package com.tortenia.ruba_pits.pitslocation;

import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;

import com.tortenia.ruba_pits.pitslocation.database.ReplayDao;

import java.io.File;

import cz.msebera.android.httpclient.Header;

/**
 * Answer of a reply request from Replay_Report. For "send_replies2" an answer "1" means the server
 * holds the reply, so its local copy (matched by time) is dropped; otherwise it stays stored for
 * the next sync. For "delete_report_replay" an answer "1" removes the row.
 */
class ReplyResponseHandler extends TextHttpResponseHandler {
    final Replay_Report activity;
    final String page;
    final int position;
    final String time;
    final File image;

    ReplyResponseHandler(Replay_Report activity, String page, int position, String time, File image) {
        this.activity = activity;
        this.page = page;
        this.position = position;
        this.time = time;
        this.image = image;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        if (image != null) {
            activity.dismissProgress();
        }
        if (response == null || !response.trim().equals("1")) {
            onFailure(statusCode, headers, response, null);
            return;
        }
        if (page.equals("send_replies2")) {
            ReplayDao.getInstance(activity).deleteReplayByTime(time);
            activity.adapter.updateStatus("1");
        } else if (page.equals("delete_report_replay") && position < activity.adapter.getCount()) {
            activity.adapter.remove(activity.adapter.getItem(position));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        if (image != null) {
            activity.dismissProgress();
        }
        Toast.makeText(activity, activity.getString(R.string.str9), Toast.LENGTH_SHORT).show();
    }
}
