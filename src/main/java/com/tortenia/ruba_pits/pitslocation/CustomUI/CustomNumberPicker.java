/*
 * NumberPicker that styles its text field as children are added. Each of the three overridden
 * addView overloads forwards to the superclass and then passes the child to styleChild. That
 * method disables any EditText and gives it 18sp text in the primary color.
 */
package com.tortenia.ruba_pits.pitslocation.CustomUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.tortenia.ruba_pits.pitslocation.R;

public class CustomNumberPicker extends NumberPicker {

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only EditText children are changed. Disabling the field blocks typed input, so the value is
     * changed through the picker itself.
     */
    private void styleChild(View child)
    {
        if(child instanceof EditText)
        {
            child.setEnabled(false);
            EditText tv = (EditText)child;
            tv.setTextSize(18);
            tv.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    public void addView(View child) {
        // Styling runs after super.addView, so it applies to a child that is already attached.
        super.addView(child);
        styleChild(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params)
    {
        super.addView(child, index, params);
        styleChild(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params)
    {
        super.addView(child, params);
        styleChild(child);
    }

}
