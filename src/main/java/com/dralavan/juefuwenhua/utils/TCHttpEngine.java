package com.dralavan.juefuwenhua.utils;

import android.content.Context;

/**
 * Holds the application context for the live SDK's HTTP calls.
 */
public final class TCHttpEngine {
    private static final TCHttpEngine INSTANCE = new TCHttpEngine();
    private Context context;

    private TCHttpEngine() {
    }

    public static TCHttpEngine getInstance() {
        return INSTANCE;
    }

    public void initContext(Context context) {
        this.context = context.getApplicationContext();
    }
}
