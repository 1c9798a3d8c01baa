package com.dralavan.juefuwenhua.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The countdown of the shop's sale block and of an unpaid order: the same three boxes as
 * SnapUpCountDownTimerView.
 */
public class ThreeSnapUpCountDownTimerView extends SnapUpCountDownTimerView {

    public ThreeSnapUpCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
