package com.dralavan.juefuwenhua.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tabs that share the row's width equally, for the two-page screens (browse history, collections,
 * music, shop).
 */
public class MyTabStrip2 extends MPagerSlidingTabStrip {

    public MyTabStrip2(Context context, AttributeSet attrs) {
        super(context, attrs);
        shouldExpand = true;
    }
}
