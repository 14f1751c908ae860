/*
 * Starts playback of a voice message when its play control is tapped, using one MediaPlayer shared
 * through the ChatAdapter. It first rewinds whichever seek bars were last active and fully
 * releases the old player. It then resolves the audio source, builds a new player and prepares it
 * asynchronously. AudioPreparedListener starts that player and AudioCompletionListener tears it
 * down at the end. The holder must be a ChatAdapter.AudioInHolder, since it is cast to one.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege.adapter;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tortenia.ruba_pits.pitslocation.accident.ChatMessage;

import java.io.IOException;

class AudioPlayClickListener implements View.OnClickListener {
    final RecyclerView.ViewHolder holder;
    final int position;
    final ChatMessage message;
    final ChatAdapter outer;

    AudioPlayClickListener(ChatAdapter outer, RecyclerView.ViewHolder holder, ChatMessage message, int position) {
        this.outer = outer;
        this.holder = holder;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Rewinds the bar of the row played last, so only the new row shows progress.
        if (outer.inHolder != null) {
            outer.inHolder.seekBar.setProgress(0);
            outer.inHolder = null;
        }
        outer.inHolder = (ChatAdapter.AudioInHolder) holder;
        // An outgoing row that was playing is rewound and forgotten as well.
        if (outer.outHolder != null) {
            outer.outHolder.seekBar.setProgress(0);
            outer.outHolder = null;
        }
        // Any previous player, playing or not, is released before being replaced below.
        if (outer.mediaPlayer != null) {
            if (outer.mediaPlayer.isPlaying()) {
                outer.mediaPlayer.pause();
                outer.mediaPlayer.stop();
                outer.handler.removeCallbacks(outer.updateTask);
            }
            outer.mediaPlayer.reset();
            outer.mediaPlayer.release();
            outer.mediaPlayer = null;
        }
        String path = null;
        try {
            // prepare ChatMessage for playback
            if (message != null) {
                path = message.getSoundName();
            }
            //if message is Incomming file,handle its Download

            if (message.getSent() == null || message.getSent().contains("1")) {
                path = outer.prefs.getString("url", "") + "/" + path;
                String pathNew = outer.getCachedFilePath(path);
                if (pathNew.equals("0")) {
                    outer.new DownloadFileTask(path).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    path = pathNew;
                }
            }
            outer.mediaPlayer = new MediaPlayer();
            outer.mediaPlayer.setDataSource(path);
            outer.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            outer.mediaPlayer.prepareAsync(); // prepare async to not block main thread
            outer.mediaPlayer.setOnPreparedListener(new AudioPreparedListener(this));
            ((ChatAdapter.AudioInHolder) holder).seekBar.setTag(position);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        outer.mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
    }
}
