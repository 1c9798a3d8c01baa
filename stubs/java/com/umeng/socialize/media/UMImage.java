// Stand-in for the Umeng share SDK (not served): an image to share, from the network or the app's drawables.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends BaseMediaObject {
    private final int resId;

    public UMImage(Context context, String imageUrl) {
        super(imageUrl);
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        super(null);
        this.resId = resId;
    }
}
