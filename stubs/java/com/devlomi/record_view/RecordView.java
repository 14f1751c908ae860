package com.devlomi.record_view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for com.devlomi.record_view.RecordView (not the real library, which no registry
 * serves): while its RecordButton is held it shows the elapsed time and "slide to cancel" and
 * tells the OnRecordListener: the press starts, a release finishes with the duration in ms (under
 * one second counts as too short), a slide of the finger a quarter of the screen width towards the
 * start cancels. The recording itself is the listener's work.
 */
public class RecordView extends LinearLayout {
    private final Chronometer timer;
    private OnRecordListener onRecordListener;
    private long startTime;
    private float startX;
    private boolean recording;

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        timer = new Chronometer(context);
        addView(timer);
        TextView slideText = new TextView(context);
        slideText.setText("< Slide to cancel");
        slideText.setPadding(24, 0, 0, 0);
        addView(slideText);
        setVisibility(View.GONE);
    }

    public void setOnRecordListener(OnRecordListener listener) {
        onRecordListener = listener;
    }

    void onPress(float x) {
        recording = true;
        startX = x;
        startTime = SystemClock.elapsedRealtime();
        timer.setBase(startTime);
        timer.start();
        setVisibility(View.VISIBLE);
        if (onRecordListener != null) {
            onRecordListener.onStart();
        }
    }

    void onSlide(float x) {
        if (recording && startX - x > getResources().getDisplayMetrics().widthPixels / 4f) {
            onCancelled();
        }
    }

    void onRelease() {
        if (!recording) {
            return;
        }
        long recordTime = SystemClock.elapsedRealtime() - startTime;
        stop();
        if (onRecordListener != null) {
            if (recordTime < 1000) {
                onRecordListener.onLessThanSecond();
            } else {
                onRecordListener.onFinish(recordTime);
            }
        }
    }

    void onCancelled() {
        if (!recording) {
            return;
        }
        stop();
        if (onRecordListener != null) {
            onRecordListener.onCancel();
        }
    }

    private void stop() {
        recording = false;
        timer.stop();
        setVisibility(View.GONE);
    }
}
