/*
 * Shows the goods rows inside one order. Each row shows the image, name, spec, price, the market
 * price struck through, the quantity, and a seven-day return badge when seven_return is 1. The
 * change button is visible only when the order's order_status is 3. Its label follows each row's
 * order_goods_status, and a tap is forwarded to OnItemChangeListener only when that status is 3.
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
import com.dralavan.juefuwenhua.model.MyAllOrderInfo;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.List;

class ItemMyOrderAdapter1 extends BaseAdapter {
    Context context;
    int order_status;
    List<MyAllOrderInfo.GoodsListBean> orderInfoitem;
    private OnItemChangeListener mOnItemChangeListener = null;

    public interface OnItemChangeListener {
        public void onItemChangeClick(View view, int goods_id);
    }

    public ItemMyOrderAdapter1(Context context, List<MyAllOrderInfo.GoodsListBean> orderInfo, int order_status) {
        this.context = context;
        orderInfoitem = orderInfo;
        this.order_status = order_status;
    }

    @Override
    public int getCount() {
        // A null goods list counts as empty, so no rows are shown.
        return orderInfoitem == null ? 0 : orderInfoitem.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem always returns null and getItemId always returns 0, so callers must read
        // orderInfoitem directly.
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup view) {
        // convertView is reused, so every field must be set on each call; this is why visibility
        // is set in both branches below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.myorderadapter1_item_item, null);
        }

        ImageView iv_product = convertView.findViewById(R.id.iv_product);
        TextView tv_product_describe = convertView.findViewById(R.id.tv_product_describe);
        TextView tv_product_style = convertView.findViewById(R.id.tv_product_style);
        TextView tv_product_price = convertView.findViewById(R.id.tv_product_price);
        TextView tv_product_money = convertView.findViewById(R.id.tv_product_money);
        TextView tv_product_number = convertView.findViewById(R.id.tv_product_number);
        TextView tv_product_return = convertView.findViewById(R.id.tv_product_return);
        TextView tv_change = convertView.findViewById(R.id.tv_change);

        final MyAllOrderInfo.GoodsListBean orderInfo = orderInfoitem.get(position);


        ImageLoaderUtil.load(context, iv_product, orderInfo.getGoods_img(), Utils.getDrawable());

        tv_product_describe.setText(orderInfo.getGoods_name());
        tv_product_style.setText(orderInfo.getSgp_name());

        tv_product_price.setText("￥" + orderInfo.getGoods_price());
        tv_product_money.setText("￥" + orderInfo.getMarket_price());
        // The OR adds the strike-through flag while keeping any paint flags already set.
        tv_product_money.getPaint().setFlags(tv_product_money.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_product_number.setText("x" + orderInfo.getGoods_num());

        if (1 == orderInfo.getSeven_return()) {
            tv_product_return.setVisibility(View.VISIBLE);
        } else {
            tv_product_return.setVisibility(View.GONE);
        }
        if (3 == order_status) {
            tv_change.setVisibility(View.VISIBLE);
        } else {
            tv_change.setVisibility(View.GONE);
        }
        // Only statuses 3 and 4 set a label; any other status keeps the label from the layout or
        // from the row this view last showed.
        if (3 == orderInfo.getOrder_goods_status()) {
            tv_change.setText("可退换");
        } else if (4 == orderInfo.getOrder_goods_status()) {
            tv_change.setText("退货中");
        }
        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (3 == orderInfo.getOrder_goods_status()) {
                    // Only status 3 reacts, and the listener receives getOrder_goods_id. A
                    // listener must be set through setOnItemChangeListener before such a tap,
                    // because it is called without a null check.
                    mOnItemChangeListener.onItemChangeClick(v, orderInfo.getOrder_goods_id());
                }

            }
        });

        return convertView;
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        mOnItemChangeListener = listener;
    }
}
