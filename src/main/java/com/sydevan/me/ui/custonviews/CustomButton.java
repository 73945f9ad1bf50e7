/*
 * A toggle button that shows one label in both states and sets the same dark text color on every
 * check change; unchecking also clears any compound drawables from all four sides.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatToggleButton;

public class CustomButton extends AppCompatToggleButton {
    public Context context;

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomButton(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        if (checked) {
            setTextColor(Color.parseColor("#262626"));
        } else {
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            setTextColor(Color.parseColor("#262626"));
        }
        invalidate();
    }

    /**
     * A String argument picks this overload over setText(CharSequence), storing the label for both
     * the on and off states rather than calling the TextView setter.
     */
    public void setText(String text) {
        setTextOff(text);
        setTextOn(text);
    }
}
