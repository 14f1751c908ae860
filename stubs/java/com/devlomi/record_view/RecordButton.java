package com.devlomi.record_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

/**
 * Stand-in for com.devlomi.record_view.RecordButton (not the real library, which no registry
 * serves): a microphone button that hands its press, slide and release to its RecordView.
 */
public class RecordButton extends ImageButton {
    private RecordView recordView;

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getDrawable() == null) {
            setImageResource(android.R.drawable.ic_btn_speak_now);
        }
        setContentDescription("Record");
    }

    public void setRecordView(RecordView recordView) {
        this.recordView = recordView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recordView == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                recordView.onPress(event.getRawX());
                break;
            case MotionEvent.ACTION_MOVE:
                recordView.onSlide(event.getRawX());
                break;
            case MotionEvent.ACTION_UP:
                recordView.onRelease();
                break;
            case MotionEvent.ACTION_CANCEL:
                recordView.onCancelled();
                break;
            default:
                break;
        }
        return true;
    }
}
