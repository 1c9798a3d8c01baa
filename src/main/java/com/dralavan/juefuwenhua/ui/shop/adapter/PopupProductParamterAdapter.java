/*
 * Binds each AttrBean of the given list to a recycled row of the shared parameter layout, with its
 * attribute name in tv_name and its value in tv_value. The activity serves only as the inflation
 * context.
 */
package com.dralavan.juefuwenhua.ui.shop.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.model.NewShopGoodSpecInfo;

import java.util.List;

/**
 * The goods' parameters in the parameter sheet, one name and value a row.
 */
public class PopupProductParamterAdapter extends BaseAdapter {
    private List<NewShopGoodSpecInfo.AttrBean> list;
    private BaseActivity activity;

    /**
     * The list is held as given and read on every getCount and getView call, so it must not be
     * null.
     */
    public PopupProductParamterAdapter(List<NewShopGoodSpecInfo.AttrBean> list, BaseActivity activity) {
        this.list = list;
        this.activity = activity;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // tv_value keeps the layout's own visibility here; only the label adapter hides it in
            // this layout.
            convertView = View.inflate(activity, R.layout.item_popup_product_parammeter, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getAttr_name());
        ((TextView) convertView.findViewById(R.id.tv_value)).setText(list.get(position).getAttr_value());
        return convertView;
    }
}
