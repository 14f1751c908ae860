package com.tortenia.ruba_pits.pitslocation;

import com.tortenia.ruba_pits.pitslocation.api.FileUploader;
import com.tortenia.ruba_pits.pitslocation.database.ReplayDao;

/**
 * Progress and answer of a gallery batch upload ("image_upload") from Replay_Report. When every
 * file got an answer, the locally queued copies of the batch are dropped; either way the batch's
 * paths are cleared, so the next pick does not send them again (the stored copies still go with
 * the next sync).
 */
class UploadResponseHandler implements FileUploader.UploadCallback {
    final Replay_Report activity;

    /** time is the batch's time as sent; the queued copies are known by pendingTimestamps. */
    UploadResponseHandler(Replay_Report activity, String time) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int percent, int overAllPercent, int index) {
        activity.updateProgress(overAllPercent, "Uploading media ...", index + " / " + activity.imagePaths.size());
    }

    @Override
    public void onComplete() {
        // A transport failure: the queued copies stay stored for the next sync.
        activity.dismissProgress();
        activity.imagePaths.clear();
        activity.pendingTimestamps.clear();
    }

    @Override
    public void onResults(String[] results) {
        boolean allSent = true;
        for (String result : results) {
            if (result == null || result.isEmpty()) {
                allSent = false;
            }
        }
        if (allSent) {
            for (String pending : activity.pendingTimestamps) {
                ReplayDao.getInstance(activity).deleteReplayByTime(pending);
            }
            activity.adapter.updateStatus("1");
        }
        onComplete();
    }
}
