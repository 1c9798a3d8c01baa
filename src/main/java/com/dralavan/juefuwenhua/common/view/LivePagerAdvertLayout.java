/*
 * Advert view on the LiveAdvertLayout base that supplies no root view of its own and turns logo
 * image paths into image URLs through FusionConfig.
 */
package com.dralavan.juefuwenhua.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dralavan.juefuwenhua.common.FusionConfig;
import com.raltero.view.advert.LiveAdvertLayout;

/**
 * 广告
 * <br/>
 */
public class LivePagerAdvertLayout extends LiveAdvertLayout {


    public LivePagerAdvertLayout(Context context) {
        super(context);
    }

    public LivePagerAdvertLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View initSelfRootView() {
        // Returns null, so this subclass provides no custom root view.
        return null;
    }


    @Override
    protected String getImageUrl(String vLogoImg) {
        // Every logo path goes through FusionConfig.getImageUrl, so one rule in one place builds
        // the image address.
        return FusionConfig.getImageUrl(vLogoImg);
    }


}
