/*
 * Plays a chat message's audio note when its row is tapped, keeping a single MediaPlayer on the
 * shared ChatAdapter. A click resets the seek bar of the holder that last played, records this row
 * as adapter.outHolder, and releases any existing player along with its progress callback. It then
 * resolves the audio path, which may be prefixed with the stored "url" preference and swapped for
 * a cached file, and prepares a new player asynchronously. SeenPlayClickListener starts playback
 * once the player is prepared, and AudioOutCompletionListener tears the player down when the note
 * ends.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege.adapter;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tortenia.ruba_pits.pitslocation.accident.ChatMessage;

import java.io.IOException;

/**
 * Audio Click Listener - Handles audio playback
 */
class AudioClickListener implements View.OnClickListener {
    /**
     * The tapped row; it is cast to ChatAdapter.AudioOutHolder, so it must be that holder type.
     */
    final RecyclerView.ViewHolder holder;
    final ChatMessage message;
    /**
     * Stored as the seek bar's tag once preparation has been started.
     */
    final int position;
    final ChatAdapter adapter;
    
    AudioClickListener(ChatAdapter adapter, RecyclerView.ViewHolder holder, ChatMessage message, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Only one row shows progress at a time, so both the incoming and outgoing holders are
        // cleared and zeroed before this row takes over.
        if (adapter.inHolder != null) {
            adapter.inHolder.seekBar.setProgress(0);
            adapter.inHolder = null;
        }
        if (adapter.outHolder != null) {
            adapter.outHolder.seekBar.setProgress(0);
            adapter.outHolder = null;
        }
        // This row becomes the adapter's current outgoing holder.
        adapter.outHolder = (ChatAdapter.AudioOutHolder) holder;
        String audioFilePath = null;
        // Any existing player is torn down before a new one is created; the adapter
        // keeps a single player.
        if (adapter.mediaPlayer != null) {
            if (adapter.mediaPlayer.isPlaying()) {
                adapter.mediaPlayer.pause();
                adapter.mediaPlayer.stop();
            }
            adapter.mediaPlayer.reset();
            adapter.mediaPlayer.release();
            adapter.mediaPlayer = null;
            // Removing the update task stops progress ticks for the player that was just released.
            adapter.handler.removeCallbacks(adapter.updateTask);
        }

        try {
            if (message != null) {
                audioFilePath = message.getSoundName();
            }
            // A null status, or status containing "1" with a path not containing "http", makes the
            // path relative to the stored "url" preference, e.g. "host" + "/" + "a.mp3".
            if (message.getSent() == null || (message.getSent().contains("1") && !audioFilePath.contains("http"))) {
                audioFilePath = adapter.prefs.getString("url", "") + "/" + audioFilePath;
                // A result of "0" means there is no cached copy: the download starts in the
                // background and this playback streams the remote path. Any other result is a
                // local file, and that file is played instead.
                String cachedPath = adapter.getCachedFilePath(audioFilePath);
                if (cachedPath.equals("0")) {
                    adapter.new DownloadFileTask(audioFilePath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    audioFilePath = cachedPath;
                }
            }
            Log.d(com.android.volley.VolleyLog.TAG, "onClick: " + audioFilePath);
            adapter.mediaPlayer = new MediaPlayer();
            adapter.mediaPlayer.setDataSource(audioFilePath);
            adapter.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation runs asynchronously, and the prepared listener starts playback when it
            // finishes.
            adapter.mediaPlayer.prepareAsync();
            adapter.mediaPlayer.setOnPreparedListener(new SeenPlayClickListener(this));
            ((ChatAdapter.AudioOutHolder) holder).seekBar.setTag(position);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This is attached after the try block to the player assigned above, so that at the end
        // the player is released and this row's seek bar is reset.
        adapter.mediaPlayer.setOnCompletionListener(new AudioOutCompletionListener(this));
    }
}
