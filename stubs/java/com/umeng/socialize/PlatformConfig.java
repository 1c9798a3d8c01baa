// Stand-in for the Umeng share SDK (not served): the app keys of each platform.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public final class PlatformConfig {
    /** Platform name to {appId, key}. */
    static final Map<String, String[]> KEYS = new HashMap<String, String[]>();

    private PlatformConfig() {
    }

    public static void setQQZone(String appId, String appKey) {
        KEYS.put("qq", new String[]{appId, appKey});
    }

    public static void setWeixin(String appId, String appSecret) {
        KEYS.put("weixin", new String[]{appId, appSecret});
    }
}
