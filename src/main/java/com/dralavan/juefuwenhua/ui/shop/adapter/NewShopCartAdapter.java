/*
 * Shopping-cart list adapter that binds each ProductBean to a row with a check marker, image,
 * name, spec, price and quantity. The minus and plus buttons change goods_num directly on the
 * shared list. Each change sends an "UpMoneyData" broadcast with a +1 or -1 delta and the bean,
 * then tells the click listener the new quantity and the cart id. The adapter does not toggle a
 * check itself; it only reports the tapped position to the check listener.
 */
package com.dralavan.juefuwenhua.ui.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.ProductBean;
import com.dralavan.juefuwenhua.utils.Utils;

import java.io.Serializable;
import java.util.List;

public class NewShopCartAdapter extends BaseAdapter {
    private Context context;
    private List<ProductBean> data;
    private OnItemClickListener mOnItemClickListener = null;
    private OnItemCheckListener mOnItemCheckListener = null;

    public NewShopCartAdapter(Context context, List<ProductBean> data) {
        this.context = context;
        this.data = data;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Holds the row's child views. It is stored on the row with setTag, so a recycled row skips
     * the findViewById calls.
     */
    public class ViewHolder {
        RelativeLayout rl_item;
        TextView tv_item_cilck_all;
        ImageView iv_product;
        TextView tv_product_describe;
        TextView tv_product_style;
        TextView tv_product_price;
        TextView tv_product_number;
        LinearLayout item_right;
        TextView item_right_txt;
        TextView item_add_collection;
        ImageView jian_num;
        ImageView jia_num;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Inflation and lookups happen only for a new row. A recycled row gets its holder back
        // from the tag.
        if (null == view) {

            view = View.inflate(context, R.layout.shoppingcart_item, null);
            holder = new ViewHolder();
            holder.rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
            holder.tv_item_cilck_all = (TextView) view.findViewById(R.id.tv_item_cilck_all);
            holder.iv_product = (ImageView) view.findViewById(R.id.iv_product);
            holder.tv_product_describe = (TextView) view.findViewById(R.id.tv_product_describe);
            holder.tv_product_style = (TextView) view.findViewById(R.id.tv_product_style);
            holder.tv_product_price = (TextView) view.findViewById(R.id.tv_product_price);
            holder.tv_product_number = (TextView) view.findViewById(R.id.tv_product_number);
            holder.jian_num = (ImageView) view.findViewById(R.id.jian_num);
            holder.jia_num = (ImageView) view.findViewById(R.id.jia_num);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The marker drawable is chosen from the bean's ischeck flag on every bind, so a recycled
        // row never shows a stale check.
        if (data.get(position).ischeck) {
            holder.tv_item_cilck_all.setBackgroundResource(R.drawable.ship_address_choose_red);
        } else {
            holder.tv_item_cilck_all.setBackgroundResource(R.drawable.ship_address_choose_white);
        }
        ImageLoaderUtil.load(context, holder.iv_product, data.get(position).getImage(), Utils.getDrawable());
        holder.tv_product_describe.setText(data.get(position).getGoods_name());//商品描述
        holder.tv_product_style.setText(data.get(position).getSgp_name());//商品规格
        holder.tv_product_price.setText("￥" + data.get(position).getGoods_price());//商品价格
        holder.tv_product_number.setText("" + data.get(position).getGoods_num());//商品数量

        // The listeners below read position and the holder when tapped. Both are fixed at bind
        // time, and the holder is final so the closures can capture it.
        final ViewHolder finalHolder = holder;
        holder.jian_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is decremented before the check, so a row at 1 gives 0. That shows the
                // toast and changes nothing. A row at 3 becomes 2, and the text, the bean, the
                // broadcast and the listener are all updated.
                int productnumber = data.get(position).getGoods_num();
                if ((--productnumber) < 1) {
                    Toast.makeText(context, "商品不能低于一个", Toast.LENGTH_SHORT).show();
                } else {
                    finalHolder.tv_product_number.setText("" + productnumber);
                    data.get(position).setGoods_num(productnumber);
                    // Receivers of the "UpMoneyData" action get the change as a string delta, the
                    // row position and the whole bean. ProductBean must implement Serializable, or
                    // this cast throws ClassCastException.
                    Intent intent = new Intent();
                    intent.setAction("UpMoneyData");
                    intent.putExtra("Money", "-1");
                    intent.putExtra("position", position);
                    intent.putExtra("productBean", (Serializable) data.get(position));
                    context.sendBroadcast(intent);
                    if (mOnItemClickListener != null) {
                        // Here the view is the tapped minus button, because the parameter hides
                        // the outer row variable. The listener gets the new quantity, not the
                        // delta.
                        mOnItemClickListener.onItemClick(view, productnumber, data.get(position).getCart_id());
                    }
                }
            }
        });
        holder.jia_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Increment has no upper limit. It updates the text, the bean, the broadcast and
                // the listener the same way, with a "1" delta.
                int productnumber = data.get(position).getGoods_num();
                productnumber = productnumber + 1;
                finalHolder.tv_product_number.setText("" + productnumber);
                data.get(position).setGoods_num(productnumber);
                Intent intent = new Intent();
                intent.setAction("UpMoneyData");
                intent.putExtra("Money", "1");
                intent.putExtra("position", position);
                intent.putExtra("productBean", (Serializable) data.get(position));
                context.sendBroadcast(intent);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, productnumber, data.get(position).getCart_id());
                }
            }
        });

        // Only the position is reported. To change the marker, the caller must flip ischeck and
        // refresh the adapter.
        holder.tv_item_cilck_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemCheckListener != null) {
                    mOnItemCheckListener.onItemCheck(v, position);
                }

            }
        });

        return view;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.mOnItemCheckListener = listener;
    }

    /**
     * productnumber is the quantity after the change, and catid is the cart id of that row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int productnumber, int catid);
    }

    public interface OnItemCheckListener {
        void onItemCheck(View view, int position);
    }

}
