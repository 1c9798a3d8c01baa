/*
 * Fills a list with the goods of one order detail, one row per GoodsListBean, reusing the
 * passed-in convertView when there is one. Each row shows the image, name, spec, price,
 * struck-through market price and quantity, and toggles a return badge and a tv_change button. The
 * order-level status given to the constructor decides whether tv_change is visible, while each
 * goods item's own status sets its label and whether a tap reaches the OnItemChangeListener, which
 * must be set before such a tap. The list is held by reference, not copied.
 */
package com.dralavan.juefuwenhua.ui.shop.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.OrderDetailInfo;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.List;

/**
 * 订单详情中GoodsList的列表数据适配器
 *
 */

public class OrderDetailGoodsListAdapter extends BaseAdapter {
    /**
     * Goods rows of the order; a null list makes getCount report 0, so no row is requested.
     */
    List<OrderDetailInfo.GoodsListBean> orderInfoitem;
    /**
     * Order-level status; only value 3 makes tv_change visible, on every row at once.
     */
    int order_status;
    Context context;

    private OnItemChangeListener mOnItemChangeListener = null;
    public interface OnItemChangeListener {
        /**
         * orderGoodsId is the tapped item's getOrder_goods_id(); fired only for items whose goods
         * status is 3.
         */
        void onItemChangeClick(View view, int orderGoodsId);
    }
    public void setOnItemChangeListener(OnItemChangeListener listener) {
        this.mOnItemChangeListener = listener;
    }

    public OrderDetailGoodsListAdapter(Context context, List<OrderDetailInfo.GoodsListBean> orderInfo, int order_status) {
        this.context = context;
        this.orderInfoitem = orderInfo;
        this.order_status = order_status;
    }


    @Override
    public int getCount() {
        return orderInfoitem == null ? 0 : orderInfoitem.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is given; the lookups below run on every call
        // because no holder is cached in the view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.myorderadapter1_item_item, null);
        }
        ImageView iv_product = (ImageView) convertView.findViewById(R.id.iv_product);
        TextView tv_product_describe = (TextView) convertView.findViewById(R.id.tv_product_describe);
        TextView tv_product_style = (TextView) convertView.findViewById(R.id.tv_product_style);
        TextView tv_product_price = (TextView) convertView.findViewById(R.id.tv_product_price);
        TextView tv_product_money = (TextView) convertView.findViewById(R.id.tv_product_money);
        TextView tv_product_number = (TextView) convertView.findViewById(R.id.tv_product_number);
        TextView tv_product_return = (TextView) convertView.findViewById(R.id.tv_product_return);
        final TextView tv_change = (TextView) convertView.findViewById(R.id.tv_change);

        final OrderDetailInfo.GoodsListBean orderInfo = orderInfoitem.get(position);
        ImageLoaderUtil.load(context,iv_product,orderInfo.getGoods_img(),Utils.getDrawable());
        tv_product_describe.setText(orderInfo.getGoods_name());
        tv_product_style.setText(orderInfo.getSgp_name());
        tv_product_price.setText(orderInfo.getGoods_price());
        tv_product_money.setText(orderInfo.getMarket_price());
        // The struck-through price is market_price, while goods_price is shown as plain text.
        tv_product_money.getPaint().setFlags(tv_product_money.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        tv_product_number.setText("x"+orderInfo.getGoods_num());

        // Badge shows only when getSeven_return() is 1; both branches set visibility so a recycled
        // row never keeps the last row's state.
        if (1 == orderInfo.getSeven_return()){
            tv_product_return.setVisibility(View.VISIBLE);
        }else {
            tv_product_return.setVisibility(View.GONE);
        }

        // Order status 3 shows the button, any other status hides it with GONE.
        if (3 == order_status){
            tv_change.setVisibility(View.VISIBLE);
        }else{
            tv_change.setVisibility(View.GONE);
        }

        // Goods status 3 sets "可退换" and 4 sets "退货中"; any other status leaves the existing text
        // unchanged.
        if ( 3 == orderInfo.getOrder_goods_status()){
            tv_change.setText("可退换");
        }else if (4 == orderInfo.getOrder_goods_status()){
            tv_change.setText("退货中");
        }

        // Each bind replaces the previous handler; the status is rechecked at tap time, so a
        // status 3 item calls the listener while a status 4 ("退货中") tap does nothing.
        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( 3 == orderInfo.getOrder_goods_status()) {
                    mOnItemChangeListener.onItemChangeClick(v, orderInfo.getOrder_goods_id());
                }
            }
        });
        return convertView;
    }

}
