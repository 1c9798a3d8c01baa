/*
 * Binds live-stream goods to rows built by BaseQuickAdapter, showing image, name and price, and
 * turns each row's tv_add view into an add-to-cart button. A tap on that button goes to the
 * listener set with setOnItemClickListener, together with a row position.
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

public class XYAudiencePopAdapter extends BaseQuickAdapter<XYLiveGoosListInfo,BaseViewHolder> {


    public XYAudiencePopAdapter(@LayoutRes int layoutResId, @Nullable List<XYLiveGoosListInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Stays null until setOnItemClickListener is called; taps before then are ignored.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYLiveGoosListInfo item) {

        RoundImageView imageView = helper.getView(R.id.iv_head);
        ImageLoaderUtil.load(mContext,imageView,item.original_img, Utils.getDrawable());
        helper.setText(R.id.tv_title,item.goods_name);
        helper.setText(R.id.tv_price,item.goods_price);

        TextView textView = (TextView) helper.getView(R.id.tv_add);
        textView.setText("加入购物车");
        textView.setTextColor(mContext.getResources().getColor(R.color.fa2e2e));
        textView.setBackgroundResource(R.drawable.x_shop_tuisong);
        // The position is read once when the row is bound, and that stored value is what the
        // listener receives on a later tap.
        int position = helper.getAdapterPosition();//拿到当前项的位置
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at tap time, so a listener set after binding still receives taps.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

}
