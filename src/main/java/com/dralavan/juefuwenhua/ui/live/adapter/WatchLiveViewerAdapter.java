/*
 * Binds each viewer to a single round avatar cell in a horizontal strip.
 */
package com.dralavan.juefuwenhua.ui.live.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.UserInfo;

import java.util.List;

/**
 * The audience room's viewer avatars (4014).
 */
public class WatchLiveViewerAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    public WatchLiveViewerAdapter(@LayoutRes int layoutResId, @Nullable List<UserInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        // The avatar comes from ico, with m_head_bg as the placeholder.
        ImageLoaderUtil.loadCircleImg(mContext, (ImageView) helper.getView(R.id.iv_head), item.ico, R.drawable.m_head_bg);
    }
}
