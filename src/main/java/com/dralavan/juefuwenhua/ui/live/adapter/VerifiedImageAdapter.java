package com.dralavan.juefuwenhua.ui.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.dralavan.juefuwenhua.R;

import java.util.ArrayList;

/**
 * A grid of picked pictures (local paths) ending in the add cell: the list's last entry is that
 * cell's placeholder, shown as the add picture; the screen opens the picker on its tap.
 */
public class VerifiedImageAdapter extends BaseAdapter {
    private ArrayList<String> list;
    private Context context;

    public VerifiedImageAdapter(ArrayList<String> list, Context context) {
        this.list = list;
        this.context = context;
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
            convertView = View.inflate(context, R.layout.item_verified_image, null);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.iv);
        if (position == list.size() - 1) {
            image.setImageResource(R.drawable.f_btn_add_pic);
        } else {
            ImageLoaderUtil.load(context, image, list.get(position), R.drawable.img_default);
        }
        return convertView;
    }
}
