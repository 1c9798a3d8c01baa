package com.dralavan.juefuwenhua.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Channel tabs: an MPagerSlidingTabStrip whose caller places it on a tab (scrollToChild,
 * setOuttabposition) when it rebuilds its pages.
 */
public class MPagerSlidingTabStrip2 extends MPagerSlidingTabStrip {

    public MPagerSlidingTabStrip2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
