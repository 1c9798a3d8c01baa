// Part of the API server stand-in (the app's own server can't be had): accounts.
package com.dralavan.juefuwenhua.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * SMS codes, register, login (password, SMS code, social openid), binding a phone to a social
 * identity, password reset and change, the own user, the anchor application's status, the about
 * page and logout, on the collections "users" (user_id, mobile, password, nick_name, head_img,
 * openid, …), "attentions" (attention_id, user_id who follows, parent_id who is followed) and
 * "anchor_applies" (user_id, review_stage: 1 passed, 0 under review, -1 refused; none: -2), and
 * the setting "about" (title and text of the about page, served at api/PublicApi/about).
 * SMS code types: 1 register, 2 password reset, 3 bind a phone, 6 SMS login.
 */
final class AccountApi {
    private AccountApi() {
    }

    static void register(ApiServer s) {
        s.route("api/PublicApi/getSmsCode", call -> {
            Store.sendSmsCode(call.require("mobile", "请输入手机号"), call.param("type"));
            return true;
        });
        s.route("api/Auth/register", AccountApi::registerUser);
        s.route("api/Auth/login_new", AccountApi::login);
        s.route("api/Auth/bind_moible", AccountApi::bindMobile);
        s.route("api/Auth/lookPwd", AccountApi::resetPassword);
        s.route("api/Personal/edit_password", AccountApi::changePassword);
        s.route("api/User/getMyUser", call -> myUser(call.requireUser()));
        s.route("api/Anchor/anchorApplyStatus", AccountApi::applyStatus);
        s.route("api/PublicApi/getAbout", call -> call.url("api/PublicApi/about"));
        s.route("api/PublicApi/about", call -> {
            JsonObject about = Store.setting("about");
            return new ApiServer.Page("<html><head><meta charset=\"utf-8\"></head><body><h3>"
                    + about.get("title").getAsString() + "</h3><p>" + about.get("text").getAsString()
                    + "</p></body></html>");
        });
        s.route("api/Auth/login_out", call -> {
            Store.logout(call.param("token"));
            return true;
        });
    }

    private static Object registerUser(ApiCall call) {
        String mobile = call.require("mobile", "请输入手机号");
        String password = call.require("password", "请输入密码");
        if (Store.find("users", "mobile", mobile) != null) {
            throw new ApiError("该手机号已注册");
        }
        if (!Store.useSmsCode(mobile, "1", call.param("msgcode"))) {
            throw new ApiError("验证码错误");
        }
        JsonObject user = new JsonObject();
        user.addProperty("mobile", mobile);
        user.addProperty("password", password);
        user.addProperty("nick_name", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        user.addProperty("head_img", "");
        user.addProperty("user_type", 1);
        user.addProperty("registration_id", call.param("registration_id"));
        return loggedIn(Store.insert("users", "user_id", user));
    }

    private static Object login(ApiCall call) {
        JsonObject user;
        String loginType = call.param("login_type");
        if (loginType.equals("3")) {
            user = Store.find("users", "openid", call.require("openid", "授权失败"));
            if (user == null) {
                throw new ApiError(ApiError.BIND_PHONE, "请绑定手机号");
            }
        } else {
            user = Store.find("users", "mobile", call.require("mobile", "请输入手机号"));
            if (loginType.equals("2")) {
                if (!Store.useSmsCode(call.param("mobile"), "6", call.param("msg_code"))) {
                    throw new ApiError("验证码错误");
                }
            } else if (user != null && !user.get("password").getAsString().equals(call.param("password"))) {
                throw new ApiError("密码错误");
            }
            if (user == null) {
                throw new ApiError("该手机号未注册");
            }
        }
        if (!call.param("registration_id").isEmpty()) {
            user.addProperty("registration_id", call.param("registration_id"));
        }
        return loggedIn(user);
    }

    /**
     * Ties the texted phone to the social identity: the phone's user, or a new one made from the
     * social profile, takes the openid and is logged in.
     */
    private static Object bindMobile(ApiCall call) {
        String mobile = call.require("mobile", "请输入手机号");
        String openid = call.require("open_id", "授权失败");
        if (!Store.useSmsCode(mobile, "3", call.param("msgcode"))) {
            throw new ApiError("验证码错误");
        }
        JsonObject user = Store.find("users", "mobile", mobile);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("mobile", mobile);
            user.addProperty("password", "");
            user.addProperty("nick_name", call.param("name"));
            user.addProperty("head_img", call.param("iconurl"));
            user.addProperty("sex", call.param("gender"));
            user.addProperty("user_type", 1);
            Store.insert("users", "user_id", user);
        }
        user.addProperty("openid", openid);
        user.addProperty("unionid", call.param("unionid"));
        user.addProperty("third_type", call.param("third_type"));
        user.addProperty("registration_id", call.param("registration_id"));
        return loggedIn(user);
    }

