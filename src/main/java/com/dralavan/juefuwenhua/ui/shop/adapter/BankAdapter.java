/*
 * Shows each BankInfo as a row with its bank name. Clicks on contentLayout are registered as child
 * clicks, so the hosting screen handles them through the adapter's child-click listener.
 */
package com.dralavan.juefuwenhua.ui.shop.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.BankInfo;

import java.util.List;

public class BankAdapter extends BaseQuickAdapter<BankInfo, BaseViewHolder> {
    public BankAdapter(int layoutResId, @Nullable List<BankInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankInfo item) {
        helper.setText(R.id.name,item.getBank_name());
        helper.addOnClickListener(R.id.contentLayout);
    }
}
