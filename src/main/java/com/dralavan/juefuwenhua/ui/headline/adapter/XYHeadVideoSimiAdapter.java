/*
 * A BaseAdapter over the caller's XYHeadSimiInfo list. Each row inflates item_head_video_simi once
 * and on every bind rewrites its image, title, nick name and play time, so a recycled row keeps
 * none of its earlier values.
 */
package com.dralavan.juefuwenhua.ui.headline.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.XYHeadSimiInfo;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.List;

/**
 * 猜你喜欢: a row per related video, its first image, title, author and length.
 */
public class XYHeadVideoSimiAdapter extends BaseAdapter {
    private final List<XYHeadSimiInfo> mList;
    private final Context mContext;

    public XYHeadVideoSimiAdapter(List<XYHeadSimiInfo> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public XYHeadSimiInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no view to recycle; otherwise the old row's views are
        // overwritten below.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_head_video_simi, null);
        }
        XYHeadSimiInfo info = getItem(position);
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv);
        // With an empty images list, an empty address is passed instead of reading index 0, which
        // would throw; images itself must be non-null.
        ImageLoaderUtil.load(mContext, iv, info.images.isEmpty() ? "" : info.images.get(0), Utils.getDrawable());
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(info.title);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(info.nick_name);
        ((TextView) convertView.findViewById(R.id.tv_play_time)).setText(info.play_time);
        return convertView;
    }
}
