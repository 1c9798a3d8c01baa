/*
 * Binds each feedback entry to a chat-style row: the entry's feedback_type decides whether the
 * right-hand or the left-hand half of the row is shown, and the matching avatar, message and time
 * views are filled from the entry.
 */
package com.dralavan.juefuwenhua.ui.user.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.common.view.CircleImageView;
import com.dralavan.juefuwenhua.model.XYMyIdeaInfo;

import java.util.List;

public class XYUserTickAdapter extends BaseQuickAdapter<XYMyIdeaInfo, BaseViewHolder> {

    public XYUserTickAdapter(@LayoutRes int layoutResId, @Nullable List<XYMyIdeaInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYMyIdeaInfo item) {

        // All four views are looked up on every bind because the holder is recycled, and either
        // half may have been hidden by an earlier item bound to it.
        LinearLayout left_layout=helper.getView(R.id.left_layout);
        RelativeLayout right_layout=helper.getView(R.id.right_layout);
        CircleImageView head_left=helper.getView(R.id.head_left);
        CircleImageView head_right=helper.getView(R.id.head_right);

        // 1: message from the user (right side), 2: reply (left side)
        if(1==item.feedback_type){
            left_layout.setVisibility(View.GONE);
            right_layout.setVisibility(View.VISIBLE);
            // The right avatar is loaded from the entry's head_img, with m_head_bg as the drawable
            // passed to the loader.
            ImageLoaderUtil.load(mContext,head_right,item.head_img,R.drawable.m_head_bg);
            helper.setText(R.id.right_msg,item.feedback_des);
            helper.setText(R.id.right_time,item.create_time);
        }else if (2==item.feedback_type){
            right_layout.setVisibility(View.GONE);
            left_layout.setVisibility(View.VISIBLE);
            // The left avatar is always the fixed x_tick drawable, not the entry's head_img. A
            // type other than 1 or 2 changes nothing, so the row keeps whatever its recycled views
            // last showed.
            head_left.setImageResource(R.drawable.x_tick);
            helper.setText(R.id.left_msg,item.feedback_des);
            helper.setText(R.id.left_time,item.create_time);
        }
    }
}
