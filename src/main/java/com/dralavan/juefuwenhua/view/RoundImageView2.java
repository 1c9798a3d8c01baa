package com.dralavan.juefuwenhua.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A rounded image view with wider corners (organisation logos).
 */
public class RoundImageView2 extends RoundImageView {

    public RoundImageView2(Context context, AttributeSet attrs) {
        super(context, attrs, 10);
    }
}
