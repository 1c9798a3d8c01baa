// Stand-in for youth Banner 1.4.x (com.youth.banner, not served at that version): makes a slide's
// view and shows an image (whatever the banner was given for it) in it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
