/*
 * FrameLayout places both children, then onLayout moves the second child's top to contentTop.
 * onInterceptTouchEvent claims a vertical gesture once it passes the touch slop in a direction the
 * panel can still move, onTouchEvent shifts contentTop by each move, and a release snaps it.
 * moveContentTo clamps the value and requests a layout, which applies the new position.
 */
package com.dralavan.juefuwenhua.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A top panel (first child) over the content (second child) that the user can drag up to give
 * the content the whole height, and down again to show the panel. On release it settles on the
 * nearer of the two.
 */
public class DragTopLayout extends FrameLayout {
    private final int touchSlop;
    /** Where the content's top is, from 0 (panel hidden) to the panel's height; -1 until laid out. */
    private int contentTop = -1;
    private float lastY;
    private float downY;
    private boolean dragging;

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int panelHeight() {
        return getChildAt(0).getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() < 2) {
            return;
        }
        // On the first layout, or when the panel has become shorter than the stored position, the
        // panel is shown in full.
        if (contentTop < 0 || contentTop > panelHeight()) {
            contentTop = panelHeight();
        }
        View content = getChildAt(1);
        // The bottom is the layout's own height, so the content spans from contentTop down to the
        // bottom.
        content.layout(content.getLeft(), contentTop, content.getRight(), bottom - top);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            lastY = downY;
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            boolean up = dy < -touchSlop && contentTop > 0;
            // A downward drag is taken only when the content can't scroll up any further, so a
            // list inside scrolls back to its top first.
            boolean down = dy > touchSlop && contentTop < panelHeight() && !getChildAt(1).canScrollVertically(-1);
            dragging = up || down;
        }
        // Once this returns true, the rest of the gesture goes to onTouchEvent instead of the
        // children.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves by the change since the previous event, not since the down, so the slop
                // distance already travelled doesn't make the content jump.
                moveContentTo(contentTop + (int) (ev.getY() - lastY));
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles on the nearer end: with a 300 px panel, a release at 160 shows the panel
                // (300), at 150 hides it (0).
                moveContentTo(contentTop > panelHeight() / 2 ? panelHeight() : 0);
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    private void moveContentTo(int top) {
        // Clamps to 0..panelHeight, so the content never goes above the top or below the panel.
        contentTop = Math.max(0, Math.min(panelHeight(), top));
        requestLayout();
    }
}
