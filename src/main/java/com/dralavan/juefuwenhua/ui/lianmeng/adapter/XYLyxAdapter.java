/*
 * Binds each XYMechanismListInfo item to one row of the given item layout, showing the avatar
 * image, nickname, description and troupe name.
 */
package com.dralavan.juefuwenhua.ui.lianmeng.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.XYMechanismListInfo;
import com.dralavan.juefuwenhua.utils.Utils;
import com.dralavan.juefuwenhua.view.RoundImageView;

import java.util.List;

public class XYLyxAdapter extends BaseQuickAdapter<XYMechanismListInfo,BaseViewHolder> {
    public XYLyxAdapter(@LayoutRes int layoutResId, @Nullable List<XYMechanismListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYMechanismListInfo item) {
        RoundImageView iv_head = (RoundImageView) helper.getView(R.id.iv_head);
        ImageLoaderUtil.load(mContext,iv_head,item.head_img, Utils.getDrawable());
        helper.setText(R.id.tv_name,item.nick_name);
        helper.setText(R.id.tv_des,item.user_des);
        helper.setText(R.id.tv_type,item.troupe_name);
    }
}
