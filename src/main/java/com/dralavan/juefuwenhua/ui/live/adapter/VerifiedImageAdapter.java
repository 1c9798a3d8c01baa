package com.dralavan.juefuwenhua.ui.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.ArrayList;

/**
 * The photos of a form's grid (paths or addresses); the list's last item is the add tile.
 */
public class VerifiedImageAdapter extends BaseAdapter {
    private final ArrayList<String> mImages;
    private final Context mContext;

    public VerifiedImageAdapter(ArrayList<String> images, Context context) {
        mImages = images;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public Object getItem(int position) {
        return mImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_verified_image, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_image);
        if (position == mImages.size() - 1) {
            image.setImageResource(R.drawable.f_btn_add_pic);
        } else {
            ImageLoaderUtil.load(mContext, image, mImages.get(position), Utils.getDrawable());
        }
        return convertView;
    }
}
