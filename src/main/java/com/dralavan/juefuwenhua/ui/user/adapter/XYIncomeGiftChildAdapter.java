/*
 * Renders one gift entry inside a day group: the time, user name and gift name are set as text,
 * and the gift picture is loaded into the icon view. Its rows come from the list of the parent day
 * item, which XYIncomeGiftAdapter hands in on each bind.
 */
package com.dralavan.juefuwenhua.ui.user.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.XYIncomeGiftInfo;

import java.util.List;

public class XYIncomeGiftChildAdapter extends BaseQuickAdapter<XYIncomeGiftInfo.Beaninfo,BaseViewHolder> {
    public XYIncomeGiftChildAdapter(int layoutResId, @Nullable List<XYIncomeGiftInfo.Beaninfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYIncomeGiftInfo.Beaninfo item) {
     helper.setText(R.id.time,item.create_time);
     helper.setText(R.id.liver,item.user_name);
     helper.setText(R.id.gift,item.gift_name);
        ImageView icon=(ImageView)helper.getView(R.id.icon);
     // This load passes only the context, view and URL, with no default drawable argument, unlike
     // the avatar loads elsewhere in this package.
     ImageLoaderUtil.load(mContext,icon,item.gift_img);
    }
}
