/*
 * Binds each ApplyTypeInfo to a list row by writing its name into the name view. It also registers
 * contentLayout as a clickable child, so a host can react to the type that was tapped.
 */
package com.dralavan.juefuwenhua.ui.user.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.ApplyTypeInfo;

import java.util.List;

public class XYApplyTypeAdapter extends BaseQuickAdapter<ApplyTypeInfo, BaseViewHolder> {
    public XYApplyTypeAdapter(int layoutResId, @Nullable List<ApplyTypeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyTypeInfo item) {
        helper.setText(R.id.name,item.name);
        // This only registers the view for the adapter's child-click callback, so the action runs
        // in whatever item-child-click listener the host sets on this adapter.
        helper.addOnClickListener(R.id.contentLayout);

    }
}
