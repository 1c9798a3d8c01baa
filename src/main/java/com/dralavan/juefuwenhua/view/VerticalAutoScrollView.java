/*
 * Shows a list of entries as stacked rows. When there is more than one entry, it clips itself to
 * one row's height and scrolls up one row every three seconds. setData builds the rows and starts
 * the loop. Each handler tick schedules the next tick, starts a 1.5-second Scroller animation from
 * y 0 down one row, and rotates the list so the first two rows can be rebound. computeScroll
 * drives the animation frame by frame, and cancelAuto stops further ticks.
 */
package com.dralavan.juefuwenhua.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.XYAutoScrollViewInfo;
import com.dralavan.juefuwenhua.utils.DensityUtil;

import java.util.List;

public class VerticalAutoScrollView extends LinearLayout {

    /**
     * Holds the animated vertical offset, which computeScroll reads on each redraw.
     */
    private Scroller mScroller;
    /**
     * Milliseconds between scroll ticks.
     */
    private final int DURING_TIME = 3000;
    /**
     * Height of one row in dp; each row is added at this height and each tick scrolls exactly this
     * far.
     */
    private float HEIGHT = 66;
    /**
     * The same list object passed to setData, so resetView reorders the caller's list in place.
     */
    private List<XYAutoScrollViewInfo> meaageList;
    private OnItemClickListener<XYAutoScrollViewInfo> click;

    public interface OnItemClickListener<T> {

        void onItemClick(View view, T model);
    }

    public VerticalAutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public VerticalAutoScrollView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Created without a Looper argument, so it binds to the constructing thread's looper and ticks
     * run on that thread.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            // Removing before re-sending keeps at most one pending tick, so the loop repeats every
            // DURING_TIME until cancelAuto removes it.
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, DURING_TIME);

            smoothScrollBy(0, DensityUtil.dip2px(mContext, HEIGHT));
            // Example with [A,B,C]: setData's scroll has left B in view, and this tick reorders
            // the list to [B,C,A] and rebinds rows 0 and 1 to B and C. The new scroll restarts at
            // y 0 on B and slides to C, so the jump back is not visible.
            resetView();

        }

    };

    private void init() {
        mScroller = new Scroller(getContext());
    }

    private Context mContext;

    /**
     * Caches a row's child views and is stored as that row's tag, so addContentView can rebind
     * without new lookups.
     */
    private class ViewHolder {
        TextView message_txt;
        LinearLayout lin;
        TextView tv_time, tv_order;
        RoundImageView3 usericon_img;
    }

    /**
     * Null leaves existing rows untouched; otherwise every row is rebuilt, one per entry.
     */
    public void setData(List<XYAutoScrollViewInfo> meaageList) {
        this.meaageList = meaageList;
        if (meaageList != null) {
            this.removeAllViews();
            Log.i("tag", "" + meaageList.size());
            for (int i = 0, count = meaageList.size(); i < count; i++) {
                addContentView(i);
            }
            if (meaageList.size() > 1) {
                // Shrinks this view to one row so only the row at the scroll offset shows; layout
                // params must already exist when this runs.
                VerticalAutoScrollView.this.getLayoutParams().height = DensityUtil.dip2px(mContext, HEIGHT);
                // Clears any tick left from an earlier setData call, so only one loop runs.
                cancelAuto();
                mHandler.sendEmptyMessageDelayed(0, DURING_TIME);
                // The first scroll runs at once; later scrolls come from the handler.
                smoothScrollBy(0, DensityUtil.dip2px(mContext, HEIGHT));
            }
        }
    }

    /**
     * 设置监听事件
     *
     * @param click
     */
    public void setClickListener(OnItemClickListener<XYAutoScrollViewInfo> click) {
        this.click = click;
    }

    /**
     * Moves the first entry to the end, then rebinds only the first two rows; any further rows
     * keep their earlier content.
     */
    private void resetView() {
        XYAutoScrollViewInfo article = meaageList.get(0);
        meaageList.remove(0);
        meaageList.add(article);

        for (int i = 0; i < 2; i++) {// 如果要显示三条就循环三次
            addContentView(i);
        }
    }

    public void cancelAuto() {
        mHandler.removeMessages(0);
    }

    /**
     * Binds entry i to row i, inflating and appending a row only when i is at or past the child
     * count, and otherwise reusing the row's ViewHolder tag. i must be below the list size.
     */
    private void addContentView(final int i) {
        ViewHolder mHolder;
        if (i >= getChildCount()) {
            mHolder = new ViewHolder();
            View v = View
                    .inflate(getContext(), R.layout.item_x_auto_scrollview, null);
            mHolder.lin = (LinearLayout) v.findViewById(R.id.parent_view);
            mHolder.message_txt = (TextView) v
                    .findViewById(R.id.txt_user_message);
            mHolder.tv_time = (TextView) v.findViewById(R.id.tv_time);
            mHolder.tv_order = (TextView) v.findViewById(R.id.tv_order);
            mHolder.usericon_img = (RoundImageView3) v
                    .findViewById(R.id.img_user_icon);
            v.setTag(mHolder);
            addView(v, FrameLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(mContext, HEIGHT));
        } else {
            mHolder = (ViewHolder) getChildAt(i).getTag();
        }
        final XYAutoScrollViewInfo message = meaageList.get(i);
        ImageLoaderUtil.load(mContext, mHolder.usericon_img, message.head_img, R.drawable.m_head_bg);
        mHolder.message_txt.setText(message.getReserve_name());
        mHolder.tv_time.setText(message.getStart_time());
        // A new listener is set on each bind and captures this entry, so after a rebind a tap
        // reports the entry now shown.
        mHolder.tv_order.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onItemClick(v, message);
                }

            }

        });

    }

    /**
     * The y start is always 0 and the x start is the previous final x. Each call therefore
     * animates from the top down dy pixels over 1500 ms, rather than adding to the current offset.
     */
    public void smoothScrollBy(int dx, int dy) {
        mScroller.startScroll(mScroller.getFinalX(), 0, dx, dy, 1500);
        invalidate();// 这里必用invalidate()才能重绘,实现滚动,从而触发computeScroll()
    }

    @Override
    public void computeScroll() {
        // While the animation runs, apply the current offset and request another frame; once it
        // ends, computeScrollOffset returns false and redraws stop.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

}
