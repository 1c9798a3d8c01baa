/*
 * Shows a list of shipping addresses, one ShopAddressInfo per row, with name, phone, a joined
 * address line, a default marker and a selection overlay. Three optional listeners report taps on
 * the row container, the edit icon and the choose area, each with the row position captured at
 * bind time. A click handler is attached only when its listener was set before the row was bound,
 * so the setters are called before the data is shown. isSelect drives the rl overlay, and
 * is_default_address equal to 1 drives both the default label and the red choose icon.
 */
package com.dralavan.juefuwenhua.ui.shop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.ShopAddressInfo;

import java.util.List;

public class ShopAddressAdapter extends BaseQuickAdapter<ShopAddressInfo, BaseViewHolder>{
    /**
     * All three stay null until their setters run; each is checked before its handler is attached.
     */
    private OnItemEditListener onItemEditListener = null;
    private OnItemChooseListener onItemChooseListener = null;
    private OnItemCListener onItemCListener = null;

    public ShopAddressAdapter(int layoutResId, List<ShopAddressInfo> data) {
        super(layoutResId, data);
    }

    public void setOnItemCListener(OnItemCListener listener){
        this.onItemCListener = listener;
    }
    public void setOnItemEditListener(OnItemEditListener listener) {
        this.onItemEditListener = listener;
    }
    public void setOnItemChooseListener(OnItemChooseListener listener) {
        this.onItemChooseListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShopAddressInfo shopAddressInfo) {

        // Read once per bind and shared by all three handlers, so each reports the position the
        // row had when it was bound.
        final int position = baseViewHolder.getPosition();
        ImageView i_imageView = baseViewHolder.getView(R.id.ship_address_item_iv_edit);
        TextView t_nameView = baseViewHolder.getView(R.id.ship_address_item_tv_name);
        TextView t_phoneView = baseViewHolder.getView(R.id.ship_address_item_tv_phone);
        TextView t_defaultView = baseViewHolder.getView(R.id.ship_address_item_tv_default);
        TextView t_addressView = baseViewHolder.getView(R.id.ship_address_item_tv_address);
        ImageView i_defaultView = baseViewHolder.getView(R.id.ship_address_item_iv_choose);
        LinearLayout ll = baseViewHolder.getView(R.id.linearlayout);
        RelativeLayout rl = baseViewHolder.getView(R.id.rl);



        // Without a row listener no handler is attached to ll.
        if (onItemCListener != null){
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemCListener.onItemC(v, position);
                }
            });
        }

        t_nameView.setText(shopAddressInfo.name);
        t_phoneView.setText(shopAddressInfo.mobile);
        // Joined with no separator: province A, city B, area C and street D give "ABCD".
        t_addressView.setText(shopAddressInfo.province_name + shopAddressInfo.city_name + shopAddressInfo.area_name + shopAddressInfo.address);
        // true shows rl, false hides it with GONE; both branches run so a recycled row is reset.
        if (shopAddressInfo.isSelect)
            rl.setVisibility(View.VISIBLE);
        else
            rl.setVisibility(View.GONE);

        // Only 1 counts as default: it shows the label and the red icon, and any other value hides
        // the label and uses the white icon.
        if (shopAddressInfo.is_default_address == 1) {
            t_defaultView.setVisibility(View.VISIBLE);
            i_defaultView.setBackgroundResource(R.drawable.ship_address_choose_red);
        }else{
            t_defaultView.setVisibility(View.GONE);
            i_defaultView.setBackgroundResource(R.drawable.ship_address_choose_white);
            }

        // The edit icon reports the same bound position as the row tap, to its own listener.
        if (onItemEditListener != null) {
            i_imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemEditListener.onItemEdit(v, position);
                }
            });
        }

        // The choose area is a separate view from ll; its taps go to onItemChooseListener with the
        // same position.
        LinearLayout linearLayout = baseViewHolder.getView(R.id.ship_address_item_ll_choose);

        if (onItemChooseListener != null) {
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemChooseListener.onItemChoose(v, position);
                }
            });
        }


    }

    public interface OnItemEditListener {
        void onItemEdit(View view, int position);
    }

    public interface OnItemChooseListener {
        void onItemChoose(View view, int position);
    }

    /**
     * Row-level tap on the R.id.linearlayout container.
     */
    public interface OnItemCListener {
        void onItemC(View view, int position);
    }

}
