/*
 * Binds one row of a video feed: an embedded JZ player set up with the item's path, title and
 * thumbnail, plus the poster's avatar and name, the play time, a reply count and a follow label.
 * Taps are not handled here; five child views are registered with BaseQuickAdapter so that its
 * item-child click listener, set by the host, receives them along with the view id.
 */
package com.dralavan.juefuwenhua.ui.live.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;
import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.common.view.CircleImageView;
import com.dralavan.juefuwenhua.model.XYVideoListInfo;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.List;

public class XYVideoListAdapter extends BaseQuickAdapter<XYVideoListInfo, BaseViewHolder> {
    public XYVideoListAdapter(@LayoutRes int layoutResId, @Nullable List<XYVideoListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYVideoListInfo item) {
        RelativeLayout view = helper.getView(R.id.rl);
        JZVideoPlayerStandard videoplayer = helper.getView(R.id.videoplayer);
        // setUp runs on every bind so a recycled player points at this item's video. The thumbnail
        // then loads into the player's own thumbImageView, with Utils.getDrawable() as
        // placeholder.
        videoplayer.setUp(item.vedio_path, 0, item.vedio_name);
        ImageLoaderUtil.load(mContext, videoplayer.thumbImageView, item.backplay_img, Utils.getDrawable());

        CircleImageView civ = helper.getView(R.id.iv_head);
        ImageLoaderUtil.load(mContext, civ, item.head_img, R.drawable.m_head_bg);
        helper.setText(R.id.tv_name, item.nick_name);
        helper.setText(R.id.tv_time, item.play_time + "");
        // A zero count shows the label 回复 instead of a number; 12 shows "12".
        if (item.comment_count == 0) {
            helper.setText(R.id.tv_count, "回复");
        } else {
            helper.setText(R.id.tv_count, item.comment_count + "");
        }

        final int position = helper.getAdapterPosition();
        TextView tv_guanzhu = helper.getView(R.id.tv_guanzhu);
        ImageView view1 = helper.getView(R.id.iv_dian);


        // attention_id 0 gives 关注 in black3 with the x_attention icon on the left. Any other value
        // gives 已关注 in black9 and clears all icon slots, which must be done here because a
        // recycled view may still carry the icon.
        if (item.attention_id == 0) {
            tv_guanzhu.setText("关注");
            tv_guanzhu.setTextColor(mContext.getResources().getColor(R.color.black3));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.x_attention);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_guanzhu.setCompoundDrawables(drawable, null, null, null);//只放左边
        } else {
            tv_guanzhu.setText("已关注");
            tv_guanzhu.setTextColor(mContext.getResources().getColor(R.color.black9));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.x_attentioned);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_guanzhu.setCompoundDrawables(null, null, null, null);
        }
        // The host tells these apart by view id in its child-click callback, so the ids must exist
        // in the row layout.
        helper.addOnClickListener(R.id.iv_movie);
        helper.addOnClickListener(R.id.rl);
        helper.addOnClickListener(R.id.tv_guanzhu);
        helper.addOnClickListener(R.id.iv_head);
        helper.addOnClickListener(R.id.iv_dian);
    }
}
