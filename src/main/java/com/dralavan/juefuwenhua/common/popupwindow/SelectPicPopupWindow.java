/*
 * A focusable, full-width popup holding an EditText that the caller reaches through the public
 * field et. It slides in with the AnimBottom style.
 */
package com.dralavan.juefuwenhua.common.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dralavan.juefuwenhua.R;

public class SelectPicPopupWindow extends PopupWindow {
    private View mMenuView;
    /**
     * This field is public so the caller can read or set the text after creating the window.
     */
    public EditText et;

    public SelectPicPopupWindow(Activity context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_baoli_zengcong, null);
        et = (EditText) mMenuView.findViewById(R.id.et);
        setContentView(mMenuView);
        // FILL_PARENT is the older name of MATCH_PARENT. The height wraps the inflated layout.
        setWidth(LayoutParams.FILL_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // The ARGB alpha byte of 0x888888 is zero, so this background draws fully transparent.
        ColorDrawable dw = new ColorDrawable(0x888888);
        setBackgroundDrawable(dw);
    }

}
