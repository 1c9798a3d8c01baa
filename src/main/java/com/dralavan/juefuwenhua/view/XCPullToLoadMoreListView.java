/*
 * Stacks a header text view above a ListView in a vertical layout. A downward drag that starts
 * while the list shows its first row from the top is taken from the list and shown as feedback in
 * the header. Letting go past the trigger distance sets loading and asks the listener for more
 * rows. While loading is set, no new pull can start until onRefreshComplete clears it.
 */
package com.dralavan.juefuwenhua.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A message list that loads earlier rows when pulled down at its top (as chats do): pulling the
 * list down from its first row far enough and letting go asks the listener for more, with "加载中…"
 * shown above the list until onRefreshComplete().
 */
public class XCPullToLoadMoreListView extends LinearLayout {

    /** Asked for the earlier rows after a pull down at the top of the list. */
    public interface OnRefreshListener {
        void onPullDownLoadMore();
    }

    private final ListView listView;
    private final TextView header;
    /**
     * A drag must go further down than this before it is taken from the list, so taps and small
     * moves still reach the rows.
     */
    private final int touchSlop;
    /**
     * 60dp in pixels, for example 120px at density 2.
     */
    private final int triggerDistance;
    private OnRefreshListener onRefreshListener;
    private float downY;
    private boolean pulling;
    /**
     * Set on a pull that triggers a load; it blocks new pulls until onRefreshComplete.
     */
    private boolean loading;

    public XCPullToLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(0xff999999);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listView = new ListView(context);
        // A height of 0 with weight 1 gives the list all the height the header leaves over.
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public ListView getListView() {
        return listView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    /** Ends the loading started by a pull and hides the header. */
    public void onRefreshComplete() {
        loading = false;
        header.setVisibility(GONE);
    }

    private boolean listAtTop() {
        View first = listView.getChildAt(0);
        // An empty list counts as at the top; otherwise the first adapter row must be on screen
        // with its top not above the list's top padding.
        return first == null || (listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each gesture starts afresh: its own down point, with pulling cleared.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !loading
                && ev.getY() - downY > touchSlop && listAtTop()) {
            pulling = true;
        }
        // Once this returns true, the list gets a cancel and the rest of the gesture comes to
        // onTouchEvent.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            // Not in a pull, so the default handling applies.
            return super.onTouchEvent(ev);
        }
        // Example at density 2: the trigger is 120px, and a 150px drag shows the release label
        // with 75px of top padding on the header.
        float distance = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                header.setVisibility(VISIBLE);
                header.setText(distance >= triggerDistance ? "松开加载更多" : "下拉加载更多");
                header.setPadding(0, (int) Math.max(0, distance / 2), 0, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                header.setPadding(0, 0, 0, 0);
                // Only a release (UP) past the trigger with a listener set starts a load. A
                // cancel, a short pull or no listener just hides the header again.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && distance >= triggerDistance
                        && onRefreshListener != null) {
                    loading = true;
                    header.setText("加载中…");
                    onRefreshListener.onPullDownLoadMore();
                } else {
                    header.setVisibility(GONE);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
