/*
 * Renders a user's post row: the author's avatar and the post image are loaded through
 * ImageLoaderUtil. Nickname, creation time, type label and title are then set as text, and the
 * like and comment counts are shown with Chinese unit suffixes.
 */
package com.dralavan.juefuwenhua.ui.user.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.common.view.CircleImageView;
import com.dralavan.juefuwenhua.model.XYDynamicInfo;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.List;

public class XYDynamicAdapter extends BaseQuickAdapter<XYDynamicInfo,BaseViewHolder> {
    public XYDynamicAdapter(@LayoutRes int layoutResId, @Nullable List<XYDynamicInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYDynamicInfo item) {
        CircleImageView civ =helper.getView(R.id.iv_head);
        ImageView img =helper.getView(R.id.iv_img);
        ImageLoaderUtil.load(mContext,civ,item.head_img,R.drawable.m_head_bg);
        // The post image passes Utils.getDrawable() as its default image argument, while the
        // avatar above passes the fixed head drawable.
        ImageLoaderUtil.load(mContext,img,item.dynamic_img,Utils.getDrawable());
        helper.setText(R.id.tv_title,item.nick_name);
        helper.setText(R.id.tv_time,item.create_time);
        helper.setText(R.id.tv_type,item.dynamic_type_text);
        helper.setText(R.id.tv_des,item.dynamic_title);
        // Concatenation turns each count into a String with its suffix, e.g. like_count 12 shows
        // "12 赞" and comment_count 3 shows "3 评论".
        helper.setText(R.id.tv_zan,item.like_count+" 赞");
        helper.setText(R.id.tv_comment,item.comment_count+" 评论");

    }
}
