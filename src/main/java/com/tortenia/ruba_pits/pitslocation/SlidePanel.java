package com.tortenia.ruba_pits.pitslocation;

import android.view.View;

/**
 * A panel that slides a view up into sight (expand) and down out of it (collapse). The callback
 * hears each step of the slide (offset 0 hidden .. 1 shown) and the end state, the view's
 * visibility (View.VISIBLE or View.GONE).
 */
public class SlidePanel {

    public interface SheetCallback {
        void onSlide(float slideOffset);

        void onStateChanged(int state);
    }

    private final View view;
    private SheetCallback callback;

    public SlidePanel(View view) {
        this.view = view;
    }

    public void setCallback(SheetCallback callback) {
        this.callback = callback;
    }

    public void setSheetCallback(SheetCallback callback) {
        setCallback(callback);
    }

    public void expand() {
        slide(View.VISIBLE);
    }

    public void collapse() {
        slide(View.GONE);
    }

    public void toggle() {
        slide(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private void slide(int state) {
        float height = view.getHeight() > 0 ? view.getHeight() : 1;
        if (state == View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            view.setTranslationY(height);
        }
        view.animate().translationY(state == View.VISIBLE ? 0 : height)
                .setUpdateListener(animation -> {
                    if (callback != null) {
                        float fraction = animation.getAnimatedFraction();
                        callback.onSlide(state == View.VISIBLE ? fraction : 1 - fraction);
                    }
                })
                .withEndAction(() -> {
                    view.setVisibility(state);
                    if (callback != null) {
                        callback.onStateChanged(state);
                    }
                })
                .start();
    }
}
