/*
 * Binds recorded live-stream playbacks to rows with cover image, video name and creation time, and
 * shows the tv_play label only on rows whose isChecked flag is set. Because the label follows
 * isChecked on each bind, a change to that flag appears only after the adapter rebinds the row.
 */
package com.dralavan.juefuwenhua.ui.live.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.XYPlayBackInfo;
import com.dralavan.juefuwenhua.utils.Utils;
import com.dralavan.juefuwenhua.view.RoundImageView;

import java.util.List;

public class XYLivePlayBackAdapter extends BaseQuickAdapter<XYPlayBackInfo,BaseViewHolder>
{
    public XYLivePlayBackAdapter(@LayoutRes int layoutResId, @Nullable List<XYPlayBackInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYPlayBackInfo item) {
        RelativeLayout rl_check = helper.getView(R.id.rl_check);
        RoundImageView riv_head = helper.getView(R.id.iv_head);
        ImageLoaderUtil.load(mContext, riv_head, item.backplay_img, Utils.getDrawable());
        helper.setText(R.id.tv_title, item.vedio_name);
        helper.setText(R.id.tv_des, item.create_time);
        TextView playback = (TextView) helper.getView(R.id.tv_play);
        // Both branches set visibility, so a recycled row takes the state of its new item rather
        // than the previous one.
        if (item.isChecked) {
            playback.setVisibility(View.VISIBLE);
        } else {
            playback.setVisibility(View.GONE);
        }
    }
}
