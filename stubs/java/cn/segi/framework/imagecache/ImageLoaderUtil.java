// Stand-in for the vendor framework cn.segi.framework (not served): image loading, done by Glide.
package cn.segi.framework.imagecache;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public final class ImageLoaderUtil {
    private ImageLoaderUtil() {
    }

    public static void load(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    public static void load(Context context, ImageView view, String url, int placeholder) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(view);
    }

    /** Loads with rounded corners of the given radius in pixels. */
    public static void load(Context context, ImageView view, String url, int placeholder, int radius) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder)
                .transform(new RoundedCorners(Math.max(1, radius)))).into(view);
    }

    /** Loads without a fade, keeping the placeholder until the image is there. */
    public static void load1(Context context, ImageView view, String url, int placeholder) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder)
                .dontAnimate()).into(view);
    }

    public static void loadCircleImg(Context context, ImageView view, String url, int placeholder) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder)
                .transform(new CircleCrop())).into(view);
    }

    /** Loads with corners rounded by the given radius in dp. */
    public static void loadCircleImg(Context context, ImageView view, String url, int placeholder, int radiusDp) {
        int px = (int) (radiusDp * context.getResources().getDisplayMetrics().density + 0.5f);
        load(context, view, url, placeholder, px);
    }
}
