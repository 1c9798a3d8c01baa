/*
 * RecyclerView adapter for avatars: BaseQuickAdapter inflates the layout given to the constructor
 * and calls convert once per bound item, which loads that user's head_img as a circle.
 */
package com.dralavan.juefuwenhua.ui.live.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.XYCommentInfo;

import java.util.List;

/**
 * 评论点赞的人: one round avatar per user who liked the comment.
 */
public class XYVideoZanHeadAdapter extends BaseQuickAdapter<XYCommentInfo.ListBean, BaseViewHolder> {

    /**
     * The layout must contain an ImageView with id iv_head, which convert looks up.
     */
    public XYVideoZanHeadAdapter(@LayoutRes int layoutResId, @Nullable List<XYCommentInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYCommentInfo.ListBean item) {
        ImageView iv_head = helper.getView(R.id.iv_head);
        // mContext is the context BaseQuickAdapter keeps; m_head_bg is handed to the loader along
        // with the URL.
        ImageLoaderUtil.loadCircleImg(mContext, iv_head, item.head_img, R.drawable.m_head_bg);
    }
}
