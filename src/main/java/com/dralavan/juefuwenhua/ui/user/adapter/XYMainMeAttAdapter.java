/*
 * Binds a list of UserInfo.FollowBean to recycled item_x_main_me_att cells.
 * FusionConfig.getImageUrl turns each head_img into the address that ImageLoaderUtil loads, with
 * m_head_bg as the fallback picture, and nick_name fills the text. The list is final and read on
 * every call.
 */
package com.dralavan.juefuwenhua.ui.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.common.FusionConfig;
import com.dralavan.juefuwenhua.model.UserInfo;

import java.util.List;

/**
 * The me page's strip of followed users: each shows its avatar over its name.
 */
public class XYMainMeAttAdapter extends BaseAdapter {
    private final Context context;
    private final List<UserInfo.FollowBean> follows;

    /**
     * Both references are kept as given and can't be replaced, so updates have to change this same
     * list.
     */
    public XYMainMeAttAdapter(Context context, List<UserInfo.FollowBean> follows) {
        this.context = context;
        this.follows = follows;
    }

    @Override
    public int getCount() {
        return follows.size();
    }

    @Override
    public Object getItem(int position) {
        return follows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is rebound in full, avatar and name, so no earlier user's data stays on
        // it.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.item_x_main_me_att, null);
        UserInfo.FollowBean follow = follows.get(position);
        ImageLoaderUtil.load(context, (ImageView) view.findViewById(R.id.iv_head),
                FusionConfig.getImageUrl(follow.head_img), R.drawable.m_head_bg);
        ((TextView) view.findViewById(R.id.tv_name)).setText(follow.nick_name);
        return view;
    }
}
