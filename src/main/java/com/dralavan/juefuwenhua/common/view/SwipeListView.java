/*
 * Slides a list row sideways by scrolling that row's own content, which brings its last child into
 * view. onInterceptTouchEvent records where the finger went down, finds the row under it and snaps
 * shut any other open row. Once a move is mostly sideways and past the touch slop, the list takes
 * over the gesture. onTouchEvent then drags the row within 0 to the panel width and, on release,
 * snaps it open or shut. touchedRow, openRow and swiping carry this state between the two methods
 * during one gesture.
 */
package com.dralavan.juefuwenhua.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A list whose rows slide left to show a panel at their right end (actions such as delete). Each
 * row is a horizontal layout whose last child is that panel, getRightViewWidth() wide; a row slid
 * more than half open stays open until another row is touched.
 */
public class SwipeListView extends ListView {
    private final int rightViewWidth;
    private final int touchSlop;
    private float downX, downY;
    private View touchedRow;
    private View openRow;
    private boolean swiping;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 80 dp converted to pixels and rounded to the nearest pixel; at density 2.0 this gives
        // (int) (160 + 0.5) = 160.
        rightViewWidth = (int) (80 * context.getResources().getDisplayMetrics().density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The width of the panel a row shows when slid open, in pixels. */
    public int getRightViewWidth() {
        return rightViewWidth;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            // pointToPosition gives an adapter position, but getChildAt counts only visible
            // children, so the first visible position is subtracted. A touch on no row leaves
            // touchedRow null, and isSideways then never reports a swipe.
            int position = pointToPosition((int) downX, (int) downY);
            touchedRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            // A touch anywhere but the open row closes that row; touching the open row keeps it
            // open so it can be dragged back.
            if (openRow != null && openRow != touchedRow) {
                openRow.scrollTo(0, 0);
                openRow = null;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isSideways(ev)) {
            swiping = true;
            // Returning true hands the rest of the gesture to onTouchEvent and cancels the touch
            // for the row's children.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isSideways(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // Example with a slop of 16: dx 20 and dy 15 count as sideways, while dx 20 and dy 25 do
        // not.
        return touchedRow != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Moves that children did not claim arrive here without interception, so the first
        // sideways move turns swiping on here too. The list is sent a cancelled copy so that its
        // own scrolling, pressed state or click stops; the copy is then recycled.
        if (!swiping && ev.getActionMasked() == MotionEvent.ACTION_MOVE && isSideways(ev)) {
            swiping = true;
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!swiping) {
            return super.onTouchEvent(ev);
        }
        // Dragging a row that is already open starts from the panel width, so the row moves from
        // where it sits.
        int start = touchedRow == openRow ? rightViewWidth : 0;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The row opens as the finger moves left. Closed row, down at 300, now at 250: x =
                // 0 + 300 - 250 = 50. Open row with width 160, finger moved 100 right: x = 60. The
                // result is clamped to 0..width.
                int x = (int) (start + downX - ev.getX());
                touchedRow.scrollTo(Math.max(0, Math.min(rightViewWidth, x)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a width of 160, a scrollX of 81 snaps open and 80 snaps shut, which also
                // clears openRow.
                boolean open = touchedRow.getScrollX() > rightViewWidth / 2;
                touchedRow.scrollTo(open ? rightViewWidth : 0, 0);
                openRow = open ? touchedRow : null;
                swiping = false;
                break;
            default:
                break;
        }
        return true;
    }
}
