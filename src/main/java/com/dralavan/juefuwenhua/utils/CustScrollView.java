/*
 * A scroll view that hands a drag to its parent when a touch starts with the content already at
 * the bottom and the finger then moves up. The parent is allowed to take the gesture from then on.
 * Otherwise it asks the parent not to intercept and scrolls normally. Scroll position changes are
 * passed to an optional listener.
 */
package com.dralavan.juefuwenhua.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melnykov.fab.ObservableScrollView;

public class CustScrollView extends ObservableScrollView{

    boolean allowDragBottom = true;
    float downY = 0;
    boolean needConsumeTouch = true;

    public CustScrollView(Context context){
        this(context, null);
    }

    public CustScrollView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public CustScrollView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            downY = ev.getRawY();
            needConsumeTouch = true;
            // Counts as at the bottom when the visible bottom edge is within 2 px of the full
            // content height.
            allowDragBottom = getScrollY()+getMeasuredHeight() >= computeVerticalScrollRange() - 2;
        }

        else if (ev.getAction() == MotionEvent.ACTION_MOVE)
        {
            // 已滚到底部且继续上拉时，交给父控件处理
            if (!needConsumeTouch)
            {
                getParent().requestDisallowInterceptTouchEvent(false);
                // Once released, every later move of the same gesture is refused, so the parent
                // keeps it until the next ACTION_DOWN.
                return false;
            }
            // An upward drag of more than 2 px, measured in raw screen coordinates from the down
            // point, gives the gesture to the parent.
            if (allowDragBottom && downY - ev.getRawY()>2){
                needConsumeTouch = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        }

        // While still consuming, the parent is told not to intercept, so it cannot take the
        // scroll.
        getParent().requestDisallowInterceptTouchEvent(needConsumeTouch);
        boolean dis = super.dispatchTouchEvent(ev);

        return dis;
    }

    OnScrollChanged onScrollChanged;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt){
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChanged != null){
            onScrollChanged.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    public void setOnScrollChanged(OnScrollChanged onScrollChanged){
        this.onScrollChanged = onScrollChanged;
    }

    public interface OnScrollChanged
    {
        public void onScrollChange(CustScrollView scroll, int l, int t, int oldl, int oldt);
    }
}
