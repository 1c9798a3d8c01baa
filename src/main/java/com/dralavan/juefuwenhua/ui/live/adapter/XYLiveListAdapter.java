/*
 * Binds live-stream entries to rows with a background image, the host's avatar, nickname, title
 * and participant count, and picks a status badge from c_status. Taps on the avatar are reported
 * through BaseQuickAdapter's child-click mechanism rather than through a listener of this class.
 */
package com.dralavan.juefuwenhua.ui.live.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.common.view.CircleImageView;
import com.dralavan.juefuwenhua.model.XYLivelistInfo;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.List;

public class XYLiveListAdapter extends BaseQuickAdapter<XYLivelistInfo,BaseViewHolder> {

    public XYLiveListAdapter(@LayoutRes int layoutResId, @Nullable List<XYLivelistInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYLivelistInfo item) {
        ImageView iv = (ImageView)helper.getView(R.id.iv_img);
        CircleImageView civ = (CircleImageView)helper.getView(R.id.civ_head);
        ImageLoaderUtil.load(mContext, iv, item.bg_img, Utils.getDrawable());
        ImageLoaderUtil.load(mContext, civ, item.head_img, R.drawable.m_head_bg);
        helper.setText(R.id.tv_name,item.nick_name);
        helper.setText(R.id.tv_content,item.title);
        // The online count is shown as a number followed by "人参与".
        helper.setText(R.id.tv_num,item.online_num+"人参与");
        TextView tv_status = (TextView) helper.getView(R.id.tv_status);
        // c_status 0 selects the onplay badge; every other value selects the onlive badge.
        if(item.c_status == 0){
            tv_status.setBackgroundResource(R.drawable.x_live_onplay);
        }else{
            tv_status.setBackgroundResource(R.drawable.x_live_onlive);
        }
        // Registers civ_head so BaseQuickAdapter forwards its clicks to the item-child-click
        // listener, letting the owner tell avatar taps apart from row taps.
        helper.addOnClickListener(R.id.civ_head);
    }
}
