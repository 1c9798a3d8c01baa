/*
 * Binds goods list rows with a rounded image, title, price, units sold and comment count.
 */
package com.dralavan.juefuwenhua.ui.shop.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.common.FusionConfig;
import com.dralavan.juefuwenhua.model.ShopGoodsInfo;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.List;

public class NewShopGoodsListAdapter extends BaseQuickAdapter<ShopGoodsInfo, BaseViewHolder> {
    public NewShopGoodsListAdapter(@LayoutRes int layoutResId, @Nullable List<ShopGoodsInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder h, ShopGoodsInfo info) {
        ImageView imageView = h.getView(R.id.imageview);
        // The stored path goes through FusionConfig.getImageUrl to build a full URL. It is drawn
        // with rounded corners of radius 5, and the Utils placeholder is shown until it loads.
        ImageLoaderUtil.loadCircleImg(mContext, imageView, FusionConfig.getImageUrl(info.getPic_url()), Utils.getDrawable(), 5);

        h.setText(R.id.tv_title, info.getTitle());
        // Both lines write tv_cheap, and the later call wins, so the view ends up showing price.
        h.setText(R.id.tv_cheap, info.getOriginal_price());
        h.setText(R.id.tv_cheap, info.getPrice());
        h.setText(R.id.tv_saled, info.getBasic_sales() + "件售出");
        // The comment count is written into the view with id tv_price.
        h.setText(R.id.tv_price, info.comment_count + "条评论");

    }
}
