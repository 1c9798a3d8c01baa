// Stand-in for the Umeng share SDK (not served): each platform's name on the board and the app a
// share to it needs.
package com.umeng.socialize;

import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

final class Platforms {
    private Platforms() {
    }

    static String label(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "朋友圈";
            case WEIXIN_FAVORITE:
                return "微信收藏";
            case QQ:
                return "QQ";
            case QZONE:
                return "QQ空间";
            case SINA:
                return "新浪微博";
            case SMS:
                return "短信";
            case EMAIL:
                return "邮件";
            default:
                return platform.name();
        }
    }

    /** The package of the platform's app, or null where the system's own share target serves. */
    static String appPackage(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
            case WEIXIN_FAVORITE:
                return "com.tencent.mm";
            case QQ:
            case QZONE:
                return "com.tencent.mobileqq";
            case SINA:
                return "com.sina.weibo";
            case SMS:
            case EMAIL:
            case MORE:
                return null;
            default:
                return "";
        }
    }

    /** True when the platform's app is installed (always for system targets, never for unknown ones). */
    static boolean isInstalled(Context context, SHARE_MEDIA platform) {
        String pkg = appPackage(platform);
        if (pkg == null) {
            return true;
        }
        if (pkg.length() == 0) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
