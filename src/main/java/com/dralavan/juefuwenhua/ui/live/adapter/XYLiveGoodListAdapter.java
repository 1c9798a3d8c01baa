/*
 * Binds goods attached to a live stream to rows with image, name and price, and turns tv_add into
 * a remove-goods button. Taps on that button go to the listener set through setOnItemClickListener
 * along with the row's position, so the owner can act on the matching item.
 */
package com.dralavan.juefuwenhua.ui.live.adapter;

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

public class XYLiveGoodListAdapter extends BaseQuickAdapter<XYLiveGoosListInfo,BaseViewHolder> {

    public XYLiveGoodListAdapter(@LayoutRes int layoutResId, @Nullable List<XYLiveGoosListInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Null until set; a tap with no listener does nothing.
     */
    private XYLiveGoodListAdapter.OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(XYLiveGoodListAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * data is the adapter position read when the button was clicked.
         */
        void onItemClick(View view, int data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYLiveGoosListInfo item) {

        RoundImageView iv_img = (RoundImageView)helper.getView(R.id.iv_head);
        ImageLoaderUtil.load(mContext,iv_img,item.original_img,Utils.getDrawable());
        helper.setText(R.id.tv_title,item.goods_name);
        helper.setText(R.id.tv_price,item.goods_price);

        TextView textView = (TextView) helper.getView(R.id.tv_add);
        // Text, colour and background are set on every bind, so recycled rows always show this
        // button style.
        textView.setText("删除商品");
        textView.setTextColor(mContext.getResources().getColor(R.color.black9));
        textView.setBackgroundResource(R.drawable.x_shop_shanchu);
        // The click handler re-reads the adapter position on click, so the listener gets the
        // row's current position.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // If the row has left the adapter before the tap is handled,
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) and that value is
                    // passed on unchanged.
                    mOnItemClickListener.onItemClick(view, helper.getAdapterPosition());
                }
            }
        });

    }
}
