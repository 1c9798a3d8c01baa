package com.dralavan.juefuwenhua.model;

import android.content.Context;

/**
 * 用户信息展示接口
 */

public interface ProfileSummary {

    /**
     * 获取用户名称
     *
     * @return
     */
    String getName();

    /**
     * 获取用户头像地址
     *
     * @return
     */
    String getAvatarUrl();

    /**
     * 获取用户本地头像地址
     *
     * @return
     */
    int getAvatarRes();

    /**
     * 获取用户id
     *
     * @return
     */
    String getIdentify();

    /**
     * 获取用户签名
     *
     * @return
     */
    String getDescription();

    /**
     * 监听用户头像事件
     *
     * @param activity
     */
    void onClick(Context activity);
}
