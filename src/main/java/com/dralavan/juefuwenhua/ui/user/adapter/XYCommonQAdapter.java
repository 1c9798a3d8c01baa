/*
 * Shows one question-and-answer pair per row, copying ask into tv_ask and answer into tv_answer
 * with no formatting or click handling.
 */
package com.dralavan.juefuwenhua.ui.user.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.XYCommonQInfo;

import java.util.List;

public class XYCommonQAdapter extends BaseQuickAdapter<XYCommonQInfo,BaseViewHolder> {
    public XYCommonQAdapter(@LayoutRes int layoutResId, @Nullable List<XYCommonQInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYCommonQInfo item) {
        // Both texts are replaced on every bind, so a recycled row never keeps the previous pair.
        helper.setText(R.id.tv_ask,item.ask);
        helper.setText(R.id.tv_answer,item.answer);
    }
}
