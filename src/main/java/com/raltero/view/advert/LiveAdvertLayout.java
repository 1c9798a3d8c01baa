/*
 * Adds nothing to BaseAdvertLayout; both constructors pass straight through, and subclasses still
 * supply initSelfRootView and getImageUrl.
 */
package com.raltero.view.advert;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The advert banner of the live list.
 */
public abstract class LiveAdvertLayout extends BaseAdvertLayout {

    public LiveAdvertLayout(Context context) {
        super(context);
    }

    public LiveAdvertLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
