/*
 * Binds one card per order, showing its number, total, status label, a status-dependent action
 * button, a cancel button and a nested list of the order's goods. Taps are passed out through four
 * optional callbacks registered with the setters. Each callback gets the row position captured at
 * bind time, plus either the order status, the order id or an order-goods id.
 */
package com.dralavan.juefuwenhua.ui.shop.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.common.view.MyListView;
import com.dralavan.juefuwenhua.model.MyAllOrderInfo;

import java.util.List;

public class MyOrderAdapter1 extends BaseQuickAdapter<MyAllOrderInfo,BaseViewHolder> {
    /**
     * All four callbacks stay null until their setter is called. Only some call sites check for
     * null before use.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private OnItemQuitListener mOnItemQuitListener = null;
    private OnItemListener  mOnItemListener=null;
    private OnItemChangeListener  mOnItemChangeListener=null;

    public MyOrderAdapter1(@LayoutRes int layoutResId, @Nullable List<MyAllOrderInfo> data) {
        super(layoutResId,data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemQuitListener(OnItemQuitListener listener) {
        this.mOnItemQuitListener = listener;
    }

    public void setOnItemListener(OnItemListener listener) {
        this.mOnItemListener = listener;
    }
    public void setOnItemChangeListener(OnItemChangeListener listener) {
        this.mOnItemChangeListener = listener;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final MyAllOrderInfo item) {
        helper.setText(R.id.tv_order_num,"订单编号："+item.getOrder_sn());
        helper.setText(R.id.tv_toalmoney,"￥"+item.getOrder_amount());
        TextView view1= (TextView) helper.getView(R.id.tv_status);
        TextView tv_cannal= (TextView) helper.getView(R.id.tv_cannal);
        TextView  tv_pay= (TextView) helper.getView(R.id.tv_pay);
        // Status labels: 1 unpaid, 2 paid, 3 shipped, 5 after-sales, -1 closed. Other codes such
        // as 4, 7 and 8 clear the label.
        if (1 == item.getOrder_status()) {
            helper.setText(R.id.tv_status,"未付款");
        } else if (2 == item.getOrder_status()){
            helper.setText(R.id.tv_status,"已付款");
        } else if (3 == item.getOrder_status()){
            helper.setText(R.id.tv_status,"已发货");
        }else if (5 == item.getOrder_status()){
            helper.setText(R.id.tv_status,"售后订单");
        }else if (-1 == item.getOrder_status()){
            helper.setText(R.id.tv_status,"已关闭");
            tv_pay.setVisibility(View.GONE);
        }else {
            helper.setText(R.id.tv_status,"");
        }
        // The position is copied into a final local so that the click closures created below can
        // use it.
        final  int position = helper.getPosition();
        // Sets the action button's text by status. For status 8 the text depends on apply_refund:
        // -1, 1 or 2. For status 8 with any other apply_refund, and for codes with no branch, the
        // button keeps whatever text and visibility the reused view already had.
        if (1 == item.getOrder_status()){
            tv_pay.setText("去支付");
            tv_pay.setVisibility(View.VISIBLE);
        }else if (2 == item.getOrder_status()){
            tv_pay.setText("退款");
            tv_pay.setVisibility(View.VISIBLE);
        }else if (3 == item.getOrder_status()){
            tv_pay.setText("确认收货");
            tv_pay.setVisibility(View.VISIBLE);
        }else if (5 == item.getOrder_status()){
            tv_pay.setText("评价");
            tv_pay.setVisibility(View.VISIBLE);
        }else if (4 == item.getOrder_status()){
            tv_pay.setText("退货中");
            tv_pay.setVisibility(View.VISIBLE);
        }else if (7 == item.getOrder_status()){
            tv_pay.setText("删除订单");
            tv_pay.setVisibility(View.VISIBLE);
        }else if (8 == item.getOrder_status()){
            if (-1 == item.getApply_refund()){
                tv_pay.setText("退款失败");
                tv_pay.setVisibility(View.VISIBLE);
            }else  if (1 == item.getApply_refund()){
                tv_pay.setText("申请退款中");
                tv_pay.setVisibility(View.VISIBLE);
            }else if (2 == item.getApply_refund()){
                tv_pay.setText("退款成功");
                tv_pay.setVisibility(View.VISIBLE);
            }
        }
        // The status is passed along with the position so that one handler can tell paying,
        // refunding, confirming and the other actions apart.
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v,position,item.getOrder_status());
                }
            }
        });

        // The cancel view is shown only for unpaid orders (status 1) and is hidden for every other
        // status.
        if (1 == item.getOrder_status()){
            tv_cannal.setText("取消订单");
            tv_cannal.setVisibility(View.VISIBLE);
            tv_cannal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemQuitListener != null) {
                        mOnItemQuitListener.onItemClick(v,position,item.getOrder_status());
                    }
                }
            });
        }else {
            tv_cannal.setVisibility(View.GONE);
        }

        // A new goods adapter is made on each bind. It is given this order's goods and status, so
        // rows that differ by status render differently.
        MyListView listView= (MyListView) helper.getView(R.id.listview);
        final ItemMyOrderAdapter1 adapter1 =new ItemMyOrderAdapter1(mContext,item.getGoods_list(),item.getOrder_status());
        listView.setAdapter(adapter1);
        // A tap on any goods row reports the enclosing order's id, not the position of that goods
        // row.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnItemListener != null) {
                    mOnItemListener.onItemClick(view,item.getOrder_id());
                }
            }
        });
        // The nested adapter's change event is passed to the quit listener. The order_good_id
        // fills the argument that is declared as order_status.
        adapter1.setOnItemChangeListener(new ItemMyOrderAdapter1.OnItemChangeListener() {
            @Override
            public void onItemChangeClick(View v,int order_good_id) {
                mOnItemQuitListener.onItemClick(v,position,order_good_id);
            }
        });
        // This replaces any click listener set earlier on the same cancel view. A tap on it
        // therefore reaches the change listener with only the row position.
        tv_cannal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemChangeListener.onItemClick(v,position);
            }
        });
    }


    /**
     * The third parameter carries the order status when the action button is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int postion,int order_status);
    }

    /**
     * The third parameter holds the order status for a cancel tap, or an order-goods id when
     * forwarded from the nested goods adapter.
     */
    public interface OnItemQuitListener {
        void onItemClick(View view, int postion,int order_status);
    }
    public interface OnItemListener {
        void onItemClick(View view, int postion);
    }
    public interface OnItemChangeListener {
        void onItemClick(View view, int postion);
    }

}
