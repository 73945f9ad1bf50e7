package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Inflated container of one option in a CustomizationCheckboxGroup (layout_inner_checkbox_button):
 * child 0 is the row with image, text, checkbox and the nested radio group.
 */
public class CustomizationCheckboxButton extends LinearLayout {
    public CustomizationCheckboxButton(Context context) {
        super(context);
    }

    public CustomizationCheckboxButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizationCheckboxButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
