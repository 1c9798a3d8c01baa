package com.dralavan.juefuwenhua.utils;

import android.content.Context;
import android.widget.ImageView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.youth.banner.loader.ImageLoader;

/**
 * Image loader of the banners: each slide's path is an image URL, shown through Glide with the
 * default picture until it comes.
 */
public class MImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoaderUtil.load(context, imageView, String.valueOf(path), Utils.getDrawable());
    }
}
