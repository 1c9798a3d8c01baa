// Stand-in for the vendor framework cn.segi.framework (not served): where downloaded APKs go.
package cn.segi.framework.util;

import android.os.Environment;

import java.io.File;

public final class FrameworkUtil {
    private FrameworkUtil() {
    }

    /** The folder that downloaded APKs are saved to, created when missing. */
    public static String getApkPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "juefu/apk");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
