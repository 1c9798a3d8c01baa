/*
 * Fills a followed-user row by loading the avatar through ImageLoaderUtil into a circular view and
 * setting the nickname and description as plain text. Each convert call works only on its own row
 * and keeps no state between rows.
 */
package com.dralavan.juefuwenhua.ui.user.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.common.view.CircleImageView;
import com.dralavan.juefuwenhua.model.XYAttentionInfo;

import java.util.List;

public class XYAtttentionAdapter extends BaseQuickAdapter<XYAttentionInfo,BaseViewHolder>{
    public XYAtttentionAdapter(@LayoutRes int layoutResId, @Nullable List<XYAttentionInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYAttentionInfo item) {
       CircleImageView iv_head=helper.getView(R.id.iv_head);
       // m_head_bg is passed to the loader alongside the URL; it is the same head drawable the
       // other avatar loads in this package use.
       ImageLoaderUtil.load(mContext,iv_head,item.head_img,R.drawable.m_head_bg);
       helper.setText(R.id.tv_title,item.nick_name);
       helper.setText(R.id.tv_des,item.user_des);
    }
}
