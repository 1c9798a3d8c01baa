package com.raltero.view.calendar.numberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.Locale;

/**
 * A number wheel for one part of a date. It offers the days of a month, 1 to 31, until the
 * dialog sets another range.
 */
public class CustomNumberPickerView extends NumberPicker {

    public CustomNumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinValue(1);
        setMaxValue(31);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** The value shown, in at least two digits ("03", "2018"). */
    public String getContentByCurrValue() {
        return String.format(Locale.US, "%02d", getValue());
    }
}
