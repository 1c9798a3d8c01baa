package com.dralavan.juefuwenhua.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tabs that share the row's width equally, for a pager of few pages.
 */
public class MyTabStrip extends MPagerSlidingTabStrip {

    public MyTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        shouldExpand = true;
    }
}
