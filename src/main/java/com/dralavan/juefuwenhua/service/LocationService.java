package com.dralavan.juefuwenhua.service;

import android.content.Context;

/**
 * The app's location service, created once by the application.
 */
public class LocationService {
    private final Context context;

    public LocationService(Context context) {
        this.context = context;
    }
}
