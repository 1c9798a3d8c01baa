/*
 * Binds background-music entries to rows, showing song, singer and duration, and labels each row
 * as added or addable from its is_check flag.
 */
package com.dralavan.juefuwenhua.ui.live.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.XYMyBgmInfo;

import java.util.List;

public class XYBgmAdapter extends BaseQuickAdapter<XYMyBgmInfo,BaseViewHolder> {

    public XYBgmAdapter(@LayoutRes int layoutResId, @Nullable List<XYMyBgmInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYMyBgmInfo item) {
        helper.setText(R.id.xml_music_item_name,item.song);
        helper.setText(R.id.tv_singer_name,item.singer);
        // Concatenating with an empty string turns the duration into text as the model holds it,
        // with no time formatting.
        helper.setText(R.id.xml_music_item_duration,item.duration+"");

        TextView tv_add = (TextView) helper.getView(R.id.tv_add);

        // Only is_check equal to 1 counts as added; both branches set text and colour, so a
        // recycled row never keeps the previous row's label.
        if (1 == item.is_check){
            tv_add.setText("已添加");
            tv_add.setTextColor(mContext.getResources().getColor(R.color.bf));
        }else {
            tv_add.setText("+添加");
            tv_add.setTextColor(mContext.getResources().getColor(R.color.df3031));
        }
    }
}
