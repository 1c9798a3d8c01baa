package com.dralavan.juefuwenhua.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image file helpers.
 */
public final class ImageFactory {
    private ImageFactory() {
    }

    /**
     * Re-encodes the image at srcPath as a JPEG of the given quality (0-100) at dstPath.
     *
     * @return dstPath, or "" when the image can't be read or written
     */
    public static String compressImage(String srcPath, String dstPath, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return "";
        }
        File dst = new File(dstPath);
        if (dst.getParentFile() != null) {
            dst.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(dst)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return dstPath;
        } catch (IOException e) {
            return "";
        } finally {
            bitmap.recycle();
        }
    }
}
