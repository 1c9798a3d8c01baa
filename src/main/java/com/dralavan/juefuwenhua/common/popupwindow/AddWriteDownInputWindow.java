/*
 * A popup that collects one piece of text and hands it to an OnWriteDownListener. The constructor
 * inflates the layout, focuses its EditText and sends clicks on the ok button to onClick.
 * showViewBottomCenter shows the window at the bottom centre and toggles the soft keyboard. On ok,
 * non-empty text goes to the listener and the window dismisses, while empty text shows a toast and
 * keeps the window open. A touch-down on the layout root also dismisses it.
 */
package com.dralavan.juefuwenhua.common.popupwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.JueFuApplication;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseNetRequestPopupWindow;
import com.raltero.view.alert.T;

public class AddWriteDownInputWindow extends BaseNetRequestPopupWindow implements View.OnClickListener {

    OnWriteDownListener mOnWriteDownListener;
    EditText mContent;

    public AddWriteDownInputWindow(Context mContext, OnWriteDownListener onWriteDownListener) {
        super(mContext);

        mOnWriteDownListener = onWriteDownListener;

        final LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With a null parent, the layout_* attributes of the layout's root are not applied.
        View view = inflater.inflate(R.layout.view_write_down, null);

        this.setOutsideTouchable(true);
        this.setClippingEnabled(true);

        this.setAnimationStyle(R.style.AnimBottom);

        // INPUT_METHOD_NEEDED lets the EditText take keyboard input, and ADJUST_RESIZE resizes the
        // window so the field stays above the keyboard.
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mContent = (EditText) view.findViewById(R.id.content);
        mContent.setFocusable(true);
        mContent.requestFocus();

        view.findViewById(R.id.ok).setOnClickListener(this);

        this.setContentView(view);

        // Only touches on the root itself arrive here, because a child that handles a touch, such
        // as the EditText or the button, consumes it first. Returning true consumes the down event
        // that closed the window.
        view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (AddWriteDownInputWindow.this.isShowing()) {
                        AddWriteDownInputWindow.this.dismiss();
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


    public void showViewBottomCenter(View view) {
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
        // This runs after showAtLocation, so the toggle acts while the focused EditText is on
        // screen.
        showInputManager();
    }

    /**
     * The method is static and uses the application context, so it toggles the keyboard from any
     * caller: a hidden keyboard is shown and a shown one is hidden. A second call therefore closes
     * it again.
     */
    public static void showInputManager() {
        InputMethodManager imm = (InputMethodManager) JueFuApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    @Override
    public void onClick(View v) {

        // If the field or the listener is null, the click only dismisses the window.
        if (mContent != null && mOnWriteDownListener != null) {
            String s = mContent.getText().toString();


            // Only zero-length text is rejected, so a string of spaces still reaches the listener.
            // The early return skips dismiss, which keeps the window open for typing.
            if (TextUtils.isEmpty(s)) {

                T.show(JueFuApplication.getContext(), "请输入内容");

                return;
            }


            mOnWriteDownListener.getWriteDownContent(s);
        }

        dismiss();
    }

    public interface OnWriteDownListener {
        void getWriteDownContent(String content);
    }
}
