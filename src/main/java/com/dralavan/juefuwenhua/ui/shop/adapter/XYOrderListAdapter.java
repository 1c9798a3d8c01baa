/*
 * Binds each reservation entry into a list row: it loads the entry's image with a placeholder,
 * shows its name, start time and participant count, and styles the booking button according to the
 * entry's flag. Taps on the share icon and the booking button go through the base adapter's
 * child-click mechanism, so the hosting screen decides what they do.
 */
package com.dralavan.juefuwenhua.ui.shop.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.XYAutoScrollViewInfo;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.List;

public class XYOrderListAdapter extends BaseQuickAdapter<XYAutoScrollViewInfo, BaseViewHolder> {
    public XYOrderListAdapter(@LayoutRes int layoutResId, @Nullable List<XYAutoScrollViewInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYAutoScrollViewInfo item) {
        helper.getAdapterPosition();

        ImageView iv = helper.getView(R.id.iv_img);
        ImageLoaderUtil.load(mContext, iv, item.backplay_img, Utils.getDrawable());

        helper.setText(R.id.tv_name,item.reserve_name);
        TextView view = helper.getView(R.id.tv_num);
        TextView tv_order = helper.getView(R.id.tv_order);


       // A count of zero gets its own fixed text instead of "0人参与"; any other value, such as 12,
       // becomes "12人参与".
       if(item.reserve_num == 0){
           helper.setText(R.id.tv_num, "暂时无人参与");

       }else {
           helper.setText(R.id.tv_num, item.reserve_num + "人参与");
       }
        helper.setText(R.id.tv_time, item.start_time);


        // Only a flag of exactly 1 gives the gray cancel look; 0 and every other value get the red
        // reserve look. Each branch sets the background, text and colour, so a recycled row never
        // keeps the previous entry's style.
        if(1 == item.flag){
            tv_order.setBackgroundResource(R.drawable.x_shape_recatle_circle_gray);
            tv_order.setText("取消预约");
            tv_order.setTextColor(mContext.getResources().getColor(R.color.black96));
        }else {
            tv_order.setBackgroundResource(R.drawable.x_shape_recatle_circle_red);
            tv_order.setText("我要预约");
            tv_order.setTextColor(mContext.getResources().getColor(R.color.ef6263));
        }


        helper.addOnClickListener(R.id.iv_share);
        helper.addOnClickListener(R.id.tv_order);

    }

}
