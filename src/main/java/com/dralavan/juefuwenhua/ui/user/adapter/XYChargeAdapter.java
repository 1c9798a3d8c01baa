/*
 * Turns each XYChargeListInfo into a grid cell and recolours the whole cell from its is_check flag
 * on every call. A checked cell gets the e96800 background with white text, and an unchecked one
 * the reverse. Nothing here changes is_check, so the caller picks an amount by updating the flags
 * and refreshing the adapter.
 */
package com.dralavan.juefuwenhua.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.XYChargeListInfo;

import java.util.List;

/**
 * The top-up amounts of the charge screen's grid: each cell shows its title and note, and the
 * checked one (is_check) is filled in the screen's colour.
 */
public class XYChargeAdapter extends BaseAdapter {
    private Context context;
    private List<XYChargeListInfo> list;

    public XYChargeAdapter(Context context, List<XYChargeListInfo> list) {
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflated against the grid with attachToRoot false, so the cell keeps its XML layout
            // params while the grid adds it itself.
            view = LayoutInflater.from(context).inflate(R.layout.x_item_charge, viewGroup, false);
        }
        XYChargeListInfo info = list.get(position);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_des = (TextView) view.findViewById(R.id.tv_des);
        tv_title.setText(info.title);
        tv_des.setText(info.des);
        // A null or empty note hides its view so the title stands alone; it is set on each call
        // because cells are recycled.
        tv_des.setVisibility(info.des == null || info.des.isEmpty() ? View.GONE : View.VISIBLE);
        // The text colour is the opposite of the background set below, so title and note stay
        // readable on either fill.
        int text = context.getResources().getColor(info.is_check ? R.color.white : R.color.e96800);
        view.setBackgroundColor(context.getResources().getColor(info.is_check ? R.color.e96800 : R.color.white));
        tv_title.setTextColor(text);
        tv_des.setTextColor(text);
        return view;
    }
}
