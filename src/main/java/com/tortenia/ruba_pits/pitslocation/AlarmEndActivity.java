/*
 * Full-screen alarm that offers to end the work day or to postpone it, playing an alarm sound and
 * waking the screen over the lock screen. Work can be ended only when the task store reports no
 * undone tasks. If the trip or departure flag is set, it opens MainActivity instead of changing
 * state; otherwise it writes the end-of-work preferences and tells LocationService to update its
 * status. Postponing silences the sound, sets "dont_stop" and closes; back presses and outside
 * touches are ignored.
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
import com.tortenia.ruba_pits.pitslocation.database.TaskDao;
import com.tortenia.ruba_pits.pitslocation.ui.MainActivity;

public class AlarmEndActivity extends AppCompatActivity implements View.OnClickListener {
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
		prefs = DeviceUtils.getEncryptedPreferences(AlarmEndActivity.this);

		// The message text comes from the layout; nothing is set on it here.
		messageView = findViewById(R.id.txt_msg);

		stopLaterButton = findViewById(R.id.stoplater);
		stopLaterButton.setOnClickListener(this);

		endWorkButton = findViewById(R.id.end_work);
		endWorkButton.setOnClickListener(this);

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
		if (v.getId() == R.id.end_work) {
			endWork();
		}
		if (v.getId() == R.id.stoplater) {
			mediaPlayer.stop();
			SharedPreferences.Editor editor = prefs.edit();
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
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			finish();
		}
		super.onDestroy();
		isShowing = false;
	}

	public void endWork() {
		TaskDao taskDao = TaskDao.getInstance(this);
		// Any undone task blocks ending work; for example, a count of 2 shows the error toast and
		// the alarm stays open.
		int undoneTaks = taskDao.countUndoneTasks();
		if (undoneTaks == 0)
		{
			SharedPreferences.Editor editor = prefs.edit();

			String trip = prefs.getString("TRIP", "0");
			String departure = prefs.getString("DEPARTURE", "0");

			// Either flag at "1" sends the user to MainActivity and leaves all work and tracking
			// preferences unchanged.
			if (trip.equals("1") || departure.equals("1"))
			{
				startActivity(new Intent(this, MainActivity.class));
			}
			else
			{
				// Setting "track" to "0" makes LocationService_meters stop on its next fix and
				// keeps it from starting itself again in onDestroy.
				editor.putString("WORK", "0");
				editor.putString("status", "3");
				editor.putString("stop_timer", "no");
				editor.putString("track", "0");
				editor.putBoolean("dont_stop", true);
				editor.apply();

				LocationService pitsLocationService = LocationService.getInstance();
				if (pitsLocationService != null)
				{
					// The status is pushed to LocationService only when it is running; otherwise
					// only the preferences record the change.
					pitsLocationService.updateStatus("3", "0", false);
				}
			}
			// The alarm closes in both cases, after starting MainActivity or after saving the
			// end-of-work state.
			finish();
		}
		else
		{
			AppUtils.showToast(this, this, getResources().getString(R.string.error_end_task));
		}


	}
}
