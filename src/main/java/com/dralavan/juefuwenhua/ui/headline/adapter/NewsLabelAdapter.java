package com.dralavan.juefuwenhua.ui.headline.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;

import java.util.List;

/**
 * 资讯标签: one row per label of a news item, the label's text in text_item.
 */
public class NewsLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public NewsLabelAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.text_item, item);
    }
}
