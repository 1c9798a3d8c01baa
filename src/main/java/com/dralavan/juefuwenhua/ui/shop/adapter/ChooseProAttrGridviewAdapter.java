/*
 * Draws one grid cell per option of a spec group: highlighted when checked, plain when not, and
 * greyed when the option has no stock. A tap forwards the position to OnItemChooseInListener only
 * for options with hasStore, which is checked when the cell is bound and again at tap time.
 */
package com.dralavan.juefuwenhua.ui.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.NewShopGoodSpecInfo;

import java.util.List;

public class ChooseProAttrGridviewAdapter extends BaseAdapter {
    private Context context;
    private List<NewShopGoodSpecInfo.SpecListBean.ItemListBean> list;
    private OnItemChooseInListener onItemChooseInListener = null;
    public interface OnItemChooseInListener{
        public void onItemChooseIn(View view,int position);
    }
    public void setOnItemChooseInListener(OnItemChooseInListener onItemChooseInListener){
        this.onItemChooseInListener = onItemChooseInListener;
    }

    public ChooseProAttrGridviewAdapter(Context context, List<NewShopGoodSpecInfo.SpecListBean.ItemListBean> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A fresh cell is inflated each time, ignoring the recycled view, so every cell's look
        // comes straight from its ItemListBean.
        view = LayoutInflater.from(context).inflate(R.layout.item_product_attr_tag,null);
        TextView tv_name = (TextView)view.findViewById(R.id.tv_name);
        tv_name.setText(list.get(position).getItem());
        // Checked cells use the filled background and white text; unchecked cells use the outlined
        // one.
        if(list.get(position).ischeck){
            tv_name.setBackgroundResource(R.drawable.shape_recatle_cirlce_fe6c6c);
            tv_name.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            tv_name.setBackgroundResource(R.drawable.shape_recatle_cirlce_000);
            tv_name.setTextColor(context.getResources().getColor(R.color.black6));
        }
        // Options without stock get no click listener and are restyled grey, which overrides the
        // colours from the checked branch above.
        if(list.get(position).hasStore){

            if (onItemChooseInListener != null) {
                tv_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // hasStore is checked again at tap time because setStoreStage can change
                        // it after the cell was drawn and before the grid redraws.
                        if (list.get(position).hasStore){
                            onItemChooseInListener.onItemChooseIn(v, position);
                        }
                    }
                });
            }

        }else{
            tv_name.setBackgroundResource(R.drawable.shape_recatle_cirlce_gray_000);
            tv_name.setTextColor(context.getResources().getColor(R.color.c2baba));

        }
        return view;
    }
}
