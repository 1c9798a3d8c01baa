package com.dralavan.juefuwenhua.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.ui.MainActivity;

/**
 * Helpers of the live and IM screens.
 */
public final class TCUtils {
    private TCUtils() {
    }

    /**
     * Tells the user the account was signed out (it logged in elsewhere); on confirming, the stored
     * login is dropped and the main screen shows again.
     */
    public static void showKickOutDialog(final Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("下线通知")
                .setMessage("您的帐号已在其他设备登录，请重新登录")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserInfoPreferences.getInstance().setToken();
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                    }
                })
                .show();
    }

    /** Loads the picture blurred, with the placeholder until then. */
    public static void blurBgPic(Context context, ImageView view, String url, int placeholder) {
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new GlideBlurformation(context)).placeholder(placeholder).error(placeholder))
                .into(view);
    }
}
