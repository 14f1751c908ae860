/*
 * Runs when a queued clip finishes. It removes that clip, tears down the service's player, clears
 * isPlaying and asks playAudio for the next clip. isPlaying must be false before that call, or
 * playAudio's guard would skip the rest of the queue. queue is the same list as the service's
 * audioQueue.
 */
package com.tortenia.ruba_pits.pitslocation.Firebase;

import android.media.MediaPlayer;
import android.util.Log;

import java.util.List;

class PlaybackEndListener implements MediaPlayer.OnCompletionListener {
    final PitsGcmListenerService service;
    final List queue;

    PlaybackEndListener(PitsGcmListenerService service, List queue) {
        this.service = service;
        this.queue = queue;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d("MyGcmListenerService", "playAudio: end");
        // The entry is removed before the next playAudio call, so that call reads the following
        // clip at queueIndex.
        queue.remove(service.queueIndex);
        service.mediaPlayer.pause();
        service.mediaPlayer.stop();
        service.mediaPlayer.reset();
        service.mediaPlayer.release();
        service.isPlaying = false;
        service.mediaPlayer = null;
        service.playAudio(queue);
    }
}
