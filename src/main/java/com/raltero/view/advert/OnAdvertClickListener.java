package com.raltero.view.advert;

/**
 * Told which advert was tapped; the object is the advert's AdvertInfo.
 */
public interface OnAdvertClickListener {
    void onAdvertChooseItem(Object advert);
}
