package com.dralavan.juefuwenhua.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two waves rolling along the bottom of the view. Each frame the listener is told the height of
 * the front wave at the middle of the view, in pixels, so something can float on it.
 */
public class WaveView extends View {
    private static final long FRAME_MS = 30;

    /** Told the front wave's height at the view's middle on every frame. */
    public interface OnWaveAnimationListener {
        void OnWaveAnimation(float y);
    }

    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private OnWaveAnimationListener listener;
    private float phase;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            phase += 0.12f;
            if (listener != null) {
                listener.OnWaveAnimation(waveY(getWidth() / 2f, phase));
            }
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frontPaint.setColor(0xffffffff);
        backPaint.setColor(0x80ffffff);
    }

    public void setOnWaveAnimationListener(OnWaveAnimationListener listener) {
        this.listener = listener;
    }

    /** The wave's height above the bottom at x for the given phase. */
    private float waveY(float x, float wavePhase) {
        float amplitude = getHeight() / 4f;
        double k = getWidth() == 0 ? 0 : 2 * Math.PI / getWidth();
        return amplitude + amplitude * (float) Math.sin(k * x + wavePhase);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWave(canvas, phase + 1.5f, backPaint);
        drawWave(canvas, phase, frontPaint);
    }

    private void drawWave(Canvas canvas, float wavePhase, Paint paint) {
        path.reset();
        path.moveTo(0, getHeight());
        for (int x = 0; x <= getWidth(); x += 8) {
            path.lineTo(x, getHeight() - waveY(x, wavePhase));
        }
        path.lineTo(getWidth(), getHeight());
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(frame);
        post(frame);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }
}
