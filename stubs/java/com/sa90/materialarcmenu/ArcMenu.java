package com.sa90.materialarcmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Stand-in for com.sa90.materialarcmenu.ArcMenu (not the real library, which no registry serves):
 * a column of the child buttons given in the layout above its own toggle button. The children
 * show only while the menu is open; each open or close tells the StateChangeListener.
 */
public class ArcMenu extends LinearLayout {
    private final ImageButton toggleButton;
    private boolean opened;
    private StateChangeListener stateChangeListener;

    public ArcMenu(Context context) {
        this(context, null);
    }

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        toggleButton = new ImageButton(context);
        toggleButton.setImageResource(android.R.drawable.ic_input_add);
        toggleButton.setContentDescription("Menu");
        toggleButton.setOnClickListener(v -> toggleMenu());
        addView(toggleButton);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        if (child != toggleButton) {
            // Layout children go above the toggle button and stay hidden until the menu opens.
            child.setVisibility(opened ? View.VISIBLE : View.GONE);
            index = indexOfChild(toggleButton);
        }
        super.addView(child, index, params);
    }

    public boolean isMenuOpened() {
        return opened;
    }

    public void toggleMenu() {
        opened = !opened;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != toggleButton) {
                child.setVisibility(opened ? View.VISIBLE : View.GONE);
            }
        }
        if (stateChangeListener != null) {
            if (opened) {
                stateChangeListener.onMenuOpened();
            } else {
                stateChangeListener.onMenuClosed();
            }
        }
    }

    public void setStateChangeListener(StateChangeListener listener) {
        stateChangeListener = listener;
    }
}
