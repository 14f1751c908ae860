package com.devlomi.record_view;

/**
 * Stand-in for com.devlomi.record_view.OnRecordListener (not the real library, which no registry
 * serves): told by a RecordView when a press on its RecordButton starts, cancels or finishes.
 */
public interface OnRecordListener {
    void onStart();

    void onCancel();

    void onFinish(long recordTime);

    void onLessThanSecond();
}
