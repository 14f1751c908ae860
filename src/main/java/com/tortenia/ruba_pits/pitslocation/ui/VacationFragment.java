/*
 * Shows the vacation screen and toggles a holiday flag kept in encrypted preferences. Tapping the
 * action text, unless a trip, work or departure flag contains "1", opens a confirm dialog whose
 * buttons go to HolidayConfirmListener or HolidayCancelListener, which read userType and call back
 * sendTripEvent and refreshVacationState. sendTripEvent saves a LocationRecord for the event, asks
 * Menu to sync pending records and may open the scheduling fragment. refreshVacationState sets
 * prefs and userType, so it must run before any click.
 */
package com.tortenia.ruba_pits.pitslocation.ui;

import android.animation.Animator;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import androidx.core.view.ViewCompat;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.pits.NetworkTypeHelper;
import com.tortenia.pits.db.LocationStore;
import com.tortenia.pits.services.LocationRecord;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class VacationFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private TextView actionText;
    private ImageView cancelButton;
    private ImageView vacationImage;
    /**
     * Loaded by refreshVacationState, which onCreateView calls, so it is set before any click or
     * dialog uses it.
     */
    private SharedPreferences prefs;
    String userType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vacation_layout,container,false);
        cancelButton=rootView.findViewById(R.id.cancel);
        vacationImage=rootView.findViewById(R.id.vacation2);

        actionText=rootView.findViewById(R.id.star_end_vacation);
        actionText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            rootView.addOnLayoutChangeListener(new LayoutChangeListener(this));
        }
        // Must follow the findViewById calls, since it writes to actionText and cancelButton.
        refreshVacationState();

        return rootView;

    }
    /**
     * The editor comes from the current prefs and is handed to the confirm listener, which writes
     * and saves through it; a touch outside the dialog does not close it.
     */
    public void showConfirmDialog(String msg, boolean startHoliday){

        final SharedPreferences.Editor prefsEditor = prefs.edit();
        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(getContext());
        dlgAlert.setTitle(getResources().getString(R.string.str13));
        dlgAlert.setMessage(msg);
        dlgAlert.setPositiveButton(getResources().getString(R.string.ok), new HolidayConfirmListener(this, startHoliday, prefsEditor));
        dlgAlert.setNeutralButton(getResources().getString(R.string.Cancel), new HolidayCancelListener(this, startHoliday));

        Dialog dialog = dlgAlert.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 21 and up, shared elements moving into this fragment animate their bounds over
        // 500 ms.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Transition transitionSlide = new ChangeBounds();
            transitionSlide.setDuration(500);
            setSharedElementEnterTransition(transitionSlide);
        }
    }
    public void sendTripEvent(String eventID){
        Locale locale = new Locale("en-US");
        LocationStore ls =LocationStore.getInstance(getContext());
        // The timestamp uses a 24-hour clock in UTC, independent of the device time zone.
        SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        String formattedDate_ =df.format(Calendar.getInstance().getTimeInMillis());
        SharedPreferences prefs = DeviceUtils.getEncryptedPreferences(getContext());
        String odometer = prefs.getString("odometer", "0");
        String connectionType= NetworkTypeHelper.getConnectionName(getContext())+","+DeviceUtils.isOnline(getContext());


        // Besides the timestamp, device id, battery level, connection text, event id and stored
        // odometer, every argument is a fixed value.
        LocationRecord locationRecord=new LocationRecord("0","0","0",formattedDate_,
                DeviceUtils.getDeviceId(getContext()),"0", String.valueOf(DeviceUtils.getBatteryLevel(getContext())),"0","0",connectionType,"-1","0"
                ,"0", eventID,"0","0",odometer ,"0","0","0");
        // A failed save is ignored, so the sync and the holiday check below still run.
        try {
            ls.save(locationRecord, "0",0);
        }
        catch (Exception e){

        }
        Menu menu=Menu.getInstance();
        menu.syncPendingRecords();
        // Reads holiday as stored now; when the confirm listener calls this, its own write has not
        // happened yet.
        if(prefs.getString("holiday","").contains("1"))
            openScheduling();
    }
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.cancel){

            // When holiday contains "1" an alert is shown instead of opening scheduling;
            // refreshVacationState also hides this button in that state.
            if(prefs.getString("holiday","").contains("1"))
                AppUtils.showAlert(getResources().getString(R.string.str24),getContext());
            else
                openScheduling();

        }
        else if(v.getId()==R.id.star_end_vacation){
            String inTrip=prefs.getString("TRIP","0");
            String inWork=prefs.getString("WORK","0");
            String inDeparture=prefs.getString("DEPARTURE","0");
            // Any of the three flags containing "1" blocks the toggle with an alert; missing keys
            // default to "0".
            if(inTrip.contains("1")||inWork.contains("1")||inDeparture.contains("1"))
                AppUtils.showAlert(getResources().getString(R.string.str5),getContext());
            else {
                // The dialog defaults to ending the holiday; e.g. with holiday "0" or missing, it
                // switches to the start message and startHoliday true.
                String msg = getResources().getString(R.string.endtholiday);
                boolean startHoliday = false;
                if (!prefs.getString("holiday", "").contains("1")) {
                    msg = getResources().getString(R.string.startholiday);
                    startHoliday = true;
                }
                showConfirmDialog(msg, startHoliday);
            }

        }
    }
    /**
     * Adds WorkStatusFragment on top of this one in the fragmaent container rather than replacing
     * it, with a back-stack entry so back returns here; vacationImage is shared by its transition
     * name. Needs an attached fragment for getFragmentManager.
     */
    public void  openScheduling(){

        WorkStatusFragment workStatusFragment = new WorkStatusFragment();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.addSharedElement(vacationImage,ViewCompat.getTransitionName(vacationImage));
        ft.addToBackStack("Scheduling Demo");
        ft.add(R.id.fragmaent, workStatusFragment);
        ft.commit();

    }

    /**
     * Runs on creation and after each confirmed toggle. Holiday containing "1" shows the
     * cancel-vacation text and makes the cancel button invisible while keeping its space;
     * otherwise it shows the request text and a visible button.
     */
    public void refreshVacationState(){
        prefs= DeviceUtils.getEncryptedPreferences(getContext());
        userType=prefs.getString("user_type","");
        if (prefs.getString("holiday", "").contains("1")) {
            actionText.setText(getResources().getString(R.string.cancel_vacation));
            cancelButton.setVisibility(View.INVISIBLE);
        }
        else {
            actionText.setText(getResources().getString(R.string.request_vacation));
            cancelButton.setVisibility(View.VISIBLE);

        }
    }
    /**
     * Fades the action text from transparent to opaque over 1500 ms, and setFillAfter keeps it
     * opaque when the animation ends.
     */
    public  void fadeInActionText(){
        AlphaAnimation fadeImage = new AlphaAnimation(0.0f, 1.0f);
        actionText.startAnimation(fadeImage);
        fadeImage.setDuration(1500);
        fadeImage.setFillAfter(true);
    }
    /**
     * Sets a fixed background colour, then reveals it as a circle growing from the cancel button's
     * centre, radius 0 to 1000 px, over 200 ms; the centre uses integer division, e.g. left 100
     * and right 301 give cx 200. AnimationEndListener receives the end.
     */
    public  void revealBackground(){
        final View activityView = rootView.findViewById(R.id.activity_vacation);
        final View aniView = rootView.findViewById(R.id.cancel);
        final int cx = (aniView.getLeft() + aniView.getRight()) / 2;
        final int cy = (aniView.getTop() + aniView.getBottom()) / 2;
        float cincleSize = 0F;
        activityView.setBackgroundColor(Color.parseColor("#424242"));
        Animator anim =null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            anim = ViewAnimationUtils.createCircularReveal(activityView, cx, cy, cincleSize,1000);

        anim.addListener( new AnimationEndListener(this));

        anim.setDuration(200);
        activityView.setVisibility(View.VISIBLE);
        anim.start();
    }


}
