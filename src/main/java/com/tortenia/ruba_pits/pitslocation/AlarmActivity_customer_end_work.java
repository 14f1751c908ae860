/*
 * Full-screen alarm telling the user that work cannot be ended in the current zone, with the zone
 * name from preferences shown in red under a fixed message while an alarm sound plays. The
 * end-work button is hidden, so the only way out is the stop-later button, which silences the
 * sound, sets "dont_stop" to true and closes the screen. Back presses and outside touches are
 * ignored, and a static flag tracks whether it is showing.
 */
package com.tortenia.ruba_pits.pitslocation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tortenia.pits.DeviceUtils;

public class AlarmActivity_customer_end_work extends AppCompatActivity implements View.OnClickListener {
	private Button endWorkButton;
	private Button stopLaterButton;
	private TextView messageView;
	private MediaPlayer mediaPlayer;
	private SharedPreferences prefs;

	/**
	 * True from onStart until the end of onDestroy.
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

		setContentView(R.layout.activity_alarm_end);
		setFinishOnTouchOutside(false);
		Window window = this.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		initViews();
	}
	private void initViews() {
		prefs = DeviceUtils.getEncryptedPreferences(AlarmActivity_customer_end_work.this);
		messageView = findViewById(R.id.txt_msg);
		// The zone name is wrapped in a font tag and rendered through Html.fromHtml; when no name
		// is stored, "0" is shown.
		String colored = "<font color="+"#A80D0A"+">";
		colored += prefs.getString("geozone_name_end", "0");
		colored += "<br/>";
		colored += "</font>";
		String text = " عذرا, لايوجد صلاحيات لانهاء العمل في هذه المنطقة الرجاءالتأكد من انهاء العمل في منطقة قريبة من <br/>"+ colored;
		messageView.setText(Html.fromHtml(text));
		stopLaterButton = findViewById(R.id.stoplater);
		stopLaterButton.setOnClickListener(this);
		endWorkButton = findViewById(R.id.end_work);
		endWorkButton.setOnClickListener(this);
		// Hidden because onClick in this screen handles only the stop-later button.
		endWorkButton.setVisibility(View.GONE);
		mediaPlayer = MediaPlayer.create(getBaseContext(), R.raw.alarm);
		mediaPlayer.start();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}
	@Override
	public void onClick(View v) {
	   int Id= v.getId();
		if (v.getId() == R.id.stoplater) {
			mediaPlayer.stop();
			SharedPreferences.Editor editor = prefs.edit();
			// Saved with apply() before finish, so the user's choice to postpone persists after
			// the screen closes.
			editor.putBoolean("dont_stop", true);
			editor.apply();
			finish();
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		isShowing = true;
	}

	@Override
	protected void onDestroy() {
		if (mediaPlayer != null) {
			// Stops and frees the player when the activity is destroyed.
			mediaPlayer.stop();
			mediaPlayer.release();
			finish();
		}
		super.onDestroy();
		isShowing = false;
	}
}
