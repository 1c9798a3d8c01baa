// Part of the API server stand-in (the app's own server can't be had): profiles and the user centre.
package com.dralavan.juefuwenhua.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * A user's profile, follows and fans (on "users" and "attentions"), their dynamics, headlines,
 * videos and playbacks, the asking user's browse history, collections, messages and feedback
 * chat, the common questions, profile edits and the upload policy. Collections of this class:
 * "dynamics" (dynamic_id, user_id and the fields shown), "browses" (browse_id, user_id,
 * browse_type 1 news / 2 video, target_id), "collects" (collect_id, user_id, target_type 11 news /
 * 31 video, target_id), "messages" (message_id, user_id, message, type, status, send_time),
 * "feedbacks" (feedback_id, user_id, feedback_type 1 user / 2 reply, feedback_des, create_time),
 * "problems" (id, ask, answer, create_time), setting "upload_policy" (bucket, dir, host). Read
 * from other areas: "news" (news_id, user_id, …), "videos" (vid, user_id, …), "live_rooms" (live_id,
 * user_id), "playbacks" (playback_id, live_id, is_display, …).
 */
final class ProfileApi {
    /** The area list the app's address picker uses, for the names of edited area codes. */
    private static final String AREAS = "src/main/res/raw/china_areas.txt";

    private ProfileApi() {
    }

