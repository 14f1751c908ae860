package com.tortenia.ruba_pits.pitslocation;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.ListFragment;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.pits.db.WorkHourRecord;
import com.tortenia.ruba_pits.pitslocation.workhour.WorkHourAdapter;
import com.tortenia.ruba_pits.pitslocation.workhour.WorkHourFetchTask;
import com.tortenia.ruba_pits.pitslocation.workhour.WorkHourListener;

import java.util.List;

/**
 * Working hours (drawer item 5): loads the week's schedule ("emp_work") and lists one row per day.
 */
public class WorkHoursFragment extends ListFragment implements WorkHourListener {
    private WorkHourFetchTask fetchTask;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (DeviceUtils.isOnline(getContext())) {
            startFetch();
        } else {
            AppUtils.showToast(getContext(), getActivity(), getString(R.string.str17));
            setListShown(true);
        }
    }

    private void startFetch() {
        SharedPreferences prefs = DeviceUtils.getEncryptedPreferences(getContext());
        fetchTask = new WorkHourFetchTask(prefs.getString("userName", ""),
                prefs.getString("password", ""), getContext(), this);
        fetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onWorkHoursLoaded(List<WorkHourRecord> results) {
        if (getContext() == null) {
            return;
        }
        if (results != null && !results.isEmpty()) {
            setListAdapter(new WorkHourAdapter(getContext(), results));
        }
        setListShown(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (fetchTask != null && fetchTask.isCancelled()) {
            if (DeviceUtils.isOnline(getContext())) {
                startFetch();
            } else {
                setListShown(true);
            }
        }
    }

    @Override
    public void onStop() {
        if (fetchTask != null && fetchTask.getStatus() == AsyncTask.Status.RUNNING) {
            fetchTask.cancel(true);
        }
        super.onStop();
    }
}
