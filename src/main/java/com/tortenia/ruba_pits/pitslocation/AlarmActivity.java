/*
 * Full-screen alarm that plays a sound, shows the name of the geofence the user is checked into,
 * and offers to check out or to dismiss. It wakes the screen, appears over the lock screen, and
 * ignores back presses and outside touches, so only its buttons close it. Checking out goes
 * through LocationService.saveLocation and, on success, resets the stored geofence check-in
 * preferences. A static flag tells other code whether the alarm is on screen.
 */
package com.tortenia.ruba_pits.pitslocation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.pits.LocationService;

public class AlarmActivity extends AppCompatActivity implements View.OnClickListener {
	private Button checkoutButton;
	private Button stopLaterButton;
	private TextView messageView;
	private MediaPlayer mediaPlayer;
	private SharedPreferences prefs;

	/**
	 * Set to true in onStart and to false at the end of onDestroy, so it stays true while the
	 * activity is stopped but not destroyed.
	 */
	public static boolean isShowing = false;

	@Override
    public void onBackPressed() {
		// do nothing.
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(1);
		setContentView(R.layout.activity_alarm);
		setFinishOnTouchOutside(false);
		Window window = this.getWindow();
		// These flags let the alarm appear over the keyguard, turn the screen on and keep it on.
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		initViews();

	}

	private void initViews() {
		prefs = DeviceUtils.getEncryptedPreferences(AlarmActivity.this);

		messageView = findViewById(R.id.txt_msg);
		// When no geofence name is stored, only the warning text followed by a space is shown.
		String text = getString(R.string.warn_checkout) + " " + prefs.getString("geof_name_in", "");
		messageView.setText(text);

		stopLaterButton = findViewById(R.id.stoplater);
		stopLaterButton.setOnClickListener(this);

		checkoutButton = findViewById(R.id.checkout);
		checkoutButton.setOnClickListener(this);

		// The sound starts as soon as the views are ready and is stopped by the stop-later click
		// or in onDestroy.
		mediaPlayer = MediaPlayer.create(getBaseContext(), R.raw.alarm);
		mediaPlayer.start();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that getIntent returns the latest launch when the activity
		// is reused.
		setIntent(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.checkout) {
			handleCheckout();
		}
		if (v.getId() == R.id.stoplater) {
			mediaPlayer.stop();
			finish();
		}

	}

	private void handleCheckout() {
		LocationService pitsLocationService = LocationService.getInstance();
		String track = prefs.getString("track", "");
		// Checkout needs both a running LocationService and tracking switched on ("track" is "1");
		// otherwise only a toast is shown.
		if (pitsLocationService != null && track.equals("1")) {

			String geofInId = prefs.getString("geof_id_in", "");
			String geofOdId = prefs.getString("geof_id_off", "");
			// Example: with geof_id_in "12", the checkout type is "geof,0,12".
			String checkoutType = "geof,0," + geofInId;
			boolean done = pitsLocationService.saveLocation(checkoutType, "-5", "0", "0", "0", geofOdId);

			if (done) {

				AppUtils.showToast(AlarmActivity.this, AlarmActivity.this, getResources().getString(R.string.str27));
				SharedPreferences.Editor editor = prefs.edit();
				// On success the check-in state is reset to "-1" and "0" values and both flags to
				// false, so no geofence counts as entered.
				editor.putString("in_out_type", "-1");
				editor.putString("geof_id_in", "-1");
				editor.putString("geof_id_off", "-1");
				editor.putString("geof_name_in", "-1");
				editor.putString("lon_in", "0");
				editor.putString("lat_in", "0");
				editor.putBoolean("is_checked_in", false);
				editor.putBoolean("alarmshow", false);
				editor.apply();

			} else {
				AppUtils.showToast(AlarmActivity.this, AlarmActivity.this, getResources().getString(R.string.strError));

			}

		} else {
			AppUtils.showToast(AlarmActivity.this, AlarmActivity.this, getResources().getString(R.string.str1));
		}
		// The alarm closes whatever the outcome was.
		finish();
	}

	@Override
	public void onStart() {
		super.onStart();
		isShowing = true;
	}

	@Override
	protected void onDestroy() {
		// Stops and releases the audio player; setting it to null keeps the guard from releasing
		// it a second time.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			finish();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
		isShowing = false;
	}

}
