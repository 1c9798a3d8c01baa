/*
 * Draws the round image through the base class, then strokes a white ring over its edge, 2 dp
 * wide.
 */
package com.dralavan.juefuwenhua.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.dralavan.juefuwenhua.common.view.CircleImageView;

/**
 * A round avatar with a white ring around it.
 */
public class ContourImageView extends CircleImageView {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ContourImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(0xffffffff);
        ring.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke lies half on each side of its path, so taking one stroke width off the diameter
        // keeps the ring inside the view; e.g. a 100 px view at density 2 has a 4 px stroke,
        // radius 48, and the ring covers 46 to 50.
        float r = (Math.min(getWidth(), getHeight()) - ring.getStrokeWidth()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, ring);
    }
}
