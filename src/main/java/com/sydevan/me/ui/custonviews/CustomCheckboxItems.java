package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row of a checkbox option in a customization group: child 0 holds the checkbox, child 1 the
 * option's sub-option radio group (CustomRadioGroup checks its parent for this type).
 */
public class CustomCheckboxItems extends LinearLayout {
    public CustomCheckboxItems(Context context) {
        super(context);
    }

    public CustomCheckboxItems(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCheckboxItems(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
