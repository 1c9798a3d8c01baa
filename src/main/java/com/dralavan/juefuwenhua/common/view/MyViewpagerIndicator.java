package com.dralavan.juefuwenhua.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tabs that share the row's width equally, for a pager of few pages that the caller may open on
 * any tab.
 */
public class MyViewpagerIndicator extends MPagerSlidingTabStrip {

    public MyViewpagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        shouldExpand = true;
    }
}
