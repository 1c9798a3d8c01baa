package com.dralavan.juefuwenhua.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A rounded image view whose corners meet, so a square picture shows as a circle (user icons).
 */
public class RoundImageView3 extends RoundImageView {

    public RoundImageView3(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected float cornerRadius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }
}
