/*
 * Draws the picture through two matrices: baseMatrix fits the drawable centred in the view, and
 * zoomMatrix holds the user's zoom and pan on top of it. Pinch and double tap both go through
 * zoomBy, which keeps the scale in 1..4 and scales around the gesture's focus point. A one-finger
 * drag moves zoomMatrix only while the picture is zoomed. Each change ends in apply, which
 * rebuilds the combined matrix, centres the picture or closes any edge gap, and sets the result on
 * the view.
 */
package com.dralavan.juefuwenhua.common.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view for looking at a picture closely: it starts fitted to the view, two fingers zoom
 * it between 1x and 4x, one finger moves a zoomed picture and a double tap switches between 1x
 * and 2x. Taps and long presses still reach the view's click listeners.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Current zoom relative to the fitted size. When it is 1, apply discards any pan held in
     * zoomMatrix.
     */
    private float scale = 1f;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    // onScroll distances are the old position minus the new one, so they are
                    // negated to make the picture follow the finger.
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A zoomed picture gets the factor 1/scale, which brings it back to 1x from any
                // zoom; at 1x the factor 2 gives 2x.
                zoomBy(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
                return true;
            }
        });
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // The target is clamped first, then the matrix is scaled by the ratio. At scale 3 with
        // factor 2, the target is 4 and the post-scale is 4/3. A pinch that goes further at 4
        // gives a ratio of 1 and changes nothing.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        zoomMatrix.postScale(target / scale, target / scale, focusX, focusY);
        scale = target;
        apply();
    }

    /** Fits the picture in the view, centred, and keeps a zoomed picture covering the view. */
    private void apply() {
        Drawable d = getDrawable();
        // There is nothing to fit before layout gives the view a width, or when the drawable has
        // no positive intrinsic size.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        if (scale == 1f) {
            zoomMatrix.reset();
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        RectF bounds = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(bounds);
        // Each axis is handled on its own. A picture smaller than the view is centred; a larger
        // one is shifted just enough to close a gap at an edge. With a view 1000 wide and bounds
        // from 50 to 1800: min(0, -50) + max(0, -800) = -50, which moves the left edge to 0.
        float dx = bounds.width() <= getWidth() ? (getWidth() - bounds.width()) / 2 - bounds.left
                : Math.min(0, -bounds.left) + Math.max(0, getWidth() - bounds.right);
        float dy = bounds.height() <= getHeight() ? (getHeight() - bounds.height()) / 2 - bounds.top
                : Math.min(0, -bounds.top) + Math.max(0, getHeight() - bounds.bottom);
        // The correction also goes into zoomMatrix, so the next gesture starts from the corrected
        // position.
        zoomMatrix.postTranslate(dx, dy);
        drawMatrix.postTranslate(dx, dy);
        setImageMatrix(drawMatrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture always starts fitted, at 1x.
        scale = 1f;
        apply();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // baseMatrix depends on the view size, so the picture is fitted again once a size is known
        // or changes.
        apply();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event. Calling super keeps the click and long-press listeners
        // working, and returning true keeps the rest of the gesture coming here.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }
}
