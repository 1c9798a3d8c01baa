/*
 * Simple user details used when uploading video, filled once by the constructor.
 */
package com.dralavan.juefuwenhua.model;

/**
 * 上传视频时使用的简单用户信息
 */

public class TCSimpleUserInfo {
    /**
     * Parameter userId is stored in field userid. All four arguments are Strings, so the compiler
     * cannot catch a wrong argument order.
     */
    public TCSimpleUserInfo(String userId, String nickname, String headpic, String sex) {
        this.userid = userId;
        this.nickname = nickname;
        this.headpic = headpic;
        this.sex = sex;
    }

    public String userid;       //用户id
    public String nickname;     //昵称
    public String headpic;   //头像url地址
    public String sex;
}
