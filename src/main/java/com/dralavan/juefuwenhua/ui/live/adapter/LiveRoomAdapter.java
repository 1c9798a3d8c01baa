/*
 * Fills each live-room row through the framework's CommonAdapter: convert writes the room's title,
 * online count and live_id into three text views, then passes the room's bg_img through
 * FusionConfig.getImageUrl and hands the result to ImageLoaderUtil.loadCircleImg for the img view.
 */
package com.dralavan.juefuwenhua.ui.live.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.segi.framework.adapter.CommonAdapter;
import cn.segi.framework.adapter.ViewHolder;
import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.common.FusionConfig;
import com.dralavan.juefuwenhua.model.LiveRoomInfo;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.List;

public class LiveRoomAdapter extends CommonAdapter<LiveRoomInfo> {

    public LiveRoomAdapter(Context context, List<LiveRoomInfo> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder h, LiveRoomInfo info, int postion) {
        h.setText(R.id.homeOwner, info.title);
        // The online count is appended to an empty string so that setText receives text rather
        // than a bare number.
        h.setText(R.id.onlineNum, info.online_num + "");
        h.setText(R.id.status, info.live_id);

        ImageView img = (ImageView) h.getView(R.id.img);
        ImageLoaderUtil.loadCircleImg(mContext, img, FusionConfig.getImageUrl(info.bg_img), Utils.getDrawable(), 5);
    }
}
