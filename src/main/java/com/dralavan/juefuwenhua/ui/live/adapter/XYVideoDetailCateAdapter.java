/*
 * Turns each CatelistBean at a position into one item_cate_videodetail row. It inflates a row only
 * when no recycled one is offered, then overwrites the image and all four texts, so nothing from
 * an earlier item is left on the row.
 */
package com.dralavan.juefuwenhua.ui.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.XYVideoDetailInfo;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.List;

/**
 * 视频详情的推荐列表: cover, title, author, play time and play count of each recommended video.
 * Reads the caller's list, so adding to it and notifying shows the new rows.
 */
public class XYVideoDetailCateAdapter extends BaseAdapter {
    private List<XYVideoDetailInfo.CatelistBean> list;
    private Context context;

    public XYVideoDetailCateAdapter(List<XYVideoDetailInfo.CatelistBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not video ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_cate_videodetail, null);
        }
        // play_count is joined as text, so 1200 becomes "1200 次播放". play_time is shown exactly as
        // the server gave it.
        XYVideoDetailInfo.CatelistBean item = list.get(position);
        // Every bind starts a load for the cover, so a recycled row's ImageView is handed the new
        // item's URL rather than left with the old image.
        ImageLoaderUtil.load(context, (ImageView) convertView.findViewById(R.id.iv_head), item.getBackplay_img(), Utils.getDrawable());
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getVedio_name());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getNick_name());
        ((TextView) convertView.findViewById(R.id.tv_times)).setText(item.play_time);
        ((TextView) convertView.findViewById(R.id.tv_count)).setText(item.getPlay_count() + " 次播放");
        return convertView;
    }
}
