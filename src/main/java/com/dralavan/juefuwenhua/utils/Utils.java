package com.dralavan.juefuwenhua.utils;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;

/**
 * Small app-wide helpers.
 */
public final class Utils {
    private Utils() {
    }

    /** The placeholder image shown while a picture loads or when it has none. */
    public static int getDrawable() {
        return R.drawable.img_default;
    }

    /** Logged in while a token is stored; logout clears it. */
    public static boolean isLogIn() {
        return UserInfoPreferences.getInstance().getToken().length() > 0;
    }
}
