/*
 * Renders a category sidebar from ShopItemClass items. The selected item, marked by ischeck, gets
 * a white background and darker text and hides its side view. An is_show value of 1 hides the
 * row's bottom view. getItem and getItemId return the item and its position.
 */
package com.dralavan.juefuwenhua.ui.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.ShopItemClass;

import java.util.List;

public class NewShopCateAdapter extends BaseAdapter {
    /**
     * Static, so a single value is shared by every instance and can be reached without an adapter
     * reference.
     */
    public static int mPosition;
    private Context context;
    private List<ShopItemClass> strings;

    public NewShopCateAdapter(Context context, List<ShopItemClass> strings) {
        this.context = context;
        this.strings = strings;
    }

    @Override
    public int getCount() {
        return strings.size();
    }

    @Override
    public Object getItem(int position) {
        return strings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored. Each row's look
        // therefore comes only from its item, with no state carried over from reuse.
        View view = View.inflate(context, R.layout.item_newshop_cate, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        View view1 = view.findViewById(R.id.view);
        View bottom_view = view.findViewById(R.id.bottom_view);
        tv.setText(strings.get(position).getName());
        // Selected: white background, black3 text, side view hidden. Unselected: ed background,
        // black6 text, side view visible.
        if (strings.get(position).ischeck) {
            tv.setBackgroundColor(Color.WHITE);
            tv.setTextColor(context.getResources().getColor(R.color.black3));
            view1.setVisibility(View.GONE);
        } else {
            tv.setBackgroundColor(context.getResources().getColor(R.color.ed));
            tv.setTextColor(context.getResources().getColor(R.color.black6));
            view1.setVisibility(View.VISIBLE);
        }
        // Only the exact value 1 hides the bottom view; any other value shows it.
        if (1 == strings.get(position).is_show) {
            bottom_view.setVisibility(View.GONE);
        } else {
            bottom_view.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
