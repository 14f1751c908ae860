package com.tortenia.pits;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.tortenia.pits.db.GeofenceZone;

import java.util.ArrayList;

/**
 * Alert screen listing nearby geofence zones, shown over the lock screen with sound and a
 * notification.
 */
public class AlarmCustomerLocation extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate and cleared in onStop and onDestroy, so it is non-null only while the screen
     * is visible.
     */
    private static AlarmCustomerLocation instance;
    private TextView msg;
    public ListView geofenceList;
    private Button stoplater, addbut;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mp;
    private Runnable finishActivityTask;
    private SharedPreferences preferences;
    private GeofenceListAdapter adapter;

    public AlarmCustomerLocation() {
    }

    public static AlarmCustomerLocation getInstance() {
        return instance;
    }

    /**
     * Records the cancelled location when the service is running, stops the sound and closes the
     * screen.
     */
    private void stopAlarm() {
        LocationService locationService = LocationService.getInstance();

        if (locationService != null) {
            locationService.saveCancelLocation();
        }
        if (mp != null) {
            mp.stop();
        }
        finish();
    }

    private void setupViews() {
        preferences = DeviceUtils.getEncryptedPreferences(getApplicationContext());

        msg = findViewById(R.id.txt_msg);
        geofenceList = findViewById(R.id.list_geoz);

        String message = getIntent().getStringExtra("message");
        Log.d("AlarmCustomerLocation", "declaration: " + message);

        // The "message" extra is parsed as a JSON list of GeofenceZone objects, and
        // MessageTypeToken supplies the generic list type.
        ArrayList<GeofenceZone> geofences = new com.google.gson.Gson().fromJson(message, new MessageTypeToken(this).getType());

        adapter = new GeofenceListAdapter(this, geofences);
        geofenceList.setAdapter(adapter);

        stoplater = findViewById(R.id.stoplater);
        stoplater.setOnClickListener(this);

        addbut = findViewById(R.id.but_add);
        addbut.setOnClickListener(this);

        // Plays as soon as the views are bound; onStop, onDestroy and stopAlarm stop it.
        mp = MediaPlayer.create(getBaseContext(), R.raw.customer_sound);
        mp.start();
        showNotification();
    }


    /**
     * Left empty on purpose so the back key cannot dismiss the alert; only the buttons or the
     * timeout close it.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.stoplater) {
            stopAlarm();
        } else if (v.getId() == R.id.but_add) {
            Intent intent;
            try {
                // The target activity is looked up by name at runtime, so a renamed class is not
                // caught at compile time; the error is only printed.
                intent = new Intent(AlarmCustomerLocation.this, Class
                        .forName(getPackageName() + ".Add_Location.Place"));

                intent.putExtra("type_geof", "geof");
                intent.putExtra("updateOrNew", "new");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        supportRequestWindowFeature(1);

        // Must be added before setContentView so the window shows above the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        setContentView(R.layout.activity_my_alert_dialog);
        Log.d("AlarmCustomerLocation", "onCreate: ");
        // Published before setupViews, so CheckInClickListener can finish this screen once it is
        // shown.
        instance = AlarmCustomerLocation.this;

        setFinishOnTouchOutside(false);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setupViews();

        finishActivityTask = new FinishActivityTask(this);
        // Closes the alert automatically after 10000 ms (10 s) unless onStop removes the task
        // first.
        handler.postDelayed(finishActivityTask, 10000);
    }

    @Override
    protected void onDestroy() {
        Log.d("AlarmCustomerLocation", "onDestroy: ");
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
        instance = null;
        finish();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // The log tag text says onDestroy even though this is onStop.
        Log.d("AlarmCustomerLocation", "onDestroy: ");
        if (mp != null) {
            mp.stop();
        }
        instance = null;
        // Removes the pending auto-finish so the task cannot run against a stopped activity.
        handler.removeCallbacks(finishActivityTask);
        // Finishing in onStop means the alert never survives going to the background.
        finish();
        super.onStop();
    }

    public void showNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // On Android O and later the channel carries the sound; below O the builder sets it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "channel";
            String description = "channel";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Creating a channel that already exists only updates its name and description; the
            // sound and importance stay as first created.
            NotificationChannel mChannel = new NotificationChannel("channel", name, importance);
            mChannel.setLightColor(Color.GRAY);
            mChannel.enableLights(true);
            mChannel.setDescription(description);
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            mChannel.setSound(sound, attributes);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, "channel")
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_noti))
                        .setSmallIcon(R.drawable.ic_noti)
                        .setColor(Color.parseColor("#2D5B75"))
                        .setContentTitle("PITS")
                        .setContentText("المواقع القريبة من الموقع الحالي")
                        .setAutoCancel(true);
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            mBuilder.setSound(sound);
        }

        if (notificationManager != null) {
            // Fixed id 0, so each new alert replaces the previous notification.
            notificationManager.notify(0, mBuilder.build());
        }

    }
}
