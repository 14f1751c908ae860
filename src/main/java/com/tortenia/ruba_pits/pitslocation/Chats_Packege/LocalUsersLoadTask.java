/*
 * Reads every cached user row on a background thread and passes the list to
 * UsersFragment.showUsers on the main thread. UsersFragment runs this task when the device is
 * offline instead of asking the server.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import android.os.AsyncTask;

import com.tortenia.ruba_pits.pitslocation.DB_Personal.Database.DatabaseProvider;
import com.tortenia.ruba_pits.pitslocation.accident.DeviceInfo;

import java.util.ArrayList;

class LocalUsersLoadTask extends AsyncTask<Void, Void, ArrayList<DeviceInfo>> {
    private final UsersFragment fragment;

    LocalUsersLoadTask(UsersFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected ArrayList<DeviceInfo> doInBackground(Void... voids) {
        return (ArrayList<DeviceInfo>) DatabaseProvider.getInstance(fragment.getContext()).getDatabase().deviceInfoDao().selectAll();
    }

    @Override
    protected void onPostExecute(ArrayList<DeviceInfo> result) {
        // The rows go straight into a new adapter, and the fragment's users field is left as it
        // was.
        fragment.showUsers(result);
        super.onPostExecute(result);
    }
}
