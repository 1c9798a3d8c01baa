/*
 * Lists ShopItemClass entries one row each, and gives every row's nested MyGridView a new
 * ArrayAdapter over that entry's subclass list plus a click listener that opens
 * NewShopSearchResuleActivity. Rows are recycled through convertView, but the inner adapter and
 * the listener are rebuilt on every getView call. That way a reused row shows, and opens, its
 * current entry's subcategories.
 */
package com.dralavan.juefuwenhua.ui.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.common.view.MyGridView;
import com.dralavan.juefuwenhua.model.ShopItemClass;
import com.dralavan.juefuwenhua.ui.shop.NewShopSearchResuleActivity;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.List;

/**
 * The second-level categories of the category screen: each its name over a grid of the categories
 * under it (picture and name). A tap on one opens its goods in the results screen, with the
 * category's id as "class_id" and its name as "search".
 */
public class NewShopCateDetailAdatper extends BaseAdapter {
    private Context context;
    private List<ShopItemClass> list;

    /**
     * The list is held as given and read directly by getCount and getView, so it must not be null.
     */
    public NewShopCateDetailAdatper(Context context, List<ShopItemClass> list) {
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
            convertView = View.inflate(context, R.layout.item_new_shop_cate_detail, null);
        }
        // Final so the click listener made below can still read this row's entry when a cell is
        // tapped later.
        final ShopItemClass item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
        MyGridView grid = (MyGridView) convertView.findViewById(R.id.gridview);
        // The layout passed to the super constructor is not used for drawing, because this getView
        // inflates its own cells; the base class still supplies getCount and getItem over
        // subclass.
        grid.setAdapter(new ArrayAdapter<ShopItemClass.SubclassBean>(context, R.layout.item_new_shop_cate_sub, item.subclass) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.item_new_shop_cate_sub, null);
                }
                ShopItemClass.SubclassBean sub = getItem(position);
                // Utils.getDrawable() is passed as the fallback picture for the cell's image.
                ImageLoaderUtil.load(context, (ImageView) convertView.findViewById(R.id.iv), sub.image, Utils.getDrawable());
                ((TextView) convertView.findViewById(R.id.tv)).setText(sub.name);
                return convertView;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, NewShopSearchResuleActivity.class);
                // The position indexes item.subclass, the same list the grid's adapter was built
                // on, so the tapped cell and the extras always match.
                intent.putExtra("class_id", item.subclass.get(position).id);
                intent.putExtra("search", item.subclass.get(position).name);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
