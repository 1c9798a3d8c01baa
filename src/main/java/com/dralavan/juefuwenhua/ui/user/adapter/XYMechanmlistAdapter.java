/*
 * Lists accounts by avatar, nickname and fan count. The avatar goes into a RoundImageView2 through
 * ImageLoaderUtil, with Utils.getDrawable() as the default image argument.
 */
package com.dralavan.juefuwenhua.ui.user.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.XYMechanismListInfo;
import com.dralavan.juefuwenhua.utils.Utils;
import com.dralavan.juefuwenhua.view.RoundImageView2;

import java.util.List;

public class XYMechanmlistAdapter extends BaseQuickAdapter<XYMechanismListInfo,BaseViewHolder> {
    public XYMechanmlistAdapter(@LayoutRes int layoutResId, @Nullable List<XYMechanismListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYMechanismListInfo item) {
        RoundImageView2 iv_head=helper.getView(R.id.iv_head);
        ImageLoaderUtil.load(mContext,iv_head,item.head_img,Utils.getDrawable());
        helper.setText(R.id.tv_name,item.nick_name);
        // Appending "" makes the value a String, so a numeric count such as 37 is shown as the
        // text "37" instead of being routed to the setText overload that takes a string resource
        // id.
        helper.setText(R.id.tv_num,item.fans_count+"");
    }
}
