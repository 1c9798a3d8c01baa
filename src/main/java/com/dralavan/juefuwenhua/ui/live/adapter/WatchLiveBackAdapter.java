/*
 * Binds each playback record to a row in the room's playback list: cover image, title,
 * description, and a fixed 回放 label in the price slot. The adapter holds whatever list it is given
 * and does nothing beyond binding.
 */
package com.dralavan.juefuwenhua.ui.live.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.PlayBackInfo;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.List;

/**
 * The anchor's playbacks in the room (4011): cover, title and description.
 */
public class WatchLiveBackAdapter extends BaseQuickAdapter<PlayBackInfo, BaseViewHolder> {

    public WatchLiveBackAdapter(@LayoutRes int layoutResId, @Nullable List<PlayBackInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayBackInfo item) {
        // The cover falls back to the shared default drawable while loading or on failure.
        ImageLoaderUtil.load(mContext, (ImageView) helper.getView(R.id.iv_head), item.backplay_img, Utils.getDrawable());
        helper.setText(R.id.tv_title, item.title);
        // The price slot always shows the label 回放, never a price.
        helper.setText(R.id.tv_price, "回放");
        helper.setText(R.id.tv_des, item.desc);
    }
}
