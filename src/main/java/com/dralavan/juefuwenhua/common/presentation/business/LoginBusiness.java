/*
 * Static helpers that log in to and out of the Tencent IM service through the TIMManager
 * singleton. The private constructor keeps the class from being instantiated.
 */
package com.dralavan.juefuwenhua.common.presentation.business;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;

public class LoginBusiness {
    private static final String TAG = "LoginBusiness";
    private static final int ACCOUNT_TYPE = 0;
    private static final int SDK_APP_ID = 0;

    private LoginBusiness(){
    }

    /**
     *  登录腾讯云服务器
     */
    public static void loginIm(String identify, String userSig, TIMCallBack timCallBack) {
        // If the identifier or the signature is null, nothing is sent and timCallBack is never
        // called, so the caller gets neither success nor failure.
        if (identify != null && userSig != null) {
            TIMUser user = new TIMUser();
            // The TIMUser setters take strings, so both int constants go through String.valueOf,
            // while login takes SDK_APP_ID as an int.
            user.setAccountType(String.valueOf(ACCOUNT_TYPE));
            user.setAppIdAt3rd(String.valueOf(SDK_APP_ID));
            user.setIdentifier(identify);
            TIMManager.getInstance().login(SDK_APP_ID, user, userSig, timCallBack);
        }
    }


    /**
     * 登出腾讯云服务器
     * @param timCallBack Im登出回调函数
     */
    public static void logout(TIMCallBack timCallBack) {
        TIMManager.getInstance().logout(timCallBack);
    }

}
