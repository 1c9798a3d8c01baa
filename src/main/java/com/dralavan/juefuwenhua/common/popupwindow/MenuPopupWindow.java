/*
 * A popup with three image buttons that reports each click to an OnMenuClickListener by view id.
 * The constructor inflates the layout, makes the window match its parent in both directions, gives
 * it a transparent background and picks the third button's image from hasBeautyModel. A button
 * click forwards its id and then dismisses. A touch-down on the layout root outside the buttons
 * dismisses without a callback. showViewBottomCenter only displays the window and does nothing
 * with the keyboard.
 */
package com.dralavan.juefuwenhua.common.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseNetRequestPopupWindow;

public class MenuPopupWindow extends BaseNetRequestPopupWindow implements View.OnClickListener {

    OnMenuClickListener mOnMenuClickListener;

    public MenuPopupWindow(Context mContext, boolean hasBeautyModel, OnMenuClickListener onMenuClickListener) {
        super(mContext);

        mOnMenuClickListener = onMenuClickListener;

        final LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.view_menu, null);

        // Matching the parent in both directions lets the root view fill the window, so a touch
        // anywhere outside the three buttons reaches the root touch listener.
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // A focusable popup takes key events such as Back while it is shown.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setClippingEnabled(true);

        this.setAnimationStyle(R.style.AnimBottom);
        // ARGB colour 0 is fully transparent, so only the layout's own drawing shows.
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);

        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        ImageView menu_1 = (ImageView) view.findViewById(R.id.menu_1);
        ImageView menu_2 = (ImageView) view.findViewById(R.id.menu_2);
        ImageView menu_3 = (ImageView) view.findViewById(R.id.menu_3);

        // Only the image changes. The id stays R.id.menu_3, so the listener gets the same id in
        // both cases.
        if (hasBeautyModel) {
            menu_3.setImageResource(R.drawable.menu_4);
        } else {
            menu_3.setImageResource(R.drawable.mune_3);
        }


        menu_1.setOnClickListener(this);
        menu_2.setOnClickListener(this);
        menu_3.setOnClickListener(this);

        this.setContentView(view);

        view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (MenuPopupWindow.this.isShowing()) {
                        MenuPopupWindow.this.dismiss();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {

    }


    @Override
    public void onClick(View v) {

        if (mOnMenuClickListener != null) {
            // The id is R.id.menu_1, R.id.menu_2 or R.id.menu_3, the only views this object is
            // registered on.
            mOnMenuClickListener.onMenuClick(v.getId());
        }


        // The window dismisses even when no listener is set.
        dismiss();
    }

    public void showViewBottomCenter(View view) {
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER, 0, 0);

    }

    public interface OnMenuClickListener {
        public void onMenuClick(int id);
    }
}
