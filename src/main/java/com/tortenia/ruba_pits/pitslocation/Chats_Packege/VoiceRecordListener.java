/*
 * Drives voice recording for ChatMessagesActivity from a record button's events. A start creates a
 * MediaRecorder writing a 3GP file into the external cache. A finish stops it and posts the file
 * as a chat message, and a too-short or cancelled take stops and drops the recorder. State passes
 * through the activity's recorder and isRecording fields and the static chatLog path, so a finish
 * uses the path set by the latest start.
 */
package com.tortenia.ruba_pits.pitslocation.Chats_Packege;

import android.media.MediaRecorder;
import android.util.Log;

import com.devlomi.record_view.OnRecordListener;
import com.tortenia.ruba_pits.pitslocation.accident.ChatMessage;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

class VoiceRecordListener implements OnRecordListener {
    private final ChatMessagesActivity activity;

    VoiceRecordListener(ChatMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        Log.d("RecordView", "onStart");
        activity.isRecording = true;
        ChatMessagesActivity.chatLog = activity.getExternalCacheDir().getAbsolutePath();
        // Example: a start at 125000 ms gives ".../audio125.3gp". Names have one-second
        // resolution, so two starts within the same second write to the same file.
        ChatMessagesActivity.chatLog += "/audio" + String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000) + ".3gp";
        activity.recorder = new MediaRecorder();
        // MediaRecorder needs the source set before the output format, and the format set before
        // the encoder and prepare.
        activity.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        activity.recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        activity.recorder.setOutputFile(ChatMessagesActivity.chatLog);
        // Recording stops on its own after 40000 ms, that is 40 seconds.
        activity.recorder.setMaxDuration(40000);
        activity.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            // When prepare fails, the recorder is released and start is skipped.
            activity.recorder.prepare();
        } catch (IOException e) {
            Log.e("AsyncHttpClient", "prepare() failed");
            activity.recorder.release();
            activity.recorder = null;
            activity.isRecording = false;
            return;
        }
        activity.recorder.start();
    }

    @Override
    public void onFinish(long recordTime) {
        String time = activity.formatDuration(recordTime);
        Log.d("RecordView", "onFinish");
        Log.d("RecordTime", time);
        // A failed prepare leaves the recorder null, so nothing is stopped or sent.
        if (activity.recorder == null) {
            return;
        }
        activity.recorder.stop();
        activity.recorder.release();
        activity.recorder = null;
        ChatMessage chatMessage = new ChatMessage("", "", "", activity.ownUserName, activity.ownUserName, activity.peerName,
                activity.userId, activity.getCurrentTimestamp(), "", "2", "0",
                "", activity.chatId, activity.groupId, 0, "", "", activity.ownUserName, ChatMessagesActivity.chatLog);
        // The message appears locally with the file path before the upload starts.
        activity.messagesAdapter.addMessage(chatMessage);
        activity.uploadMessage("", "", "0",
                new File(ChatMessagesActivity.chatLog));
    }

    @Override
    public void onLessThanSecond() {
        Log.d("RecordView", "onLessThanSecond");
        activity.isRecording = false;
        releaseRecorder();
    }

    @Override
    public void onCancel() {
        Log.d("RecordView", "onCancel");
        activity.isRecording = false;
        releaseRecorder();
    }

    private void releaseRecorder() {
        if (activity.recorder == null) {
            return;
        }
        // stop throws when too little audio was captured, as with a take under a second, so the
        // exception is caught and release still frees the recorder.
        try {
            activity.recorder.stop();
        } catch (RuntimeException e) {
            Log.d("RecordView", "stop() failed");
        }
        activity.recorder.release();
        activity.recorder = null;
    }
}
