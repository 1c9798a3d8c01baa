/*
 * Adapter for ShopGoodsInfo rows that inflates the given layout and binds no data to it.
 */
package com.dralavan.juefuwenhua.ui.shop.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.model.ShopGoodsInfo;

import java.util.List;

public class NewShopIndexAdapter extends BaseQuickAdapter<ShopGoodsInfo, BaseViewHolder> {
    public NewShopIndexAdapter(@LayoutRes int layoutResId, @Nullable List<ShopGoodsInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Nothing is set, so each row shows only what the inflated layout defines.
     */
    @Override
    protected void convert(BaseViewHolder helper, ShopGoodsInfo item) {

    }
}
