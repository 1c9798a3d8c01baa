/*
 * Shows a message as a short toast through one static method.
 */
package com.raltero.view.alert;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public final class T {
    /**
     * Private, so the class is never instantiated.
     */
    private T() {
    }

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
