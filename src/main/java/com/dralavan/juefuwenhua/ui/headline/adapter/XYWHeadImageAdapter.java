/*
 * A BaseAdapter over the caller's image addresses; each cell inflates item_wheadline_image once
 * and loads its address into the iv ImageView through ImageLoaderUtil, with Utils.getDrawable
 * passed as the fallback drawable.
 */
package com.dralavan.juefuwenhua.ui.headline.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.ArrayList;

/**
 * 图集的图片格: one square cell per image address of a post.
 */
public class XYWHeadImageAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Kept by reference, so images the caller adds show after notifyDataSetChanged.
     */
    private final ArrayList<String> mImages;

    public XYWHeadImageAdapter(Context context, ArrayList<String> images) {
        mContext = context;
        mImages = images;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the grid shows empty instead of throwing.
        return mImages == null ? 0 : mImages.size();
    }

    @Override
    public String getItem(int position) {
        return mImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is nothing to recycle; a reused cell still gets its new address
        // below.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_wheadline_image, null);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv);
        // Loads on every bind, so a recycled ImageView is pointed at the address for this
        // position.
        ImageLoaderUtil.load(mContext, iv, getItem(position), Utils.getDrawable());
        return convertView;
    }
}
