/*
 * Shows a message row with its text and send time. The avatar is always set to the bundled
 * m_head_bg drawable rather than loaded from the item.
 */
package com.dralavan.juefuwenhua.ui.user.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.common.view.CircleImageView;
import com.dralavan.juefuwenhua.model.XYMessageInfo;

import java.util.List;

public class XYMessageAdapter extends BaseQuickAdapter<XYMessageInfo,BaseViewHolder>{
    public XYMessageAdapter(@LayoutRes int layoutResId, @Nullable List<XYMessageInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYMessageInfo item) {
            CircleImageView iv_head=helper.getView(R.id.iv_head);
        // Setting the image on every bind keeps a recycled row from showing a picture left by an
        // earlier item.
        iv_head.setImageResource(R.drawable.m_head_bg);
        helper.setText(R.id.tv_des,item.message);
        helper.setText(R.id.tv_time,item.send_time);

    }
}