    /** A registered phone's new password, with the code texted for a reset. */
    private static Object resetPassword(ApiCall call) {
        String mobile = call.require("mobile", "请输入手机号");
        String password = call.require("password", "请输入密码");
        JsonObject user = Store.find("users", "mobile", mobile);
        if (user == null) {
            throw new ApiError("该手机号未注册");
        }
        if (!Store.useSmsCode(mobile, "2", call.param("msgcode"))) {
            throw new ApiError("验证码错误");
        }
        user.addProperty("password", password);
        return true;
    }

    /** The logged-in user's new password, given the old one. */
    private static Object changePassword(ApiCall call) {
        JsonObject user = call.requireUser();
        String password = call.require("password", "请输入新密码");
        if (!user.get("password").getAsString().equals(call.param("old_password"))) {
            throw new ApiError("原密码错误");
        }
        if (!password.equals(call.param("repassword"))) {
            throw new ApiError("两次输入的密码不一致");
        }
        user.addProperty("password", password);
        return true;
    }

    /** The logged-in user's anchor application: its row, or review_stage -2 when they never applied. */
    private static Object applyStatus(ApiCall call) {
        JsonObject user = call.requireUser();
        JsonObject apply = Store.find("anchor_applies", "user_id", user.get("user_id").getAsString());
        if (apply == null) {
            apply = new JsonObject();
            apply.add("user_id", user.get("user_id"));
            apply.addProperty("review_stage", -2);
        }
        return apply;
    }

    /** The fields the app stores at login, with a new token. */
    private static JsonObject loggedIn(JsonObject user) {
        String id = user.get("user_id").getAsString();
        JsonObject data = Store.pick(user, "user_id", "nick_name", "mobile", "sex", "birthday", "is_anchor", "points");
        data.add("face_img", user.get("head_img"));
        data.addProperty("balance", balance(user));
        ProfileApi.addFollowCounts(data, id);
        data.addProperty("token", Store.login(user));
        data.addProperty("im_user", "user_" + id);
        data.addProperty("im_sign", "sig_" + id);
        return data;
    }

    /** The own user with counts, money figures and the users they follow. */
    private static JsonObject myUser(JsonObject user) {
        String id = user.get("user_id").getAsString();
        JsonObject data = Store.pick(user, "user_id", "nick_name", "head_img", "user_type", "user_des", "sex", "birthday",
                "province", "city", "district", "province_name", "city_name", "district_name");
        JsonArray follow = new JsonArray();
        for (JsonObject attention : Store.where("attentions", "user_id", id)) {
            JsonObject followed = Store.find("users", "user_id", attention.get("parent_id").getAsString());
            if (followed != null) {
                follow.add(Store.pick(followed, "user_id", "nick_name", "head_img"));
            }
        }
        data.add("follow", follow);
        data.addProperty("care_count", follow.size());
        data.addProperty("fans_count", Store.where("attentions", "parent_id", id).size());
        data.addProperty("dynamic_count", Store.where("dynamics", "user_id", id).size());
        data.addProperty("vedio_count", Store.where("videos", "user_id", id).size());
        data.addProperty("balance", balance(user));
        for (String money : new String[] {"withdraw_amount", "gifts_amount", "profit_total", "frozen_balance", "withdraw_count"}) {
            data.add(money, user.has(money) ? user.get(money) : new JsonPrimitive(0));
        }
        return data;
    }

    /** A user's balance: 0 until test code credits it. */
    static double balance(JsonObject user) {
        return user.has("balance") ? user.get("balance").getAsDouble() : 0;
    }
}
