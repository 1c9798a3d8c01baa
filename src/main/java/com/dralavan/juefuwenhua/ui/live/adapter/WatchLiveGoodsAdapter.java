/*
 * Binds each recommended product to a row showing its picture, title, price and, when allowed, its
 * sales count. Every view is set on each bind.
 */
package com.dralavan.juefuwenhua.ui.live.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.ProductInfo;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.List;

/**
 * The goods the anchor recommends in the room (4017): picture, title, price and sales.
 */
public class WatchLiveGoodsAdapter extends BaseQuickAdapter<ProductInfo, BaseViewHolder> {

    public WatchLiveGoodsAdapter(@LayoutRes int layoutResId, @Nullable List<ProductInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductInfo item) {
        ImageLoaderUtil.load(mContext, (ImageView) helper.getView(R.id.iv_head), item.pic_url, Utils.getDrawable());
        helper.setText(R.id.tv_title, item.title);
        // The price is shown as given, with a ¥ prefix.
        helper.setText(R.id.tv_price, "¥" + item.price);
        // Sales show only when is_show_sale is exactly 1; otherwise the empty string clears text
        // left from a recycled row.
        helper.setText(R.id.tv_des, 1 == item.is_show_sale ? "已售 " + item.basic_sales : "");
    }
}
