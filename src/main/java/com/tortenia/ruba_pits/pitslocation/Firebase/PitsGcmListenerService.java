/*
 * Handles incoming Firebase messages. Every message first bumps a launcher badge count kept in
 * preferences; only after login is the rest processed. A message with a .3gp sound_path is queued
 * for autoplay when enabled. audioQueue, queueIndex, isPlaying and mediaPlayer are shared with
 * PlaybackStartListener and PlaybackEndListener, which start each clip, download a copy and move
 * to the next. Each message then becomes a notification whose tap opens MainActivity with a
 * section extra. Chat messages also report their arrival to the server through MsgArrivalApi and
 * send a local broadcast.
 */
package com.tortenia.ruba_pits.pitslocation.Firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.api.MsgArrivalApi;
import com.tortenia.ruba_pits.pitslocation.api.ResponseCallback;
import com.tortenia.ruba_pits.pitslocation.ui.MainActivity;
import com.tortenia.ruba_pits.pitslocation.ui.Menu;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PitsGcmListenerService extends FirebaseMessagingService {
    private static final String TAG = "MyGcmListenerService";
    /**
     * Current player, or null between clips. PlaybackEndListener releases and nulls it.
     */
    public MediaPlayer mediaPlayer;
    private int notificationCount = 0;
    /**
     * Shared queue of clip URLs; playback always takes the entry at queueIndex, and the end
     * listener, or a failed start in playAudio, removes it.
     */
    public List<String> audioQueue = new ArrayList<>();
    public int queueIndex = 0;
    /**
     * True from the moment preparation starts until a clip ends or fails, so only one MediaPlayer
     * exists at a time.
     */
    boolean isPlaying = false;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        SharedPreferences preferences =
                DeviceUtils.getEncryptedPreferences(this);
        boolean hasLogin = preferences.getBoolean("hasLogin", false);

        int previousNotCount = 0;

        // A missing or non-numeric "noti" value counts as 0. For example, a stored "4" becomes a
        // badge of 5 and "5" is written back.
        try {
            previousNotCount = Integer.parseInt(preferences.getString("noti", ""));
        } catch (Exception ex) {
            previousNotCount = 0;
        }
        previousNotCount++;
        me.leolin.shortcutbadger.ShortcutBadger.applyCount(getApplicationContext(), previousNotCount);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("noti", String.valueOf(previousNotCount));
        editor.apply();


        // The badge is updated even when logged out, because this return comes after it.
        if (!hasLogin) return;

        Map<String, String> data = remoteMessage.getData();


        String message = data.get("message");
        String msgId = data.get("msgid");
        String userId = data.get("userid");
        String isChat = data.get("isChat");
        String type = data.get("type");
        String notiId = data.get("noti_id");

        String soundFile = data.get("sound_path");
        String autoplay = preferences.getString("autoplay", "0");
        if (soundFile != null) {
            // Clips are queued only if the path contains ".3gp" and the autoplay preference is
            // "1". The relative path is joined to the stored base url with a "/".
            if (soundFile.contains(".3gp") && autoplay.equals("1")) {
                String url = preferences.getString("url", "");
                soundFile = url + "/" + soundFile;

                audioQueue.add(soundFile);
                // If a clip is already playing, this call only leaves the new entry queued; the
                // end listener plays it later.
                playAudio(audioQueue);
            }
        }

        showNotification(message, msgId, userId, type, isChat, notiId);

    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "playAudio: onDestroy");
        super.onDestroy();

    }

    void playAudio(List<String> audioQueue) {

        // Guards against a second player: new clips arriving during playback or preparation just
        // wait in the queue.
        if (!isPlaying && audioQueue.size() > 0) {
            mediaPlayer = new MediaPlayer();

            try {
                mediaPlayer.setDataSource(audioQueue.get(queueIndex));
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                // prepareAsync returns at once. Setting isPlaying here means a message arriving
                // before preparation finishes does not start another player.
                mediaPlayer.prepareAsync();
                isPlaying = true;
                mediaPlayer.setOnPreparedListener(new PlaybackStartListener(this, audioQueue));
                mediaPlayer.setOnCompletionListener(new PlaybackEndListener(this, audioQueue));
            } catch (IOException e) {
                Log.d(TAG, "playAudio: " + e);
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
                audioQueue.remove(queueIndex);
                isPlaying = false;
            }
        }
    }


    private void showNotification(String message,
                                  String msgId,
                                  String userId,
                                  String type,
                                  String isChat,
                                  String notiId) {


        Intent intent;
        NotificationCompat.Builder builder;
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Chat messages keep the id "chat" for their channel; other messages replace it in the
        // else branch.
        String channelId = "chat";
        if (isChat != null && isChat.equals("1")) {
            // Chat branch: report arrival of notiId, broadcast an intent whose action is the
            // package name, and use the app's raw sound instead of the default tone.
            loadUserSession(notiId);
            Intent navigate = new Intent(getPackageName());
            LocalBroadcastManager.getInstance(PitsGcmListenerService.this).sendBroadcast(navigate);
            intent = new Intent(this, MainActivity.class);
            String path = "android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.patterngrey;
            defaultSoundUri = Uri.parse(path);
            intent.putExtra(Menu.intentExtraKey, "chat");
        } else {
            // A report link needs both msgid and userid non-empty. Otherwise type "store" opens
            // the store, and anything else opens the generic notification section.
            if (msgId != null && userId != null && msgId.length() > 0 && userId.length() > 0) {
                intent = new Intent(this, MainActivity.class);
                intent.putExtra(Menu.intentExtraKey, "report");
                intent.putExtra("msgid", msgId);
                intent.putExtra("userid", userId);
            } else if (type != null && type.equals("store")) {
                intent = new Intent(this, MainActivity.class);
                intent.putExtra(Menu.intentExtraKey, "store");
            } else {
                intent = new Intent(this, MainActivity.class);
                intent.putExtra(Menu.intentExtraKey, "notification");
            }

            // From Android O the channel must exist before posting. Below O, channel ids are
            // ignored, so an empty id is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channelId = "channelpitspersonal";

                channelId = createChannel(defaultSoundUri, channelId);
            } else {
                channelId = "";
            }
        }

        // Random request code so pending intents of separate notifications stay distinct.
        Random rand = new Random();
        int requestID = rand.nextInt();

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_ONE_SHOT lets this pending intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestID, intent, PendingIntent.FLAG_ONE_SHOT);

        builder = new NotificationCompat.Builder(this, channelId);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic));
        builder.setSmallIcon(R.mipmap.ic);
        builder.setColor(Color.parseColor("#2D5B75"));
        builder.setContentTitle(getResources().getString(R.string.app));
        builder.setContentText(message);

        builder.setAutoCancel(true);
        builder.setSound(defaultSoundUri);

        builder.setContentIntent(pendingIntent);

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();

        style.bigText(message);
        style.setBigContentTitle(getResources().getString(R.string.app));
        style.setSummaryText(getResources().getString(R.string.app));

        builder.setStyle(style);
        builder.setPriority(Notification.PRIORITY_MAX);


        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Creates or updates the channel under channelId; for chat this is the "chat" channel. For
        // an existing id, Android keeps the sound it was first created with.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription(channelId);
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build();
            mChannel.setSound(defaultSoundUri, audioAttributes);

            if (manager != null) {
                manager.createNotificationChannel(mChannel);
            }
        }

        // The tag is the current time in milliseconds, so even two messages with equal text (same
        // hash id) show as separate notifications. A null message uses id 0.
        manager.notify(Long.toString(Calendar.getInstance().getTimeInMillis()), message == null ? 0 : message.hashCode(), builder.build());

        notificationCount++;

    }

    /**
     * The channel id is fixed as "channelpitspersonal" and the argument is used only as its
     * display name. The argument is returned as the id, so the builder matches only because the
     * caller passes that same string.
     */
    private synchronized String createChannel(Uri soundUri, String channelId) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        int importance = NotificationManager.IMPORTANCE_HIGH;

        NotificationChannel mChannel = new NotificationChannel("channelpitspersonal", channelId, importance);

        AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build();
        mChannel.setSound(soundUri, audioAttributes);

        mChannel.enableLights(true);
        mChannel.setLightColor(Color.BLUE);

        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(mChannel);
        } else {
            // No NotificationManager is available, so the service is stopped instead of creating
            // the channel.
            stopSelf();
        }

        return channelId;
    }

    /**
     * Sends the stored username and password with notiId to the arrival API; SyncCallback takes
     * the response.
     */
    private void loadUserSession(String notiId) {
        SharedPreferences preferences =
                DeviceUtils.getEncryptedPreferences(this);

        String username = preferences.getString("userName", "");
        String password = preferences.getString("password", "");
        ResponseCallback responseCallback = new SyncCallback(this);

        new MsgArrivalApi().sendMsgArrival(this, username, password, notiId, responseCallback);
    }


    /**
     * Saves a clip into the external cache directory, replacing any file of the same name.
     * doInBackground returns "1" on success and "0" on any exception; onPostExecute ignores the
     * result.
     */
    class DownloadAudioTask extends AsyncTask<Void, Void, String> {
        String url;

        public DownloadAudioTask(String url) {
            this.url = url;
        }

        @Override
        protected String doInBackground(Void... voids) {

            try {
                URL url1 = new URL(url);
                URLConnection conection = url1.openConnection();
                // The same 30-second limit applies to connecting and to each read.
                int timeoutConnection = 30000;
                conection.setReadTimeout(timeoutConnection);
                conection.setConnectTimeout(timeoutConnection);

                InputStream input = conection.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(input, 5 * 1024);
                // The file name is the text after the last '/'; for example, ".../clips/a.3gp"
                // becomes "a.3gp". A url with no '/' gives index 0, so the whole url is used.
                String path = getExternalCacheDir().getAbsolutePath() + "/" + this.url.substring(this.url.lastIndexOf('/') + 1, this.url.length());
                Log.d(TAG, "downloadFile: " + this.url.substring(this.url.lastIndexOf('/') + 1, this.url.length()));
                File pdffile = new File(path);
                if (pdffile.exists()) {
                    pdffile.delete();
                }

                pdffile.createNewFile();
                FileOutputStream output = new FileOutputStream(pdffile);

                // Copies 5120 bytes at a time, the same size as the stream's 5 KB buffer, writing
                // only the count actually read.
                byte data[] = new byte[5120];
                int count;
                while ((count = bis.read(data)) != -1) {

                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                bis.close();

            } catch (Exception e) {
                Log.d(TAG, "downloadFile: " + e);
                e.printStackTrace();
                return "0";
            }
            Log.d(TAG, "downloadFile: ffffff");
            return "1";
        }


        @Override
        protected void onPostExecute(String res) {


        }
    }

}
