/*
 * Binds goods entries into rows with an image, a name and a price, and turns each row's add button
 * into a fixed push-goods button. Taps on that button go to the adapter's own listener interface
 * along with the row position, not through the base adapter's child-click mechanism.
 */
package com.dralavan.juefuwenhua.ui.shop.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.XYLiveGoosListInfo;
import com.dralavan.juefuwenhua.utils.Utils;
import com.dralavan.juefuwenhua.view.RoundImageView;

import java.util.List;

public class XYPopGoodListAdapter extends BaseQuickAdapter<XYLiveGoosListInfo, BaseViewHolder> {
    /**
     * Stays null until setOnItemClickListener is called; the null check in the click handler
     * ignores any taps made before that.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public XYPopGoodListAdapter(@LayoutRes int layoutResId, @Nullable List<XYLiveGoosListInfo> data) {
        super(layoutResId, data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, XYLiveGoosListInfo item) {
        RoundImageView iv = helper.getView(R.id.iv_head);
        ImageLoaderUtil.load(mContext, iv, item.original_img, Utils.getDrawable());
        helper.setText(R.id.tv_title, item.goods_name);
        helper.setText(R.id.tv_price, item.goods_price);

        final TextView textView = helper.getView(R.id.tv_add);
        textView.setText("推送商品");
        textView.setTextColor(mContext.getResources().getColor(R.color.fa2e2e));
        textView.setBackgroundResource(R.drawable.x_shop_tuisong);

        // The position is read once, when the row is bound, and the click handler below captures
        // it, so a tap reports the index the row had at bind time.
        final int position = helper.getAdapterPosition();

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view,position);
                }
            }
        });

    }

    /**
     * Callback for the push-goods button; view is the tapped button and position is the captured
     * adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
