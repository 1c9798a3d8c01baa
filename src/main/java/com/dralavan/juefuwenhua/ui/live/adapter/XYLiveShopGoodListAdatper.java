/*
 * Shows a caller-owned list of shop goods as rows inflated from x_item_myshop. Each row shows the
 * picture, name and price, plus an add label that switches between an added and a not-added look
 * by is_get. The list is read, never changed, so the caller must call notifyDataSetChanged after
 * changing it.
 */
package com.dralavan.juefuwenhua.ui.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.XYLiveNewShopInfo;
import com.dralavan.juefuwenhua.utils.Utils;
import com.dralavan.juefuwenhua.view.RoundImageView;

import java.util.List;

/**
 * The goods an anchor may add to the live room, in a category: picture, name, price and whether
 * it is added (is_get), as the search list shows them. The row's tap belongs to the list.
 */
public class XYLiveShopGoodListAdatper extends BaseAdapter {
    private Context context;
    private List<XYLiveNewShopInfo> list;

    public XYLiveShopGoodListAdatper(Context context, List<XYLiveNewShopInfo> list) {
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
        // A row is inflated only when there is no view to reuse; its child views are looked up on
        // every bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.x_item_myshop, null);
        }
        XYLiveNewShopInfo item = list.get(position);
        ImageLoaderUtil.load(context, (RoundImageView) convertView.findViewById(R.id.iv_head), item.original_img, Utils.getDrawable());
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.goods_name);
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(item.goods_price);
        TextView add = (TextView) convertView.findViewById(R.id.tv_add);
        // Any is_get above 0 counts as added. Both branches set text, colour and background, so a
        // reused row never keeps another item's state.
        if (item.is_get > 0) {
            add.setText("已挑入");
            add.setTextColor(context.getResources().getColor(R.color.black9));
            add.setBackground(null);
        } else {
            add.setText("挑入");
            add.setTextColor(context.getResources().getColor(R.color.fa2e2e));
            add.setBackgroundResource(R.drawable.x_shop_tuisong);
        }
        return convertView;
    }
}
