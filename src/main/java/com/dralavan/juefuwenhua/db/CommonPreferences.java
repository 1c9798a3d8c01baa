/*
 * Keeps the flag for whether the guide still needs showing, in the private common_data preferences
 * file, behind a lazily built instance that uses the application context. isNeedGuide defaults to
 * true, so it reads true until setNeedGuide(false) is called. commit writes the change
 * synchronously.
 */
package com.dralavan.juefuwenhua.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralavan.juefuwenhua.JueFuApplication;

public class CommonPreferences {
    private static final String COMMON_DATA = "common_data";
    private static final String KEY_NEED_GUIDE = "need_guide";

    private Context mContext;
    private SharedPreferences mCommonSharedPrefences;
    private static CommonPreferences instance = null;

    private CommonPreferences(Context context) {
        mContext = context;

        mCommonSharedPrefences = mContext.getSharedPreferences(COMMON_DATA, Context.MODE_PRIVATE);
    }

    public static CommonPreferences getInstance() {
        if (instance == null) {
            instance = new CommonPreferences(JueFuApplication.getContext());
        }

        return instance;
    }

    public boolean isNeedGuide() {
        return mCommonSharedPrefences.getBoolean(KEY_NEED_GUIDE, true);
    }

    public void setNeedGuide(boolean enable) {
        mCommonSharedPrefences.edit().putBoolean(KEY_NEED_GUIDE, enable).commit();
    }

}
