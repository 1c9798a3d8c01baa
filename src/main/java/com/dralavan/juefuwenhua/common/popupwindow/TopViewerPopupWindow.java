/*
 * A popup built from the view_top_viewer layout with a transparent background. It dismisses when
 * its layout root gets a touch-down. onClick forwards the clicked view's id to an
 * OnMenuClickListener and then dismisses. showViewBottomCenter shows the window at the bottom
 * centre of the given view's window.
 */
package com.dralavan.juefuwenhua.common.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseNetRequestPopupWindow;

public class TopViewerPopupWindow extends BaseNetRequestPopupWindow implements View.OnClickListener{

    OnMenuClickListener mOnMenuClickListener;
    /**
     * The inflated root is kept as a field, so it stays reachable after construction.
     */
    View mContentView;

    public TopViewerPopupWindow(Context mContext,  OnMenuClickListener onMenuClickListener){
        super(mContext);

        mOnMenuClickListener = onMenuClickListener;

        final LayoutInflater inflater = (LayoutInflater)mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        mContentView= inflater.inflate(R.layout.view_top_viewer, null);

        this.setOutsideTouchable(true);
        this.setClippingEnabled(true);

        this.setAnimationStyle(R.style.AnimBottom);
        // ARGB colour 0 is fully transparent.
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);

        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        this.setContentView(mContentView);

        // On a down event while the window is showing, returning true consumes the event, so
        // nothing beneath reacts to the touch that closed the popup.
        mContentView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (TopViewerPopupWindow.this.isShowing()) {
                        TopViewerPopupWindow.this.dismiss();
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
            // The dismiss below runs whether or not a listener is set.
            mOnMenuClickListener.onMenuClick(v.getId());
        }

        dismiss();
    }

    public void showViewBottomCenter(View view) {
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
    }

    public interface OnMenuClickListener{
        public void onMenuClick(int id);
    }
}
