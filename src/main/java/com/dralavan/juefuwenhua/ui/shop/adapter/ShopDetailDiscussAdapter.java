/*
 * Fills one item_new_shop_discuss row per NewShopdDiscussInfo and reuses convertView when the list
 * hands one back. Every view in the row is set on each call, so a recycled row never keeps a
 * previous review's text or stars.
 */
package com.dralavan.juefuwenhua.ui.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.NewShopdDiscussInfo;

import java.util.List;

/**
 * The reviews on the goods detail page, in its full-height list: nickname, spec, text, masked
 * mobile, time and stars, as a row of the reviews screen shows them.
 */
public class ShopDetailDiscussAdapter extends BaseAdapter {
    private Context context;
    private List<NewShopdDiscussInfo> list;

    /**
     * The context inflates the rows; the list is held as given and read on every call.
     */
    public ShopDetailDiscussAdapter(Context context, List<NewShopdDiscussInfo> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the root's XML layout params are not applied when the
            // row is built.
            convertView = View.inflate(context, R.layout.item_new_shop_discuss, null);
        }
        // The spec line puts the fixed label 规格 (spec) straight before the spec name: a spec of
        // "red" shows as "规格red".
        NewShopdDiscussInfo item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getNick_name());
        ((TextView) convertView.findViewById(R.id.tv_type)).setText("规格" + item.getSgp_name());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.getComment());
        ((TextView) convertView.findViewById(R.id.tv_mobile)).setText(item.getMobileno());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(item.getComment_time());
        ((RatingBar) convertView.findViewById(R.id.ratingbar)).setRating(item.getComment_star());
        return convertView;
    }
}
