/*
 * Callback contract for list rows: three button handlers and one whole-row handler, each given the
 * clicked view and its position.
 */
package com.dralavan.juefuwenhua.ui.live.interfaces;

import android.view.View;

public interface OnItemClickListener {
    //第一个按钮监听
    void onItemClick_one(View view, int position);
    //第二个按钮监听
    void onItemClick_two(View view, int position);
    //第三个按钮监听
    void onItemClick_three(View view, int position);
    //给layout布局添加的监听事件
    void onItemClick(View view, int position);
}
