/*
 * Shopping-cart list adapter: each ProductBean becomes a row with a check mark, image, name,
 * subtitle, price and quantity, plus a right-hand action strip whose width comes from the
 * constructor. The minus and plus buttons change the quantity on the bean itself, update the row,
 * broadcast an "UpMoneyData" intent carrying a "-1" or "1" delta and the bean, then report the new
 * count and cart id to OnItemClickListener, which must be set before those buttons are tapped. The
 * two strip buttons forward the row index to their own listeners, each checked for null. A
 * quantity is never lowered below 1.
 */
package com.dralavan.juefuwenhua.ui.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.ProductBean;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.List;

/**
 * 购物车适配器
 */

public class ShoppingAdapter extends BaseAdapter {


    private Context mContext;
    /**
     * Public, so it can be assigned directly as well as through setOnRightItemClickListener.
     */
    public onRightItemClickListener mListenerPri = null;
    public onRightItemAddListener mAddListener = null;
    private List<ProductBean> data;
    /**
     * Width in pixels for item_right; it stays 0 with the two-argument constructor, which gives
     * the strip zero width.
     */
    private int mRightWidth = 0;

    /**
     * One counter shared by every row, rewritten on each bind and each tap; each tap reloads it
     * from its own bean before using it.
     */
    int productnumber;//商品数量

    private OnItemClickListener mOnItemClickListener = null;
    public interface OnItemClickListener {
        /**
         * number is the quantity after the change and cart_id is the bean's getCart_id().
         */
        void onItemClick(View view, int number, int cart_id);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 单击事件监听器
     */
    public interface onRightItemClickListener {
        void onRightItemClick(View v, int position);
    }

    /**
     * 单击事件监听器
     */
    public interface onRightItemAddListener {
        void onRightItemAdd(View view, int position);
    }

    public ShoppingAdapter(Context ctx, List<ProductBean> data) {
        this.mContext = ctx;
        this.data = data;

    }

    public ShoppingAdapter(Context ctx, List<ProductBean> data,
                           int rightWidth) {
        this.mContext = ctx;
        this.data = data;
        this.mRightWidth = rightWidth;

    }

    /**
     * Swaps the list reference only; the caller must refresh the view, e.g. with
     * notifyDataSetChanged.
     */
    public void setList(List<ProductBean> list) { this.data = list; }

    @Override
    public int getCount() {
        // data must be non-null here, as no null check is made.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches the row's views in the root view's tag so a recycled row skips findViewById.
     */
    public class ViewHolder {
        RelativeLayout rl_item;
        TextView tv_item_cilck_all;
        ImageView iv_product;
        TextView tv_product_describe;
        TextView tv_product_style;
        TextView tv_product_price;
        TextView tv_product_number;
        ImageView jian_num, jia_num;

        LinearLayout item_right;
        TextView item_right_txt, item_add_collection;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.shoppingcart_item, null);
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

            holder.item_right = (LinearLayout) view.findViewById(R.id.item_right);
            holder.item_add_collection = (TextView) view.findViewById(R.id.item_add_collection);
            holder.item_right_txt = (TextView) view.findViewById(R.id.item_right_txt);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Reset on every bind: the item fills the parent and the right strip takes mRightWidth
        // pixels beside it.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        holder.rl_item.setLayoutParams(lp1);

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth,FrameLayout.LayoutParams.MATCH_PARENT);
        holder.item_right.setLayoutParams(lp2);


        final ProductBean productBean = data.get(i);

        // Both branches set the drawable so a recycled row never keeps the last row's check state.
        if (productBean.ischeck){
            holder.tv_item_cilck_all.setBackgroundResource(R.drawable.shape_check_all);
        }else {
            holder.tv_item_cilck_all.setBackgroundResource(R.drawable.shape_no_checkl);
        }

        ImageLoaderUtil.load(mContext,holder.iv_product,productBean.getImage(),Utils.getDrawable());

        holder.tv_product_describe.setText(productBean.getGoods_name());
        holder.tv_product_style.setText(productBean.getSubtitle());
        holder.tv_product_price.setText(productBean.getGoods_price()+"");
        // Also overwrites the shared counter; the taps below reload their own value, so they don't
        // depend on this.
        productnumber = productBean.getGoods_num();
        holder.tv_product_number.setText(productnumber+"");


        // Handlers are replaced on every bind and capture i, the index the row had when bound.
        holder.item_right_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListenerPri != null) {
                    mListenerPri.onRightItemClick(v, i);
                }
            }
        });

        holder.item_add_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAddListener != null) {
                    mAddListener.onRightItemAdd(v, i);
                }
            }
        });

        // Final copy so the anonymous handlers can reach this row's views.
        final ViewHolder finalHolder = holder;
        holder.jian_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // start from the clicked item's own count, not the last bound row's
                productnumber = productBean.getGoods_num();
                // At 1 only a toast is shown and the count stays 1; from 3 the count becomes 2.
                if (productnumber <= 1) {
                    Toast.makeText(mContext, "商品不能低于一个", Toast.LENGTH_SHORT).show();
                } else {
                    productnumber--;
                    finalHolder.tv_product_number.setText(productnumber + "");
                    // Writing the count back to the bean makes a later rebind show the new value.
                    productBean.setGoods_num(productnumber);

                    Intent intent = new Intent();
                    intent.setAction("UpMoneyData");
                    intent.putExtra("Money", "-1");
                    // ProductBean has to be Serializable or Parcelable for this putExtra overload
                    // to compile.
                    intent.putExtra("productBean",productBean);
                    mContext.sendBroadcast(intent);

                    // Reported after the broadcast, e.g. going from 3 to 2 calls onItemClick(v, 2,
                    // cartId).
                    mOnItemClickListener.onItemClick(v, productnumber, productBean.getCart_id());
                }
            }
        });

        holder.jia_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper limit: 2 becomes 3, and so on without a cap.
                productnumber = productBean.getGoods_num();
                productnumber++;
                finalHolder.tv_product_number.setText(productnumber + "");
                productBean.setGoods_num(productnumber);

                Intent intent = new Intent();
                intent.setAction("UpMoneyData");
                // Same broadcast as the minus button, with "1" as the delta.
                intent.putExtra("Money", "1");
                intent.putExtra("productBean",productBean);
                mContext.sendBroadcast(intent);

                mOnItemClickListener.onItemClick(v, productnumber, productBean.getCart_id());
            }
        });


        return view;
    }

    /**
     * Same effect as assigning mListenerPri directly.
     */
    public void setOnRightItemClickListener(onRightItemClickListener mListener) {
        mListenerPri = mListener;
    }

    public void setOnRightItemAddListener(onRightItemAddListener mListener) {
        mAddListener = mListener;
    }

}
