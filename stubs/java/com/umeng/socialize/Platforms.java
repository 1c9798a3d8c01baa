// Stand-in for the Umeng share SDK (not served): each platform's name on the board, the app a
// share to it needs, and the share that waits for WeChat's or Weibo's answer at its callback screen.
package com.umeng.socialize;

import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public final class Platforms {
    private static UMShareListener sWaiting;
    private static SHARE_MEDIA sWaitingPlatform;

    private Platforms() {
    }

    /** WeChat and Weibo answer a share at the app's callback screen, not at once. */
    static boolean answersAtCallback(SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE
                || platform == SHARE_MEDIA.WEIXIN_FAVORITE || platform == SHARE_MEDIA.SINA;
    }

    static void await(SHARE_MEDIA platform, UMShareListener listener) {
        sWaitingPlatform = platform;
        sWaiting = listener;
    }

    /**
     * The platform app's answer, from its callback screen: 0 shared, 1 cancelled, anything else
     * failed. It reaches the waiting share's listener once; with none waiting it is dropped.
     */
    public static void answer(int outcome) {
        UMShareListener listener = sWaiting;
        SHARE_MEDIA platform = sWaitingPlatform;
        sWaiting = null;
        sWaitingPlatform = null;
        if (listener == null) {
            return;
        }
        if (outcome == 0) {
            listener.onResult(platform);
        } else if (outcome == 1) {
            listener.onCancel(platform);
        } else {
            listener.onError(platform, new IllegalStateException("分享失败：" + outcome));
        }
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
