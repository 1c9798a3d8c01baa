package com.raltero.view.advert;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.raltero.view.banner.BannerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * An advert banner: one page per advert, showing its picture (its address completed by the
 * subclass's getImageUrl); tapping a page tells the listener its AdvertInfo. A subclass may lay
 * a view of its own over the pages (initSelfRootView).
 */
public abstract class BaseAdvertLayout extends BannerLayout {
    private final List<AdvertInfo> adverts = new ArrayList<>();
    private OnAdvertClickListener listener;
    private int fixedHeight;

    public BaseAdvertLayout(Context context) {
        this(context, null);
    }

    public BaseAdvertLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View own = initSelfRootView();
        if (own != null) {
            addView(own);
        }
        pageClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                if (listener != null && position < adverts.size()) {
                    listener.onAdvertChooseItem(adverts.get(position));
                }
            }
        };
    }

    /** The subclass's own view laid over the pages, or null for none. */
    protected abstract View initSelfRootView();

    /** The full address of an advert's picture. */
    protected abstract String getImageUrl(String imageUrl);

    @Override
    protected String toLoadUrl(String url) {
        return getImageUrl(url);
    }

    /** Shows resId until adverts come (and while their pictures load), at heightPx pixels high. */
    public void setDefaultImgToViewPager(int resId, int heightPx) {
        defaultImage = resId;
        fixedHeight = heightPx;
        setViewUrls(new ArrayList<String>());
        requestLayout();
    }

    /** Shows these adverts and tells listener of taps on them. */
    public void loaderAdverts(List<AdvertInfo> list, OnAdvertClickListener listener) {
        this.listener = listener;
        adverts.clear();
        adverts.addAll(list);
        List<String> urls = new ArrayList<>();
        for (AdvertInfo advert : list) {
            urls.add(advert.imageUrl);
        }
        setViewUrls(urls);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, fixedHeight > 0
                ? MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY) : heightMeasureSpec);
    }
}