    static void register(ApiServer s) {
        s.route("api/User/getUserInfo", ProfileApi::userInfo);
        s.route("api/User/attention", ProfileApi::attention);
        s.route("api/User/getUserAttentionList", call -> people(call, "user_id", "parent_id"));
        s.route("api/User/getUserFansList", call -> people(call, "parent_id", "user_id"));
        s.route("api/User/getDynamic", call -> withAuthors(call.page(newest(
                Store.where("dynamics", "user_id", call.require("user_id", "用户不存在")), "dynamic_id"))));
        s.route("api/User/getUserNews", call -> news(call.page(newest(
                Store.where("news", "user_id", call.require("user_id", "用户不存在")), "news_id"))));
        s.route("api/User/getUserVedio", call -> videos(call, call.page(newest(
                Store.where("videos", "user_id", call.require("user_id", "用户不存在")), "vid"))));
        s.route("api/PlayBack/getPaybackList", ProfileApi::playbacks);
        s.route("api/User/getBrowseList", call -> mine(call, "browses", "browse_type", "browse_id"));
        s.route("api/User/getCollectList", call -> mine(call, "collects", "target_type", "collect_id"));
        s.route("api/User/UpdateUserInfo", ProfileApi::updateUser);
        s.route("api/Personal/message_list", call -> call.page(newest(
                Store.where("messages", "user_id", id(call.requireUser())), "message_id")));
        s.route("api/User/getUserFeedback", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : call.page(newest(Store.where("feedbacks", "user_id", id(call.requireUser())), "feedback_id"))) {
                rows.add(feedback(row));
            }
            return rows;
        });
        s.route("api/User/addUserFeedback", ProfileApi::addFeedback);
        s.route("api/Personal/getCommonProblemList", call -> call.page(Store.table("problems")));
        s.route("api/PublicApi/get_upload_policy", ProfileApi::uploadPolicy);
    }

    private static String id(JsonObject user) {
        return user.get("user_id").getAsString();
    }

    /** The user with the id; refused when there is none. */
    static JsonObject user(String userId) {
        JsonObject user = Store.find("users", "user_id", userId);
        if (user == null) {
            throw new ApiError("用户不存在");
        }
        return user;
    }

    /** Adds the user's numbers of fans (fans_count) and of follows (care_count). */
    static void addFollowCounts(JsonObject data, String userId) {
        data.addProperty("fans_count", Store.where("attentions", "parent_id", userId).size());
        data.addProperty("care_count", Store.where("attentions", "user_id", userId).size());
    }

    /** The follow of parentId by userId (its "attentions" row), or null. */
    static JsonObject attention(String userId, String parentId) {
        for (JsonObject row : Store.where("attentions", "user_id", userId)) {
            if (row.get("parent_id").getAsString().equals(parentId)) {
                return row;
            }
        }
        return null;
    }

    /** The asker's follow of the user (its attention_id), 0 when none or not logged in. */
    static long followId(JsonObject me, String userId) {
        JsonObject attention = me == null ? null : attention(id(me), userId);
        return attention == null ? 0 : attention.get("attention_id").getAsLong();
    }

    /** A copy of the rows, the highest id first. */
    private static List<JsonObject> newest(List<JsonObject> rows, String idKey) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> Long.compare(b.get(idKey).getAsLong(), a.get(idKey).getAsLong()));
        return sorted;
    }

    /** Copies of the rows with their author's nick_name and head_img. */
    private static List<JsonObject> withAuthors(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject copy = row.deepCopy();
            JsonObject author = Store.find("users", "user_id", row.get("user_id").getAsString());
            if (author != null) {
                copy.add("nick_name", author.get("nick_name"));
                copy.add("head_img", author.get("head_img"));
            }
            out.add(copy);
        }
        return out;
    }

    /** Headlines with their authors and how long ago they came (as the headline lists show it). */
    private static List<JsonObject> news(List<JsonObject> rows) {
        List<JsonObject> out = withAuthors(rows);
        for (JsonObject news : out) {
            if (news.has("create_time") && !news.has("interval_time")) {
                news.addProperty("interval_time", HeadlineApi.age(news));
            }
        }
        return out;
    }

    /** Videos with their authors, whether the asker follows each author, and the cover twice. */
    private static List<JsonObject> videos(ApiCall call, List<JsonObject> rows) {
        List<JsonObject> out = withAuthors(rows);
        for (JsonObject video : out) {
            video.addProperty("attention_id", followId(call.user(), video.get("user_id").getAsString()));
            if (!video.has("newbackplay_img") && video.has("backplay_img")) {
                video.add("newbackplay_img", video.get("backplay_img"));
            }
        }
        return out;
    }

    private static Object userInfo(ApiCall call) {
        JsonObject user = user(call.require("user_id", "用户不存在"));
        String id = id(user);
        JsonObject data = Store.pick(user, "user_id", "nick_name", "head_img", "user_des", "user_type");
        addFollowCounts(data, id);
        JsonObject room = Store.find("live_rooms", "user_id", id);
        data.addProperty("live_id", room == null ? 0 : room.get("live_id").getAsInt());
        data.addProperty("attention_sign", followId(call.user(), id) > 0 ? 1 : 0);
        return data;
    }

    /** Follows the user (parent_id), or unfollows them when already following. */
    private static Object attention(ApiCall call) {
        JsonObject me = call.requireUser();
        String parentId = id(user(call.require("parent_id", "用户不存在")));
        if (parentId.equals(id(me))) {
            throw new ApiError("不能关注自己");
        }
        long attentionId = followId(call.user(), parentId);
        if (attentionId > 0) {
            Store.delete("attentions", "attention_id", attentionId);
            attentionId = 0;
        } else {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", me.get("user_id").getAsInt());
            row.addProperty("parent_id", Integer.parseInt(parentId));
            attentionId = Store.insert("attentions", "attention_id", row).get("attention_id").getAsLong();
        }
        JsonObject data = new JsonObject();
        data.addProperty("attention_id", attentionId);
        return data;
    }

    /** The users a user follows (side "user_id") or who follow them (side "parent_id"), newest first. */
    private static Object people(ApiCall call, String side, String other) {
        String id = id(user(call.require("user_id", "用户不存在")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : call.page(newest(Store.where("attentions", side, id), "attention_id"))) {
            JsonObject person = Store.find("users", "user_id", row.get(other).getAsString());
            if (person != null) {
                String personId = id(person);
                JsonObject data = Store.pick(person, "user_id", "nick_name", "head_img", "user_des");
                data.addProperty("article_count", Store.where("news", "user_id", personId).size());
                data.addProperty("vedio_count", Store.where("videos", "user_id", personId).size());
                data.addProperty("attention_id", followId(call.user(), personId));
                out.add(data);
            }
        }
        return out;
    }

    /** A room's shown playbacks, newest first, with the room owner's name and avatar. */
    private static Object playbacks(ApiCall call) {
        String liveId = call.require("live_id", "直播间不存在");
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject row : Store.where("playbacks", "live_id", liveId)) {
            if (!row.has("is_display") || row.get("is_display").getAsInt() != 0) {
                shown.add(row);
            }
        }
        JsonObject room = Store.find("live_rooms", "live_id", liveId);
        JsonObject owner = room == null ? null : Store.find("users", "user_id", room.get("user_id").getAsString());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : call.page(newest(shown, "playback_id"))) {
            JsonObject copy = row.deepCopy();
            if (owner != null) {
                copy.add("nick_name", owner.get("nick_name"));
                copy.add("head_img", owner.get("head_img"));
            }
            out.add(copy);
        }
        return out;
    }

    /**
     * The asking user's browse history or collections of one kind (browse_type 1 / target_type 11:
     * headlines; otherwise videos), newest first and each once, as the news or video rows they
     * point at.
     */
    private static Object mine(ApiCall call, String table, String kindKey, String idKey) {
        String kind = call.require(kindKey, "参数错误");
        boolean news = kind.equals("1") || kind.equals("11");
        List<JsonObject> targets = new ArrayList<>();
        for (JsonObject row : newest(Store.where(table, "user_id", id(call.requireUser())), idKey)) {
            JsonObject target = row.get(kindKey).getAsString().equals(kind)
                    ? Store.find(news ? "news" : "videos", news ? "news_id" : "vid", row.get("target_id").getAsString()) : null;
            if (target != null && !targets.contains(target)) {
                targets.add(target);
            }
        }
        return news ? news(call.page(targets)) : videos(call, call.page(targets));
    }

    /** Saves the asking user's profile fields and answers with their profile as getMyUser does. */
    private static Object updateUser(ApiCall call) {
        JsonObject me = call.requireUser();
        String nickName = call.param("nick_name");
        if (nickName.isEmpty() || nickName.equals("null")) {
            throw new ApiError("昵称不能为空");
        }
        for (String key : new String[] {"nick_name", "head_img", "user_des", "sex", "birthday"}) {
            if (call.params().containsKey(key)) {
                me.addProperty(key, call.param(key).equals("null") ? "" : call.param(key));
            }
        }
        Map<String, String> names = null;
        for (String key : new String[] {"province", "city", "district"}) {
            int code = call.integer(key, 0);
            if (call.params().containsKey(key) && (!me.has(key) || me.get(key).getAsInt() != code)) {
                names = names == null ? areaNames() : names;
                me.addProperty(key, code);
                me.addProperty(key + "_name", code == 0 ? "" : names.getOrDefault(String.valueOf(code), ""));
            }
        }
        JsonObject data = Store.pick(me, "user_id", "nick_name", "head_img", "user_type", "user_des", "sex", "birthday",
                "province", "city", "district", "province_name", "city_name", "district_name");
        String id = id(me);
        addFollowCounts(data, id);
        data.addProperty("dynamic_count", Store.where("dynamics", "user_id", id).size());
        data.addProperty("vedio_count", Store.where("videos", "user_id", id).size());
        data.add("follow", new JsonArray());
        return data;
    }

    /** Area code to name, from the app's area list (none when it can't be read). */
    private static Map<String, String> areaNames() {
        Map<String, String> names = new HashMap<>();
        try {
            for (String line : Files.readAllLines(Paths.get(AREAS), StandardCharsets.UTF_8)) {
                String[] parts = line.trim().split(" ", 2);
                if (!line.startsWith("#") && parts.length == 2) {
                    names.put(parts[0], parts[1]);
                }
            }
        } catch (IOException e) {
            System.err.println("API server stand-in: no area names (" + e + ")");
        }
        return names;
    }

    /** A feedback row as the chat shows it: the sender's name and avatar (the user's for theirs). */
    private static JsonObject feedback(JsonObject row) {
        JsonObject data = row.deepCopy();
        JsonObject user = Store.find("users", "user_id", row.get("user_id").getAsString());
        boolean theirs = row.get("feedback_type").getAsInt() == 1 && user != null;
        data.add("nick_name", theirs ? user.get("nick_name") : new JsonPrimitive("觉富客服"));
        data.add("head_img", theirs ? user.get("head_img") : new JsonPrimitive(""));
        return data;
    }

    private static Object addFeedback(ApiCall call) {
        JsonObject me = call.requireUser();
        JsonObject row = new JsonObject();
        row.addProperty("user_id", me.get("user_id").getAsInt());
        row.addProperty("feedback_type", call.integer("feedback_type", 1));
        row.addProperty("feedback_des", call.require("feedback_des", "请输入反馈内容"));
        row.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        return feedback(Store.insert("feedbacks", "feedback_id", row));
    }

    /** A short-lived upload key for the logged-in user, for the folder and bucket the setting names. */
    private static Object uploadPolicy(ApiCall call) {
        call.requireUser();
        JsonObject data = Store.pick(Store.setting("upload_policy"), "bucket", "dir", "host");
        data.addProperty("AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        data.addProperty("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        data.addProperty("SecurityToken", UUID.randomUUID().toString());
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        data.addProperty("Expiration", iso.format(new Date(System.currentTimeMillis() + 3600_000L)));
        return data;
    }
}
