/*
 * Groups gift-income records by day: each outer row shows day_date and hosts a nested
 * RecyclerView. A child adapter fills that nested list with the gift entries held in the item's
 * list.
 */
package com.dralavan.juefuwenhua.ui.user.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.XYIncomeGiftInfo;

import java.util.List;

public class XYIncomeGiftAdapter extends BaseQuickAdapter<XYIncomeGiftInfo,BaseViewHolder> {
    public XYIncomeGiftAdapter(int layoutResId, @Nullable List<XYIncomeGiftInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYIncomeGiftInfo item) {
        helper.setText(R.id.data,item.day_date);
        RecyclerView recycleview=(RecyclerView)helper.getView(R.id.recycleview);
        // A fresh layout manager and child adapter are created on every bind, so a recycled outer
        // row never shows the previous day's entries.
        recycleview.setLayoutManager(new FullyLinearLayoutManager(mContext));
        XYIncomeGiftChildAdapter adapter=new XYIncomeGiftChildAdapter(R.layout.x_item_income_gift_child,item.list);
        recycleview.setAdapter(adapter);
    }
}
