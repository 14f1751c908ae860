/*
 * Full-screen alarm that ends work, shown over the lock screen with an alarm sound. onCreate reads
 * two intent extras to pick a path: outside the area it shows an end-work button and starts a
 * ten-minute countdown; a false outside flag opens the menu; with no such extra it runs endWork at
 * once. endWork resets the stored work state on a forced end, otherwise acts only when no tasks
 * are undone: it opens MainActivity during a trip or departure, or clears the work keys and stops
 * tracking. State lives in encrypted preferences, and the static isVisible flag tracks whether the
 * screen is started.
 */
package com.tortenia.ruba_pits.pitslocation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tortenia.pits.AsyncTaskLauncher;
import com.tortenia.pits.DeviceUtils;
import com.tortenia.pits.LocationService;
import com.tortenia.ruba_pits.pitslocation.database.TaskDao;
import com.tortenia.ruba_pits.pitslocation.ui.MainActivity;
import com.tortenia.ruba_pits.pitslocation.ui.Menu;
import com.tortenia.ruba_pits.pitslocation.ui.WorkStatusFragment;

public class AlarmEndActivity_customer extends AppCompatActivity implements View.OnClickListener {
    private SharedPreferences prefs;
    private TextView messageView;
    private Button stopLaterButton;
    private Button endWorkButton;
    private LinearLayout timerLayout;
    private MediaPlayer alarmPlayer;
    /**
     * Set true in onStart and false in onDestroy, and readable from outside this class.
     */
    public static boolean isVisible = false;
  private static AlarmEndActivity_customer instance;
  TextView timerView;
  /**
   * Countdown length is 10 × 60 × 1000 = 600,000 ms, with a tick every 1,000 ms.
   */
  private final int totalMillis = 10 * 60 * 1000;
  private final int tickIntervalMs = 1000;
  @SuppressLint({"StaticFieldLeak"})
  private CountDownTimer timer = null;
  /**
   * Set only from the is_force_end_work extra; when true, endWork resets all work state instead of
   * checking undone tasks.
   */
  private boolean forceEndWork = false;
  private boolean outsideAreaFlag = false;
    String workStopMessage = "";

    /**
     * The countdown gets this activity and the 600,000 ms span; the started timer is kept so
     * onDestroy can cancel it and the end-work button can finish it early.
     */
    private void startTimer() {
        timer = new EndWorkCountdownTimer(this, totalMillis, tickIntervalMs).start();
  }

    /**
     * Needs setContentView to have run, since it looks up views; it also starts the alarm sound,
     * so the sound plays on every path onCreate takes, including those that leave at once.
     */
    private void initViews() {
        prefs = DeviceUtils.getEncryptedPreferences(this);
        messageView = findViewById(R.id.txt_msg);
        timerLayout = findViewById(R.id.ly_end_work_timer);
        timerView = findViewById(R.id.tv_timer);

    // The geozone name comes from preferences (default "0") and is wrapped in a font color tag
    // with a trailing line break, then rendered as HTML after the fixed message.
    String placeNameHtml = "<font color=#A80D0A>" + this.prefs.getString("geozone_name", "0") + "<br/></font>";
        String msgTxt = " عذرا, لايوجد صلاحيات لبدء العمل في هذه المنطقة الرجاءالتأكد من بدء العمل في منطقة قريبة من <br/>"+ placeNameHtml;

        messageView.setText(Html.fromHtml(msgTxt));

        stopLaterButton = findViewById(R.id.stoplater);
        stopLaterButton.setOnClickListener(this);
        endWorkButton = findViewById(R.id.end_work);
        endWorkButton.setOnClickListener(this);
        // Hidden at first; onCreate shows it only on the outside-area path, the same path that
        // starts the timer.
        endWorkButton.setVisibility(View.GONE);
    alarmPlayer = MediaPlayer.create(getBaseContext(), R.raw.alarm);
    alarmPlayer.start();

    workStopMessage = getResources().getString(R.string.the_work_will_be_stopped_after_time);
    }

    /**
     * Clears the work, trip, departure and geofence keys and sets status "3" in one apply, then
     * stops tracking; dont_stop is set true here as in the stop-later path.
     */
    final void resetWorkState() {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("WORK", "0");
        editor.putString("status", "3");
        editor.putString("stop_timer", "no");
        editor.putString("track", "0");
        editor.putBoolean("dont_stop", true);
        editor.putString("TRIP", "0");
        editor.putString("DEPARTURE", "0");
        editor.putString("in_out_type", "-1");
        editor.putString("geof_id_in", "-1");
        editor.putString("geof_id_off", "-1");
        editor.putString("geof_name_in", "-1");
        editor.putString("lon_in", "0");
        editor.putString("lat_in", "0");
        editor.putBoolean("is_checked_in", false);
        editor.putBoolean("alarmshow", false);
        editor.apply();

        // The null check skips stopping when no service instance exists.
        var locationService = LocationService.getInstance();
        if (locationService != null) {
            locationService.stopTracking();
        }
    }

