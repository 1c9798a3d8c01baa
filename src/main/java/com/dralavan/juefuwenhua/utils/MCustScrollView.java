/*
 * Mirror of CustScrollView for the top edge. It gives a drag to its parent when a touch starts
 * with the content scrolled to the top and the finger then moves down; otherwise it keeps the
 * parent from intercepting. A touch with more than one pointer skips both the down and move checks
 * and stays with this view. Scroll changes are forwarded to an optional listener.
 */
package com.dralavan.juefuwenhua.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melnykov.fab.ObservableScrollView;

public class MCustScrollView extends ObservableScrollView{

    boolean allowDragTop = true;
    float downY = 0;
    boolean needConsumeTouch = true;

    public MCustScrollView(Context context){
        this(context, null);
    }

    public MCustScrollView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public MCustScrollView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        // With several fingers down the view keeps the gesture, so the parent is told not to
        // intercept.
        if (ev.getPointerCount() > 1)
        {
            needConsumeTouch = true;
        }
        else if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            downY = ev.getRawY();
            needConsumeTouch = true;
            // The top test is made once at touch-down and holds for the whole gesture.
            allowDragTop = isAtTop();
        }
        else if (ev.getAction() == MotionEvent.ACTION_MOVE)
        {
            // 已在顶部且继续下拉时，交给父控件处理
            if (!needConsumeTouch)
            {
                getParent().requestDisallowInterceptTouchEvent(false);
                // Once released, later moves of the same gesture go to the parent until a new
                // ACTION_DOWN resets the flag.
                return false;
            }
            // A downward pull of more than 2 px in raw screen coordinates, started at the top,
            // gives the gesture to the parent.
            if (allowDragTop && ev.getRawY() - downY>2){
                needConsumeTouch = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        }

        getParent().requestDisallowInterceptTouchEvent(needConsumeTouch);
        boolean dis = super.dispatchTouchEvent(ev);

        return dis;
    }

    /**
     * @return 是否滚到顶部
     */
    private boolean isAtTop(){
        // Top means a scroll offset of exactly 0, with no tolerance, unlike the 2 px bottom check
        // in CustScrollView.
        return getScrollY() == 0;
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
        public void onScrollChange(MCustScrollView scroll, int l, int t, int oldl, int oldt);
    }
}
