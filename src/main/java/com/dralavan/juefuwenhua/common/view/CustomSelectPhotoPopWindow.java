/*
 * Shows a full-screen popup whose only content is a ListView, with rows from a caller-supplied
 * BaseAdapter and taps going to a caller-supplied item-click listener. Either argument may be
 * null, and the list then has no adapter or no click handler.
 */
package com.dralavan.juefuwenhua.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dralavan.juefuwenhua.R;

public class CustomSelectPhotoPopWindow extends PopupWindow {

    public CustomSelectPhotoPopWindow(Context context, AdapterView.OnItemClickListener mOnItemClickListener, BaseAdapter mAdapter) {
        super();
        // A background drawable is set before outside touches are enabled, because a popup without
        // one may not close on taps outside it.
        this.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0xb0000000));
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        ListView menuListView = new ListView(context);
        AbsListView.LayoutParams menuListViewParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        menuListView.setLayoutParams(menuListViewParams);
        menuListView.setFocusable(true);
        menuListView.setFocusableInTouchMode(true);
        menuListView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.common_line)));
        // A cache colour hint of 0 stops the list from painting an opaque colour behind its rows
        // while it scrolls.
        menuListView.setCacheColorHint(0);
        menuListView.setDividerHeight(1);
        if (mAdapter != null) {
            menuListView.setAdapter(mAdapter);
        }
        if (mOnItemClickListener != null) {
            menuListView.setOnItemClickListener(mOnItemClickListener);
        }

        this.setContentView(menuListView);
        // Both popup sizes match the parent, so the popup covers the area it is shown in, while
        // the list inside keeps its wrap-content height.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
