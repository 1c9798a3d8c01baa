/*
 * Binds each chat message to a row showing a round avatar, nickname and text, plus the gift
 * picture when the message carries one. Every field is set on each bind, so recycled rows keep
 * nothing from earlier messages.
 */
package com.dralavan.juefuwenhua.ui.live.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.ImMessageInfo;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.List;

/**
 * The room's chat lines: avatar, name and what was said; a gift given shows its picture.
 */
public class WatchLiveChatAdapter extends BaseQuickAdapter<ImMessageInfo, BaseViewHolder> {

    public WatchLiveChatAdapter(@LayoutRes int layoutResId, @Nullable List<ImMessageInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImMessageInfo item) {
        // The avatar is cropped round, with m_head_bg as the placeholder.
        ImageLoaderUtil.loadCircleImg(mContext, (ImageView) helper.getView(R.id.iv_head), item.avatar, R.drawable.m_head_bg);
        helper.setText(R.id.tv_name, item.nickname);
        helper.setText(R.id.tv_msg, item.msg);
        ImageView gift = helper.getView(R.id.iv_gift);
        // An empty or null gift_icon hides the image; both branches set visibility because rows
        // are reused.
        if (TextUtils.isEmpty(item.gift_icon)) {
            gift.setVisibility(View.GONE);
        } else {
            gift.setVisibility(View.VISIBLE);
            ImageLoaderUtil.load(mContext, gift, item.gift_icon, Utils.getDrawable());
        }
    }
}
