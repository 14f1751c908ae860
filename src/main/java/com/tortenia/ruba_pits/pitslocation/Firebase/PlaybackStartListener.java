/*
 * Starts playback once the service's MediaPlayer has finished preparing. It also launches a
 * DownloadAudioTask for the same clip url on the thread pool, so the download runs alongside
 * playback and other AsyncTasks instead of waiting in the serial queue.
 */
package com.tortenia.ruba_pits.pitslocation.Firebase;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

class PlaybackStartListener implements MediaPlayer.OnPreparedListener {
    final PitsGcmListenerService service;
    final List queue;

    PlaybackStartListener(PitsGcmListenerService service, List queue) {
        this.service = service;
        this.queue = queue;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d("MyGcmListenerService", "playAudio: start");

        mp.start();

        // The clip is still at queueIndex because only the end listener removes it.
        service.new DownloadAudioTask(((String) queue.get(service.queueIndex))).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
