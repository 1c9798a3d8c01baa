/*
 * Makes one child per item each time the adapter changes, with no recycling, and lays the children
 * left to right at their measured widths. Scrolling moves the view's scroll position, clamped
 * between 0 and the content width minus the view width, which onLayout records. A GestureDetector
 * sees each touch through onInterceptTouchEvent and onTouchEvent. Once it reports a scroll, the
 * touch is taken from the children, and a tap is matched to the child under it.
 */
package com.dralavan.juefuwenhua.common.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list whose items stand side by side in one row that scrolls sideways. A tap on an item is
 * reported to the OnItemClickListener with the item's position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * The full width of the laid-out row including padding; onLayout sets it and scrolling is
     * clamped by it.
     */
    private int mContentWidth;
    /**
     * Turns true once the detector calls onScroll for the current touch, and is reset on each
     * down.
     */
    private boolean mScrolling;
    private final GestureDetector mGesture;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScrolling = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mScrolling = true;
                // The furthest scroll puts the row's end at the view's right edge; e.g. content
                // 900 and width 400 allow 0 to 500, and a row narrower than the view cannot
                // scroll.
                int max = Math.max(0, mContentWidth - getWidth());
                scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) distanceX)), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Children keep their unscrolled positions, so the tap's x is moved into row
                // coordinates by adding the scroll offset.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // Child index i is the item position because rebuild adds exactly one
                        // child per item, in order.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // The old adapter's observer is removed so its changes no longer rebuild this view.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // A new adapter starts at the row's beginning.
        scrollTo(0, 0);
        rebuild();
    }

    /** Makes one view per item, in order. */
    private void rebuild() {
        // Every child is dropped and each item's view is made afresh with no convertView, so any
        // data change rebuilds the whole row.
        removeAllViewsInLayout();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View child = mAdapter.getView(i, null, this);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                // A view without layout params gets wrap-content width and full height.
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, lp, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /** Scrolls the row so the item at position is at its start. */
    @Override
    public void setSelection(int position) {
        View child = getChildAt(position);
        if (child != null) {
            // Clamped like a drag; e.g. an item at x 700 in a 900-wide row inside a 400-wide view
            // scrolls only to 500.
            scrollTo(Math.max(0, Math.min(child.getLeft(), mContentWidth - getWidth())), 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int width = getPaddingLeft() + getPaddingRight();
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // A child with a fixed width gets exactly that; any other is measured unconstrained so
            // it takes its natural width, since the row may be wider than the view.
            int childWidthSpec = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // A full-height child cannot match a parent whose height is not yet fixed, so it is
            // measured freely and the row takes its tallest child's height.
            int childHeightSpec = lp.height == ViewGroup.LayoutParams.MATCH_PARENT
                    && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : getChildMeasureSpec(heightMeasureSpec, verticalPadding, lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            width += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        // resolveSize keeps the summed size unless the parent's spec fixes or caps it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height + verticalPadding, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // Taken from the children as actually placed, which is what the scroll clamps need.
        mContentWidth = left + getPaddingRight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mGesture.onTouchEvent(ev);
        // Children keep the touch until the detector sees a scroll; from then on this view takes
        // the gesture.
        return mScrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The down event was already passed to the detector in onInterceptTouchEvent.
            return true;
        }
        return mGesture.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
