/*
 * Binds each ranked user to a row showing place, name and round avatar. The place comes from the
 * row's position, not from the data.
 */
package com.dralavan.juefuwenhua.ui.live.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.TCSimpleUserInfo;

import java.util.List;

/**
 * The audience room's ranking rows (12013): place, avatar and name.
 */
public class WatchLiveRankAdapter extends BaseQuickAdapter<TCSimpleUserInfo, BaseViewHolder> {

    public WatchLiveRankAdapter(@LayoutRes int layoutResId, @Nullable List<TCSimpleUserInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TCSimpleUserInfo item) {
        // Header rows are subtracted, so with one header the first data row at adapter position 1
        // shows rank 1.
        helper.setText(R.id.tv_rank, String.valueOf(helper.getAdapterPosition() - getHeaderLayoutCount() + 1));
        helper.setText(R.id.tv_name, item.nickname);
        ImageLoaderUtil.loadCircleImg(mContext, (ImageView) helper.getView(R.id.iv_head), item.headpic, R.drawable.m_head_bg);
    }
}
