/*
 * Binds hot-recommendation rows with a rounded product image, goods name and shop price.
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
import com.dralavan.juefuwenhua.model.ShopHotRecommendInfo;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.List;

public class NewShopHotRecommendAdapter extends BaseQuickAdapter<ShopHotRecommendInfo, BaseViewHolder> {
    public NewShopHotRecommendAdapter(@LayoutRes int layoutResId, @Nullable List<ShopHotRecommendInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder h, ShopHotRecommendInfo info) {
        ImageView imageView = h.getView(R.id.imageview);
        // The original image path goes through FusionConfig.getImageUrl first. It is loaded with
        // corner radius 5 and the shared placeholder.
        ImageLoaderUtil.loadCircleImg(mContext, imageView, FusionConfig.getImageUrl(info.getOriginal_img()), Utils.getDrawable(), 5);
        h.setText(R.id.tv_title, info.getGoods_name());
        // The shop price is written into tv_cheap exactly as it comes, with no currency sign.
        h.setText(R.id.tv_cheap, info.getShop_price());

    }
}
