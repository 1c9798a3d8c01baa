/*
 * Small popup with three clickable items, placed just above an anchor view. The constructor stores
 * the caller's click listener, inflates the layout and attaches that listener to all three items.
 * It then sets the window options and measures the content once, so the show methods can offset
 * the popup by its size.
 */
package com.dralavan.juefuwenhua.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dralavan.juefuwenhua.R;

public class PopupWindowView extends PopupWindow {
    private View parentView;
    private LinearLayout meiyan, xiangji, shan;
    /**
     * Measured content size, fixed at construction and used by both show methods for positioning.
     */
    private int popupWidth, popupHeight;

    public PopupWindowView(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        // Must be assigned before initView, which hands this field to the three items; in the
        // reverse order they would get null.
        this.itemsOnClick = itemsOnClick;
        initView(context);
        setPopConfig();
    }

    //初始化view
    private void initView(Context context) {
        parentView = View.inflate(context, R.layout.pop_live, null);
        meiyan = (LinearLayout) parentView.findViewById(R.id.meiyan);
        shan = (LinearLayout) parentView.findViewById(R.id.shan);
        xiangji = (LinearLayout) parentView.findViewById(R.id.xiangji);
        //为控件设置相应的点击事件
        meiyan.setOnClickListener(itemsOnClick);
        xiangji.setOnClickListener(itemsOnClick);
        shan.setOnClickListener(itemsOnClick);
        setContentView(parentView);//设置view
    }

    //设置弹窗样式
    private void setPopConfig() {
        //设置宽,高
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //获取焦点
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        setOutsideTouchable(true);//点击外部自动消失
        //获取单个控件的宽,高
        parentView.measure(0, 0);
        popupHeight = parentView.getMeasuredHeight();
        popupWidth = parentView.getMeasuredWidth();
    }

    //在定位view的上方显示,不考虑偏移
    public void showUp(View v) {
        int[] location = new int[2];//获取点击地址
        v.getLocationOnScreen(location);
        //showAtLocation(parent, gravity, x, y) ,其中parent为popupWindow显示的参照物（popupWindow将依附于指定参
		/*参照物的 gravity 位置对齐）。而 gravity 决定了popupwindow相对于参照物的位置。
			x和y是偏移量，设置了此参数后，就会使popupwindow偏离gravity设置的位置，这样其实也就达到了微调popupwindow的显示位置*/
        showAtLocation(v, Gravity.NO_GRAVITY, (location[0] - popupWidth / 2), location[1] - popupHeight);
    }

    //在定位view的上方居中显示
    public void showUp2(View v) {
        int[] location = new int[2];//获取点击地址
        v.getLocationOnScreen(location);
        // Centers the popup horizontally over the anchor. With a 100-wide anchor at (200, 800) and
        // a 160x60 popup, x is 200 + 50 - 80 = 170 and y is 740.
        showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight);
    }

    //外部调用activity传来的点击事件
    private View.OnClickListener itemsOnClick;
}
