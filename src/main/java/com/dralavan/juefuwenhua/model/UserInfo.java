/*
 * Holder of the logged-in user's profile, account credentials, IM login pair, location codes and
 * names, counters and money balances. The outer class has public fields and no methods, so callers
 * read and write the fields directly.
 */
package com.dralavan.juefuwenhua.model;

import java.util.List;

/**
 * 登录用户信息
 */

public class UserInfo {

    public String userId;//用户id
    public String tel;//用户手机号
    public String pwd;//用户密码
    public String inputAccount;//用户账号，这里就是输入框中输入的帐号（与userid不同）
    public String token;
    public String name;
    public String houseInfo;//房源信息
    public String createTime;
    public int stage;
    public String sex;
    public int isAnchor;//是否是主播
    public String im_user;//IM登录的用户id
    public String im_sign;//IM登录的用户签名
    public String ico;
    public String birthday;
    public String email;
    /**
     * Province, city and district are int codes. Their display names are kept separately in
     * provinve_name, city_name and district_name.
     */
    public int province;
    public int city;
    public int district;
    public String unionid;
    public int is_showed;
    public int points;

    public String third_type;
    public String describe;
    public String open_id;
    public String user_des;
    public String defoult_img;
    public int user_type;
    public String detail_url;
    public String about_us_link;

    public String provinve_name;

    public String city_name;

    public String district_name;

    /**
     * Unlike the double balances below, gifts_amount and withdraw_count are strings.
     */
    public String gifts_amount;

    public int live_id;
    public double balance;
    public int version_no;
    public int fansCount;
    public int careCount;
    public int videoCount;
    public int dynamicCount;
    public int live_star;
    public int online_num;
    /**
     * Followed users, each carrying only a nickname and head image; the list stays null until it
     * is assigned.
     */
    public List<FollowBean> follow;
    public double withdraw_amount;
    public String withdraw_count;

    public double frozen_balance;
    public double profit_total;

    /**
     * Declared static, so a FollowBean can be created without a UserInfo instance.
     */
    public static class FollowBean {

        public String nick_name;

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String head_img;

    }

}
