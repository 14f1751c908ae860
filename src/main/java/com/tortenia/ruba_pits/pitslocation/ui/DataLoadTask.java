package com.tortenia.ruba_pits.pitslocation.ui;

import android.os.AsyncTask;
import android.view.View;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.pits.db.LocationStore;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.database.ReplayDao;

import org.json.JSONArray;

/**
 * Started with a logout: counts, off the main thread, the replies and location rows still to be
 * sent. When some are left and the phone is offline, the logout cannot go on: the wait view is
 * hidden and the network message shown. Otherwise the upload callbacks carry the logout on.
 */
class DataLoadTask extends AsyncTask<Void, Void, Integer> {
    final Menu menu;

    DataLoadTask(Menu menu) {
        this.menu = menu;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        JSONArray replies = ReplayDao.getInstance(menu).getReplaysAsJson();
        int pending = replies == null ? 0 : replies.length();
        return pending + LocationStore.getInstance(menu).toUploadJson().length();
    }

    @Override
    protected void onPostExecute(Integer pending) {
        if (pending > 0 && !DeviceUtils.isOnline(menu) && !menu.isFinishing()) {
            menu.setLoadingVisibility(View.GONE);
            AppUtils.showToast(menu, menu, menu.getResources().getString(R.string.str17));
        }
    }
}
