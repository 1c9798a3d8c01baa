// Stand-in for the vendor framework cn.segi.framework (not served): the application base.
package cn.segi.framework.application;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {
    /** Debug switch; the app clears it after its SDKs are set up. */
    public static boolean IS_DEBUGGER = true;
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
