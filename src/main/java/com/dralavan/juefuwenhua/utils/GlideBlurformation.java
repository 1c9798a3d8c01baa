/*
 * Blurs a Glide bitmap. transform shrinks the picture by SCALE on each side, sets every pixel to
 * the average of the 9 by 9 block around it, and writes the averages into a new ARGB_8888 bitmap
 * of the shrunken size. equals, hashCode and updateDiskCacheKey all rest on the fixed ID, so
 * Glide's caches treat every instance as the same transformation.
 */
package com.dralavan.juefuwenhua.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transformation that blurs a picture (a box blur over a scaled-down copy).
 */
public class GlideBlurformation extends BitmapTransformation {
    private static final String ID = "com.dralavan.juefuwenhua.utils.GlideBlurformation";
    /**
     * With RADIUS 4 each average covers a 9 by 9 block, 81 samples.
     */
    private static final int RADIUS = 4;
    /**
     * A 400 by 300 picture is blurred at 100 by 75.
     */
    private static final int SCALE = 4;
    private final Context context;

    public GlideBlurformation(Context context) {
        this.context = context;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Math.max keeps each side at least 1 pixel, so a picture smaller than SCALE never asks
        // for a zero-size bitmap.
        int w = Math.max(1, toTransform.getWidth() / SCALE);
        int h = Math.max(1, toTransform.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
        int[] px = new int[w * h];
        small.getPixels(px, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    // Clamping repeats the edge pixels, so border pixels still average 81 samples,
                    // weighted toward the edge.
                    int yy = Math.min(h - 1, Math.max(0, y + dy));
                    for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                        int c = px[yy * w + Math.min(w - 1, Math.max(0, x + dx))];
                        // The unsigned shift reads alpha as 0 to 255; a signed shift would turn
                        // opaque pixels negative.
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                // Integer division truncates each channel; a sum is at most 81 times 255, far
                // inside int.
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        // The result keeps the shrunken size rather than outWidth and outHeight, and is created
        // fresh rather than taken from the pool.
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideBlurformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes());
    }
}
