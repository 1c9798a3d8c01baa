/*
 * Grid adapter for store goods whose cell layout is chosen by the type given to the constructor:
 * types 1, 2, 3 and 4 inflate item_store_discount, item_store_group, item_store_other_v and
 * item_store_other_h. Because type is fixed for the adapter's lifetime, every recycled convertView
 * comes from the same layout, so the findViewById calls find the ids they expect. Types 1 to 3
 * fill the cell from the ShopGoodsInfo at that position, loading pic_url through
 * FusionConfig.getImageUrl.
 */
package com.dralavan.juefuwenhua.ui.shop.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.common.FusionConfig;
import com.dralavan.juefuwenhua.model.ShopGoodsInfo;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.List;

public class TheStoreGridViewThreeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Set only in the constructor; changing it later would hand views of one layout to code that
     * expects another.
     */
    int type;
    /**
     * Must be non-null, since getCount calls size() on it.
     */
    private List<ShopGoodsInfo> list;

    public TheStoreGridViewThreeAdapter(Context context, List<ShopGoodsInfo> list, int type ){
        this.context = context;
        this.type = type;
        this.list = list;
    }

    /**
     * Replaces the reference only; the caller must refresh the grid.
     */
    public void setList(List<ShopGoodsInfo> list){
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when no convertView is passed in; data is bound every time.
        if (type == 1){
            if (convertView == null) convertView = View.inflate(context, R.layout.item_store_discount, null);
            ImageView iv = (ImageView) convertView.findViewById(R.id.iv);
            TextView tv_discount = (TextView) convertView.findViewById(R.id.tv_discount);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);

            // pic_url is passed through FusionConfig.getImageUrl before loading rather than used
            // as given.
            ImageLoaderUtil.loadCircleImg(context,iv, FusionConfig.getImageUrl(list.get(position).getPic_url()),Utils.getDrawable(),5);

            tv_discount.setText("8.8折");
            // Price with a ￥ prefix, e.g. "12.5" shows as "￥12.5".
            tv_name.setText("￥"+list.get(position).getPrice());
        }else if (type == 2){
           if (convertView == null) convertView = View.inflate(context, R.layout.item_store_group , null);
           ImageView imageView = (ImageView) convertView.findViewById(R.id.iv);
           TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
           TextView tv_cheep = (TextView) convertView.findViewById(R.id.tv_cheap);
           TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);

            ImageLoaderUtil.loadCircleImg(context,imageView,FusionConfig.getImageUrl(list.get(position).getPic_url()),Utils.getDrawable(),5);

            tv_title.setText(list.get(position).getTitle());
            // tv_cheep holds the price and tv_price the original price, e.g. "￥9.9" beside "￥19.9"
            // struck through.
            tv_cheep.setText("￥"+list.get(position).getPrice());
            tv_price.setText("￥"+list.get(position).getOriginal_price());
            // OR keeps the paint's other flags; on a recycled view the flag is already set and
            // stays set.
            tv_price.getPaint().setFlags(tv_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线

        }else if (type == 3){
           if (convertView == null) convertView = View.inflate(context,R.layout.item_store_other_v,null);

           ImageView imageView = (ImageView) convertView.findViewById(R.id.imageview);
           TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
           TextView tv_cheap = (TextView) convertView.findViewById(R.id.tv_cheap);
           TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
           TextView tv_saled = (TextView) convertView.findViewById(R.id.tv_saled);

            ImageLoaderUtil.loadCircleImg(context,imageView,FusionConfig.getImageUrl(list.get(position).getPic_url()),Utils.getDrawable(),5);

            tv_title.setText(list.get(position).getTitle());
            // Price is set as returned here, with no ￥ prefix, unlike the original price below.
            tv_cheap.setText(list.get(position).getPrice());
            tv_price.setText("￥"+list.get(position).getOriginal_price());
            // Sales count with "件售出" appended, e.g. 120 shows as "120件售出".
            tv_saled.setText(list.get(position).getBasic_sales()+"件售出");

            tv_price.getPaint().setFlags(tv_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线

        }else if (type == 4){
            // Only inflates the layout; nothing is bound from the list for this type.
            if (convertView == null) convertView = View.inflate(context, R.layout.item_store_other_h, null);

        }
        return convertView;
    }
}