    final void openMenu() {
        Intent intent = new Intent(AlarmEndActivity_customer.this, Menu.class);
        // NEW_TASK with CLEAR_TASK wipes the existing back stack, so leaving the menu does not
        // return to this alarm.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Back is ignored so the screen can only be left through its buttons.
     */
    public void onBackPressed() {}

    public void onClick(View v) {
        if (v.getId() == R.id.end_work) {
            // Runs the timer's finish action directly, so ending now does what the countdown does
            // at zero; timer is non-null here because this button is visible only after
            // startTimer.
            timer.onFinish();
        }

        // Stop later silences the alarm, stores dont_stop = true and closes the screen without
        // touching the work state.
        if (v.getId() == R.id.stoplater) {
            alarmPlayer.stop();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("dont_stop", true);
            editor.apply();
            finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(1);
        setContentView(R.layout.activity_alarm_end);
    instance = this;
        // Touches outside the window do not close it.
        setFinishOnTouchOutside(false);
        // Show over the lock screen, turn the screen on and keep it on
        Window wd = getWindow();
        wd.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        wd.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initViews();
        // Each extra is read only when present; a missing is_force_end_work leaves forceEndWork
        // false.
        if (getIntent().hasExtra("is_force_end_work")) {
            forceEndWork = getIntent().getBooleanExtra("is_force_end_work", false);
        }
        if (getIntent().hasExtra("is_outside_area")) {
            if (getIntent().getBooleanExtra("is_outside_area", false)) {
                // AsyncTaskLauncher.running is raised while the outside-area countdown runs, and
                // lowered on the other path and in onDestroy.
                AsyncTaskLauncher.running = true;
                endWorkButton.setVisibility(View.VISIBLE);
                stopLaterButton.setVisibility(View.GONE);
                startTimer();
                timerLayout.setVisibility(View.VISIBLE);
                // Replaces the message set in initViews with the checkout warning plus the stored
                // geof_name_in, which defaults to empty.
                String msgTxt = getString(R.string.warn_checkout) + " " +
                        prefs.getString("geof_name_in", "");
                messageView.setText(msgTxt);
            } else {
                AsyncTaskLauncher.running = false;
                openMenu();
            }
        } else {
            // With no is_outside_area extra, work ends immediately, using forceEndWork read above.
            endWork();
        }
    }

    protected void onDestroy() {
        AsyncTaskLauncher.running = false;
        // finish runs only when the player still existed; nulling it makes a second pass skip this
        // block.
        if (alarmPlayer != null) {
            alarmPlayer.stop();
            alarmPlayer.release();
            alarmPlayer = null;
            finish();
        }
        // Cancelling keeps the countdown from firing after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
        isVisible = false;
    instance = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        isVisible = true;
    }

    public void endWork(){
    Log.d("AlarmEndActivity_customer", "endWork: End Current Work and check places");


        TaskDao taskDao = TaskDao.getInstance(this);
        // Counted before branching, even on a forced end where the count is not used.
        int countUndoneTasks = taskDao.countUndoneTasks();

        // A forced end resets state and opens the menu, and the undone-task check below is then
        // skipped.
        if (forceEndWork){
            resetWorkState();
            openMenu();
        }

        else if (countUndoneTasks == 0){


    SharedPreferences.Editor editor = this.prefs.edit();

    String trip =prefs.getString("TRIP", "0");
    String departure =prefs.getString("DEPARTURE", "0");


      // Example: TRIP "1" with DEPARTURE "0" opens MainActivity and leaves WORK as is; both "0"
      // clear WORK, status, stop_timer and track and set dont_stop, a subset of resetWorkState
      // that keeps the trip and geofence keys.
      if (trip.equals("1")  ||  departure.equals("1"))
      {

          Intent startActivityFromTab = new Intent(this, MainActivity.class);
          startActivity(startActivityFromTab);

      }
      else
      {

          editor.putString("WORK", "0");
          editor.putString("status", "3");
          editor.putString("stop_timer", "no");
          editor.putString("track", "0");
          editor.putBoolean("dont_stop", true);

          editor.apply();
          var locationService = LocationService.getInstance();
          if (locationService != null) {
              locationService.stopTracking();
          }

      }

        }else{

            // With one or more undone tasks nothing is cleared; only the error toast shows.
            AppUtils.showToast(this, this,getResources().getString(R.string.error_end_task) );

        }

        // Runs on every path, so the status fragment, when one exists, redraws after any change
        // above.
        var ss = WorkStatusFragment.getInstance();

        if (ss != null) {
            ss.refreshStatusUi();
        }


    }





}
