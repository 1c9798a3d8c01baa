package com.dralavan.juefuwenhua.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that reports its scroll offset, so a tab row can follow the section on screen,
 * and that a tab can scroll to a section.
 */
public class MajicIndicatorScrollView extends ScrollView {

    /** Told the new vertical offset each time the view scrolls. */
    public interface OnTopScrollListener {
        void onScrollY(int scrollY);
    }

    private OnTopScrollListener onTopScrollListener;

    public MajicIndicatorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTopScrollListener(OnTopScrollListener listener) {
        onTopScrollListener = listener;
    }

    /** Scrolls smoothly so that (x, y) of the content is at the top left. */
    public void onScroll(int x, int y) {
        smoothScrollTo(x, y);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onTopScrollListener != null) {
            onTopScrollListener.onScrollY(t);
        }
    }
}
