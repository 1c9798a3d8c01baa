package com.dralavan.juefuwenhua;

/**
 * The application as Robolectric hosts it: a device gives every app a native library folder, which
 * Robolectric leaves unset and Fresco's SoLoader reads at start. Everything else is JueFuApplication.
 */
public class HostApplication extends JueFuApplication {
    @Override
    public void onCreate() {
        if (getApplicationInfo().nativeLibraryDir == null) {
            getApplicationInfo().nativeLibraryDir = getFilesDir().getAbsolutePath();
        }
        super.onCreate();
    }
}
