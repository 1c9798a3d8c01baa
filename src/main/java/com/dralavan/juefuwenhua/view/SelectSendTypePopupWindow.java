/*
 * Bottom-sheet popup offering three send types: text, image and video. The caller passes one
 * listener, which is attached to all three labels. The close icon or a release above the content
 * area dismisses the window.
 */
package com.dralavan.juefuwenhua.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;

public class SelectSendTypePopupWindow extends PopupWindow {
    private View mMenuView;
    private TextView tv_sendtext,tv_sendimage,tv_sendvideo;
    private ImageView iv_close;

    public SelectSendTypePopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the window's size comes from the setWidth and setHeight
        // calls below.
        mMenuView = inflater.inflate(R.layout.select_send_type, null);
        tv_sendtext = (TextView) mMenuView.findViewById(R.id.tv_sendtext);
        tv_sendimage = (TextView) mMenuView.findViewById(R.id.tv_sendimage);
        tv_sendvideo = (TextView) mMenuView.findViewById(R.id.tv_sendvideo);
        iv_close=(ImageView)mMenuView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectSendTypePopupWindow.this.dismiss();
            }
        });

        //设置按钮监听
        tv_sendtext.setOnClickListener(itemsOnClick);
        tv_sendimage.setOnClickListener(itemsOnClick);
        tv_sendvideo.setOnClickListener(itemsOnClick);

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            // On ACTION_UP, dismisses the window when the release is above the top of pop_layout.
            // For example, with that top at 400, a release at y 250 closes it. Returning true
            // consumes each event that reaches this listener.
            public boolean onTouch(View v, MotionEvent event) {
                
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<height){
                    	SelectSendTypePopupWindow.this.dismiss();
                    }
                }              
                return true;
            }
        });

    }

}
