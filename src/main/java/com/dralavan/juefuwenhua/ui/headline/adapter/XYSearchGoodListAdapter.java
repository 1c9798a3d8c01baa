/*
 * Binds each XYLiveNewShopInfo to a goods search row showing its image, name and price, plus a
 * tv_add button. The button's label, color and background depend on is_get. Only that button is
 * wired to a click. It calls the optional item-click listener with the adapter position read at
 * bind time and does nothing when no listener is set.
 */
package com.dralavan.juefuwenhua.ui.headline.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.XYLiveNewShopInfo;
import com.dralavan.juefuwenhua.utils.Utils;
import com.dralavan.juefuwenhua.view.RoundImageView;

import java.util.List;

public class XYSearchGoodListAdapter extends BaseQuickAdapter<XYLiveNewShopInfo, BaseViewHolder> {

    private OnItemClickListener mOnItemClickListener = null;

    public XYSearchGoodListAdapter(@LayoutRes int layoutResId, @Nullable List<XYLiveNewShopInfo> data) {
        super(layoutResId, data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, XYLiveNewShopInfo item) {
        RoundImageView imageView2 =  (RoundImageView)helper.getView(R.id.iv_head);
        // original_img is passed to the loader unchanged, with Utils.getDrawable() as the drawable
        // argument.
        ImageLoaderUtil.load(mContext, imageView2, item.original_img,Utils.getDrawable());
        helper.setText(R.id.tv_title, item.goods_name).setText(R.id.tv_price, item.goods_price);
        TextView textView = helper.getView(R.id.tv_add);
        // is_get above zero shows "已挑入" in black9 with no background; zero or below shows "挑入" in
        // fa2e2e on x_shop_tuisong. Both branches set all three properties, so a recycled view
        // never keeps the previous item's look.
        if(item.is_get >0) {
            textView.setText("已挑入");
            textView.setTextColor(mContext.getResources().getColor(R.color.black9));
            textView.setBackground(null);
        }
        else {
            textView.setText("挑入");
            textView.setTextColor(mContext.getResources().getColor(R.color.fa2e2e));
            textView.setBackgroundResource(R.drawable.x_shop_tuisong);
        }
        // The adapter position is read once here, and the click handler keeps that value until the
        // row is bound again.
        final int position =  helper.getAdapterPosition();
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(view,position);
                }
            }
        });
    }

   /**
    * Receives the tapped tv_add view and the bound adapter position of its goods item.
    */
   public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
