// Part of the API server stand-in (the app's own server can't be had): live rooms, seen and run.
package com.dralavan.juefuwenhua.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The audience room (enter, anchor, viewers and ranking, chat, gifts, follow, goods, playbacks,
 * status, IM signature, a viewer's card, leave) and the anchor's side (verification: status and
 * application; the room's title; going on and off the air; the chat group's id) and publishing a
 * recorded video (upload key; the video joins "videos", is_education 0 or 1), the anchor's room
 * and playbacks edited (room info and edit, playback list, show/hide, delete, edit, add, the
 * videos to add from) and reports ("reports": report_type, out_sys_id, report_content,
 * report_images) on the collections
 * "live_rooms" (live_id, user_id of the anchor, title, describe, topic, bg_img, cate_id, room_no,
 * groupid, rtmp/http/hlsPullUrl, pushUrl, c_status 1 live / 0 not, online_num), "live_viewers"
 * (live_id, user_id, gift_amount given in the room), "live_chats" (chat_id, live_id, user_id,
 * chat_type 1 text / 2 gift, msg, gift_icon, add_time), "gifts" (gift_id, title, gift_img, price),
 * "live_gifts" (a gift given: live_id, user_id, anchor_id, gift_id, price), "live_goods" (an
 * anchor's goods shown in the room), "playbacks" (playback_id, user_id, vedio_name, vedio_path,
 * backplay_img, des, is_display) and AccountApi's "anchor_applies" (a user's verification:
 * review_stage, review_name, cate_id, troupe_name, detail_content, review_imgs, review_reason,
 * submit_time, is_education). Follows go to AccountApi's "attentions"; money is the users' "balance" (senders)
 * and "gifts_amount" (anchors).
 */
final class LiveRoomApi {
    private LiveRoomApi() {
    }

    static void register(ApiServer s) {
        s.route("api/LiveRoom/intolive", LiveRoomApi::intoLive);
        s.route("api/LiveRoom/endlive", LiveRoomApi::leaveLive);
        s.route("api/LiveRoom/anchorinfo", LiveRoomApi::anchorInfo);
        s.route("api/LiveRoom/statuslive", call -> {
            JsonObject room = room(call);
            JsonObject data = new JsonObject();
            data.add("review_stage", room.get("c_status"));
            JsonObject me = call.user();
            // Only the room's anchor is told where to push.
            data.addProperty("pushUrl", me != null && id(me).equals(room.get("user_id").getAsString())
                    ? room.get("pushUrl").getAsString() : "");
            return data;
        });
        s.route("api/LiveRoom/liveroom_viewer_list", call -> viewers(call, room(call)));
        s.route("api/Anchor/anchor_online_list", call -> viewers(call, room(call)));
        s.route("api/LiveRoom/historyMsgList", LiveRoomApi::chats);
        s.route("api/LiveRoom/sendMsg", call -> {
            JsonObject me = call.requireUser();
            JsonObject room = room(call);
            return chat(room, me, 1, call.require("msg", "请输入聊天内容"), "");
        });
        s.route("api/LiveRoom/giftList", call -> Store.table("gifts"));
        s.route("api/LiveRoom/sendGift", LiveRoomApi::sendGift);
        s.route("api/LiveRoom/attention", LiveRoomApi::follow);
        s.route("Follow/cancerAttention", LiveRoomApi::unfollow);
        s.route("api/LiveRoom/liveGoodList", LiveRoomApi::goods);
        s.route("api/ShopLive/viewerLiveGoodList", call -> call.page(Store.where("live_goods", "user_id", anchorId(call))));
        s.route("api/LiveRoom/paybackList", call -> {
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject row : Store.where("playbacks", "user_id", anchorId(call))) {
                if (row.get("is_display").getAsInt() == 1) {
                    JsonObject item = Store.pick(row, "playback_id", "backplay_img", "vedio_path", "des");
                    item.add("title", row.get("vedio_name"));
                    shown.add(item);
                }
            }
            return call.page(shown);
        });
        s.route("api/PublicApi/genImsin", call -> {
            String id = id(call.requireUser());
            JsonObject data = new JsonObject();
            data.addProperty("user", "user_" + id);
            data.addProperty("sin", "sig_" + id);
            return data;
        });
        s.route("api/LiveRoom/userinfo", call -> card(ProfileApi.user(call.require("user_id", "用户不存在")), call.user()));

        s.route("api/Anchor/anchor_apply", LiveRoomApi::apply);
        s.route("api/Anchor/edit_live_title", call -> {
            ownRoom(call.requireUser()).addProperty("title", call.require("title", "请输入直播标题"));
            return true;
        });
        s.route("api/Anchor/start_live", LiveRoomApi::startLive);
        s.route("api/Anchor/upGroupid", call -> {
            JsonObject room = ownRoom(call.requireUser());
            room.addProperty("groupid", call.require("groupid", "聊天室不存在"));
            return room.get("live_id");
        });
        s.route("api/Anchor/end_live", call -> {
            JsonObject room = ownRoom(call.requireUser());
            int viewers = room.get("online_num").getAsInt();
            room.addProperty("c_status", 0);
            room.addProperty("online_num", 0);
            Store.delete("live_viewers", "live_id", room.get("live_id").getAsString());
            return viewers;
        });

        s.route("api/PublicApi/getVedioUploadKey", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("key", "vod-" + id(call.requireUser()) + "-" + Long.toHexString(System.nanoTime()));
            return data;
        });
        s.route("api/Vedio/publixTalentVedio", call -> publishVideo(call, 0));
        s.route("api/Vedio/publiEducationVedio", call -> publishVideo(call, 1));

        s.route("api/User/addUserReport", call -> {
            JsonObject report = new JsonObject();
            JsonObject user = call.user();
            report.addProperty("user_id", user == null ? 0 : user.get("user_id").getAsInt());
            report.addProperty("report_type", call.integer("report_type", 0));
            report.addProperty("out_sys_id", call.integer("out_sys_id", 0));
            report.addProperty("report_content", call.require("report_content", "请填写举报内容"));
            report.add("report_images", indexed(call, "report_images"));
            return Store.insert("reports", "report_id", report).get("report_id");
        });
        s.route("api/Live/EducationLive", call -> {
            JsonObject apply = Store.find("anchor_applies", "user_id", call.require("user_id", "用户不存在"));
            JsonObject item = new JsonObject();
            item.addProperty("is_education", apply != null && apply.has("is_education") ? apply.get("is_education").getAsInt() : 0);
            JsonArray data = new JsonArray();
            data.add(item);
            return data;
        });
        s.route("api/Personal/live_info", call -> liveInfo(verifiedRoom(call.requireUser())));
        s.route("api/Personal/liveEdit", LiveRoomApi::editRoom);
        s.route("api/PlayBack/paybackList", call -> {
            JsonObject user = call.requireUser();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject row : call.page(Store.where("playbacks", "user_id", id(user)))) {
                found.add(playback(row, user));
            }
            return found;
        });
        s.route("api/PlayBack/is_display", call -> {
            JsonObject playback = ownPlayback(call, call.param("playback_id"));
            playback.addProperty("is_display", 1 - playback.get("is_display").getAsInt());
            playback.addProperty("flag", 0);
            return Store.pick(playback, "is_display");
        });
        s.route("api/PlayBack/delplay", call -> {
            List<JsonObject> gone = new ArrayList<>();
            for (JsonElement playbackId : indexed(call, "playback_id")) {
                gone.add(ownPlayback(call, playbackId.getAsString()));
            }
            Store.table("playbacks").removeAll(gone);
            return gone.size();
        });
        s.route("api/PlayBack/editplay", call -> {
            JsonObject playback = ownPlayback(call, call.param("playback_id"));
            String name = call.param("vedio_name").isEmpty() ? call.param("title") : call.param("vedio_name");
            playback.addProperty("vedio_name", name.isEmpty() ? playback.get("vedio_name").getAsString() : name);
            for (String key : new String[] {"backplay_img", "des", "vedio_path", "vid"}) {
                if (!call.param(key).isEmpty()) {
                    playback.addProperty(key, call.param(key));
                }
            }
            return true;
        });
        s.route("api/PlayBack/addplay", call -> {
            JsonObject user = call.requireUser();
            JsonObject playback = new JsonObject();
            playback.add("user_id", user.get("user_id"));
            playback.add("live_id", verifiedRoom(user).get("live_id"));
            playback.addProperty("vedio_name", call.require("title", "请填写标题"));
            playback.addProperty("vedio_path", call.require("vedio_path", "请选择视频"));
            playback.addProperty("vid", call.param("vid"));
            playback.addProperty("backplay_img", call.param("backplay_img"));
            playback.addProperty("des", call.param("des"));
            playback.addProperty("file_id", "");
            playback.addProperty("is_display", 1);
            playback.addProperty("flag", 0);
            playback.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return Store.insert("playbacks", "playback_id", playback).get("playback_id");
        });
        s.route("api/PlayBack/hisList", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject video : Store.where("videos", "user_id", id(call.requireUser()))) {
                JsonObject item = Store.pick(video, "vid", "vedio_path");
                item.add("video_name", video.get("vedio_name"));
                found.add(item);
            }
            return found;
        });
    }

    /** 2017: the anchor's room as its edit form shows it, with its default playback and category. */
    private static JsonObject liveInfo(JsonObject room) {
        JsonObject anchor = ProfileApi.user(room.get("user_id").getAsString());
        JsonObject data = Store.pick(room, "title", "describe", "bg_img", "cate_id", "vedio_id");
        data.add("head_img", anchor.get("head_img"));
        data.add("live_nick_name", anchor.get("nick_name"));
        JsonObject playback = Store.find("playbacks", "playback_id", room.get("vedio_id").getAsString());
        data.addProperty("vedio_name", playback == null ? "" : playback.get("vedio_name").getAsString());
        data.addProperty("vedio_path", playback == null ? "" : playback.get("vedio_path").getAsString());
        JsonObject cate = Store.find("live_cates", "cate_id", room.get("cate_id").getAsString());
        data.addProperty("cate_name", cate == null ? "" : cate.get("cate_name").getAsString());
        return data;
    }

    /** 12012/2015: the anchor edits the room; detail_content is its description unless describe comes too. */
    private static Object editRoom(ApiCall call) {
        JsonObject room = verifiedRoom(call.requireUser());
        room.addProperty("title", call.require("title", "请填写标题"));
        String describe = call.param("describe").isEmpty() ? call.param("detail_content") : call.param("describe");
        room.addProperty("describe", describe);
        room.addProperty("detail_content", call.param("detail_content"));
        if (call.param("cate_id").matches("[1-9][0-9]*")) {
            room.addProperty("cate_id", Integer.parseInt(call.param("cate_id")));
        }
        if (call.param("vedio_id").matches("[0-9]+")) {
            room.addProperty("vedio_id", Integer.parseInt(call.param("vedio_id")));
        }
        if (!call.param("bg_img").isEmpty()) {
            room.addProperty("bg_img", call.param("bg_img"));
        }
        return true;
    }

    /** A playback row as the playback lists read it (12011 and 2007). */
    private static JsonObject playback(JsonObject row, JsonObject owner) {
        JsonObject item = Store.pick(row, "playback_id", "flag", "is_display", "file_id", "vedio_path", "create_time",
                "vedio_name", "backplay_img", "des", "vid");
        item.add("title", row.get("vedio_name"));
        item.add("nick_name", owner.get("nick_name"));
        item.add("head_img", owner.get("head_img"));
        return item;
    }

    /** The asking user's playback; refused when it is not theirs. */
    private static JsonObject ownPlayback(ApiCall call, String playbackId) {
        JsonObject playback = Store.find("playbacks", "playback_id", playbackId);
        if (playback == null || !playback.get("user_id").getAsString().equals(id(call.requireUser()))) {
            throw new ApiError("回放不存在");
        }
        return playback;
    }

    /** The values of the parameters key[0], key[1], … */
    private static JsonArray indexed(ApiCall call, String key) {
        JsonArray values = new JsonArray();
        for (int i = 0; !call.param(key + "[" + i + "]").isEmpty(); i++) {
            values.add(call.param(key + "[" + i + "]"));
        }
        return values;
    }

    /** A verified anchor's own room; refused for anyone else. */
    private static JsonObject verifiedRoom(JsonObject user) {
        JsonObject apply = Store.find("anchor_applies", "user_id", id(user));
        if (apply == null || apply.get("review_stage").getAsInt() != 1) {
            throw new ApiError("请先完成实名认证");
        }
        return ownRoom(user);
    }

    /** 14017/14018: a recorded video joins "videos" (as a teaching video for is_education 1). */
    private static Object publishVideo(ApiCall call, int isEducation) {
        JsonObject user = call.requireUser();
        JsonObject video = new JsonObject();
        video.add("user_id", user.get("user_id"));
        video.addProperty("cate_id", call.integer("cate_id", 0));
        video.addProperty("vedio_name", call.require("vedio_name", "请输入视频标题"));
        video.addProperty("vedio_path", call.require("vedio_path", "请先上传视频"));
        video.addProperty("backplay_img", call.param("backplay_img"));
        video.addProperty("newbackplay_img", "");
        video.addProperty("play_time", call.param("play_time"));
        for (String count : new String[] {"like_count", "play_count", "comment_count", "share_count"}) {
            video.addProperty(count, 0);
        }
        video.addProperty("is_education", isEducation);
        video.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        return Store.insert("videos", "vid", video).get("vid");
    }

    /** 4001: applies (again) to be an anchor; the application waits for review. */
    private static Object apply(ApiCall call) {
        JsonObject user = call.requireUser();
        String name = call.require("review_name", "请输入真实姓名");
        if (!call.param("cate_id").matches("[1-9][0-9]*")) {
            throw new ApiError("请选择直播分类");
        }
        JsonArray images = indexed(call, "review_imgs");
        if (images.size() == 0) {
            throw new ApiError("请上传证件照片");
        }
        JsonObject apply = Store.find("anchor_applies", "user_id", id(user));
        if (apply == null) {
            apply = new JsonObject();
            apply.addProperty("user_id", user.get("user_id").getAsInt());
            Store.table("anchor_applies").add(apply);
        } else if (apply.get("review_stage").getAsInt() >= 0) {
            throw new ApiError(apply.get("review_stage").getAsInt() == 0 ? "认证审核中，请耐心等待" : "已通过认证");
        }
        apply.addProperty("review_stage", 0);
        apply.addProperty("review_name", name);
        apply.addProperty("cate_id", Integer.parseInt(call.param("cate_id")));
        apply.addProperty("troupe_id", Integer.parseInt(call.param("cate_id")));
        apply.addProperty("troupe_name", call.param("troupe_name"));
        apply.addProperty("cate_name", call.param("troupe_name"));
        apply.addProperty("detail_content", call.param("detail_content"));
        apply.addProperty("is_education", call.integer("is_education", 0));
        apply.addProperty("review_reason", "");
        apply.add("review_imgs", images);
        apply.addProperty("submit_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return true;
    }

    /** 4002: a verified anchor's room goes on the air (made on the first time). */
    private static Object startLive(ApiCall call) {
        JsonObject user = call.requireUser();
        JsonObject apply = Store.find("anchor_applies", "user_id", id(user));
        JsonObject room = verifiedRoom(user);
        room.addProperty("c_status", 1);
        room.addProperty("online_num", 0);
        Store.delete("live_viewers", "live_id", room.get("live_id").getAsString());
        JsonObject data = Store.pick(room, "title", "topic", "describe", "room_no", "groupid", "online_num",
                "pushUrl", "rtmpPullUrl", "httpPullUrl", "hlsPullUrl");
        for (String key : new String[] {"review_stage", "review_name", "review_reason", "detail_content", "submit_time", "review_imgs", "troupe_name"}) {
            data.add(key, apply.get(key));
        }
        JsonObject card = card(user, null);
        for (String key : new String[] {"user_id", "nick_name", "head_img", "sex", "xyh", "distance", "fans_count", "care_count", "gifts_amount", "current_city_name"}) {
            data.add(key, card.get(key));
        }
        JsonObject share = new JsonObject();
        share.add("title", room.get("title"));
        share.add("detail", room.get("describe"));
        share.add("image", room.get("bg_img"));
        share.addProperty("link", call.url("live/" + room.get("live_id").getAsString()));
        data.add("share_info", share);
        return data;
    }

    /** The anchor's own room, made (off the air) when they have none. */
    private static JsonObject ownRoom(JsonObject anchor) {
        JsonObject room = Store.find("live_rooms", "user_id", id(anchor));
        if (room == null) {
            room = new JsonObject();
            room.add("user_id", anchor.get("user_id"));
            room.addProperty("title", text(anchor, "nick_name") + "的直播间");
            room.addProperty("describe", "");
            room.addProperty("topic", "");
            room.add("bg_img", anchor.get("head_img"));
            JsonObject apply = Store.find("anchor_applies", "user_id", id(anchor));
            room.addProperty("cate_id", apply == null ? 0 : apply.get("cate_id").getAsInt());
            room.addProperty("groupid", "");
            room.addProperty("c_status", 0);
            room.addProperty("online_num", 0);
            room.addProperty("vedio_id", 0);
            Store.insert("live_rooms", "live_id", room);
            String no = room.get("live_id").getAsString();
            room.addProperty("room_no", String.valueOf(100000 + room.get("live_id").getAsInt()));
            room.addProperty("rtmpPullUrl", "rtmp://live.juefu.example/live/room" + no);
            room.addProperty("httpPullUrl", "http://live.juefu.example/live/room" + no + ".flv");
            room.addProperty("hlsPullUrl", "http://live.juefu.example/live/room" + no + ".m3u8");
            room.addProperty("pushUrl", "rtmp://push.juefu.example/live/room" + no);
        }
        return room;
    }

    /** 4005: a viewer enters; the room with its anchor, counts and what to play. */
    private static Object intoLive(ApiCall call) {
        JsonObject room = room(call);
        JsonObject me = call.user();
        room.addProperty("online_num", room.get("online_num").getAsInt() + 1);
        if (me != null && viewer(room, me) == null) {
            JsonObject viewer = new JsonObject();
            viewer.add("live_id", room.get("live_id"));
            viewer.addProperty("user_id", Integer.parseInt(id(me)));
            viewer.addProperty("gift_amount", 0);
            Store.table("live_viewers").add(viewer);
        }
        JsonObject anchor = ProfileApi.user(room.get("user_id").getAsString());
        JsonObject data = Store.pick(room, "title", "bg_img", "groupid", "room_no", "online_num", "describe", "topic",
                "rtmpPullUrl", "httpPullUrl", "hlsPullUrl", "c_status");
        data.addProperty("anchor_id", room.get("user_id").getAsInt());
        data.add("live_nick_name", anchor.get("nick_name"));
        data.add("nick_name", anchor.get("nick_name"));
        data.add("face_img", anchor.get("head_img"));
        data.add("sex", anchor.get("sex"));
        data.addProperty("xyh", anchor.get("user_id").getAsInt());
        data.addProperty("current_city_name", text(anchor, "city_name"));
        data.addProperty("troupe_name", troupe(anchor));
        ProfileApi.addFollowCounts(data, id(anchor));
        JsonObject attention = me == null ? null : ProfileApi.attention(id(me), id(anchor));
        data.addProperty("is_attention", attention == null ? 0 : 1);
        data.addProperty("attention_id", attention == null ? 0 : attention.get("attention_id").getAsInt());
        List<JsonObject> gifts = Store.where("live_gifts", "live_id", room.get("live_id").getAsString());
        data.addProperty("gifts_number", gifts.size());
        data.addProperty("gifts_amount", money(sum(gifts, "price")));
        // A playback asked for plays instead of the stream; a room off the air has nothing to play.
        JsonObject playback = call.param("playback_id").isEmpty() ? null : Store.find("playbacks", "playback_id", call.param("playback_id"));
        data.addProperty("playback_id", call.param("playback_id"));
        data.addProperty("defaultUrl", playback != null ? playback.get("vedio_path").getAsString()
                : room.get("c_status").getAsInt() == 1 ? room.get("httpPullUrl").getAsString() : "");
        JsonObject share = new JsonObject();
        share.add("title", room.get("title"));
        share.add("detail", room.get("describe"));
        share.add("image", room.get("bg_img"));
        share.addProperty("link", call.url("live/" + room.get("live_id").getAsString()));
        data.add("share_info", share);
        return data;
    }

    /** 12031: a viewer leaves. */
    private static Object leaveLive(ApiCall call) {
        JsonObject room = room(call);
        room.addProperty("online_num", Math.max(0, room.get("online_num").getAsInt() - 1));
        JsonObject me = call.user();
        if (me != null) {
            Store.table("live_viewers").remove(viewer(room, me));
        }
        return true;
    }

    /** 4010: the anchor of the room (or of anchor_id). */
    private static Object anchorInfo(ApiCall call) {
        JsonObject anchor = ProfileApi.user(anchorId(call));
        JsonObject data = Store.pick(anchor, "sex");
        data.add("live_nick_name", anchor.get("nick_name"));
        data.add("face_img", anchor.get("head_img"));
        data.addProperty("describe", text(anchor, "user_des"));
        ProfileApi.addFollowCounts(data, id(anchor));
        JsonObject room = Store.find("live_rooms", "user_id", id(anchor));
        data.addProperty("online_num", room == null ? 0 : room.get("online_num").getAsInt());
        data.addProperty("live_star", Store.where("live_gifts", "anchor_id", id(anchor)).size());
        data.addProperty("detail_url", call.url("user/" + id(anchor)));
        return data;
    }

    /** 4004, 4014, 12013: the room's viewers, the most generous first. */
    private static Object viewers(ApiCall call, JsonObject room) {
        List<JsonObject> rows = new ArrayList<>(Store.where("live_viewers", "live_id", room.get("live_id").getAsString()));
        rows.sort(Comparator.comparingDouble((JsonObject row) -> row.get("gift_amount").getAsDouble()).reversed());
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : call.page(rows)) {
            JsonObject user = ProfileApi.user(row.get("user_id").getAsString());
            JsonObject item = Store.pick(user, "user_id", "nick_name", "head_img");
            item.add("face_img", user.get("head_img"));
            item.add("gift_amount", row.get("gift_amount"));
            found.add(item);
        }
        return found;
    }

    /** 4016: the room's chat, newest first (the app turns it round). */
    private static Object chats(ApiCall call) {
        List<JsonObject> rows = new ArrayList<>(Store.where("live_chats", "live_id", room(call).get("live_id").getAsString()));
        Collections.reverse(rows);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : call.page(rows)) {
            found.add(chatItem(row));
        }
        return found;
    }

    private static JsonObject chat(JsonObject room, JsonObject from, int type, String msg, String giftIcon) {
        JsonObject row = new JsonObject();
        row.add("live_id", room.get("live_id"));
        row.addProperty("user_id", Integer.parseInt(id(from)));
        row.addProperty("chat_type", type);
        row.addProperty("msg", msg);
        row.addProperty("gift_icon", giftIcon);
        row.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return chatItem(Store.insert("live_chats", "chat_id", row));
    }

    private static JsonObject chatItem(JsonObject row) {
        JsonObject user = ProfileApi.user(row.get("user_id").getAsString());
        JsonObject item = Store.pick(row, "chat_id", "chat_type", "user_id", "msg", "gift_icon", "add_time");
        item.add("nickname", user.get("nick_name"));
        item.add("avatar", user.get("head_img"));
        return item;
    }

    /** 4009: a viewer gives the anchor a gift from their balance, refused without enough. */
    private static Object sendGift(ApiCall call) {
        JsonObject me = call.requireUser();
        JsonObject room = room(call);
        JsonObject gift = Store.find("gifts", "gift_id", call.require("gift_id", "请选择礼物"));
        if (gift == null) {
            throw new ApiError("礼物不存在");
        }
        double price = gift.get("price").getAsDouble() * Math.max(1, call.integer("num", 1));
        double balance = AccountApi.balance(me);
        if (balance < price) {
            throw new ApiError("余额不足，请先充值");
        }
        me.addProperty("balance", balance - price);
        JsonObject anchor = ProfileApi.user(room.get("user_id").getAsString());
        anchor.addProperty("gifts_amount", (anchor.has("gifts_amount") ? anchor.get("gifts_amount").getAsDouble() : 0) + price);
        JsonObject viewer = viewer(room, me);
        if (viewer != null) {
            viewer.addProperty("gift_amount", viewer.get("gift_amount").getAsDouble() + price);
        }
        JsonObject given = new JsonObject();
        given.add("live_id", room.get("live_id"));
        given.addProperty("user_id", Integer.parseInt(id(me)));
        given.add("anchor_id", room.get("user_id"));
        given.add("gift_id", gift.get("gift_id"));
        given.addProperty("price", price);
        given.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        Store.insert("live_gifts", "live_gift_id", given);
        chat(room, me, 2, "送出了" + gift.get("title").getAsString(), gift.get("gift_img").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("balance", money(balance - price));
        return data;
    }

    /** 4012: follows the anchor. */
    private static Object follow(ApiCall call) {
        String me = id(call.requireUser());
        String anchor = anchorId(call);
        if (me.equals(anchor)) {
            throw new ApiError("不能关注自己");
        }
        JsonObject attention = ProfileApi.attention(me, anchor);
        if (attention == null) {
            attention = new JsonObject();
            attention.addProperty("user_id", Integer.parseInt(me));
            attention.addProperty("parent_id", Integer.parseInt(anchor));
            Store.insert("attentions", "attention_id", attention);
        }
        JsonObject data = new JsonObject();
        data.add("attention_id", attention.get("attention_id"));
        data.addProperty("attention_count", Store.where("attentions", "parent_id", anchor).size());
        return data;
    }

    /** 4013: stops following (the attention_id, or the anchor). */
    private static Object unfollow(ApiCall call) {
        String me = id(call.requireUser());
        JsonObject attention = call.param("attention_id").isEmpty() || call.param("attention_id").equals("0")
                ? ProfileApi.attention(me, anchorId(call)) : Store.find("attentions", "attention_id", call.param("attention_id"));
        if (attention == null || !attention.get("user_id").getAsString().equals(me)) {
            throw new ApiError("未关注");
        }
        Store.table("attentions").remove(attention);
        JsonObject data = new JsonObject();
        data.addProperty("attention_id", "");
        data.addProperty("attention_count", Store.where("attentions", "parent_id", attention.get("parent_id").getAsString()).size());
        return data;
    }

    /** 4017: the anchor's goods, as the room's product cards. */
    private static Object goods(ApiCall call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : call.page(Store.where("live_goods", "user_id", anchorId(call)))) {
            JsonObject item = new JsonObject();
            item.add("item_id", row.get("goods_id"));
            item.addProperty("num", 1);
            item.add("title", row.get("goods_name"));
            item.add("pic_url", row.get("original_img"));
            item.add("price", row.get("goods_price"));
            item.add("original_price", row.get("market_price"));
            item.add("basic_sales", row.get("sales_count"));
            item.addProperty("is_show_sale", 1);
            found.add(item);
        }
        return found;
    }

    /** 12004: a user's card as another user (or nobody) sees it. */
    static JsonObject card(JsonObject user, JsonObject seenBy) {
        String id = id(user);
        JsonObject data = Store.pick(user, "user_id", "nick_name", "head_img", "sex");
        data.addProperty("user_des", text(user, "user_des"));
        data.addProperty("current_city_name", text(user, "city_name"));
        data.addProperty("xyh", user.get("user_id").getAsInt());
        data.addProperty("troupe_name", troupe(user));
        data.addProperty("distance", 0);
        ProfileApi.addFollowCounts(data, id);
        data.addProperty("is_attention", seenBy != null && ProfileApi.attention(id(seenBy), id) != null ? 1 : 0);
        List<JsonObject> received = Store.where("live_gifts", "anchor_id", id);
        List<JsonObject> sent = Store.where("live_gifts", "user_id", id);
        data.addProperty("gifts_number", received.size());
        data.addProperty("gifts_amount", money(sum(received, "price")));
        data.addProperty("send_gift_number", sent.size());
        data.addProperty("send_gift_amount", money(sum(sent, "price")));
        return data;
    }

    /** The room the "live_id" parameter names; refused when there is none. */
    static JsonObject room(ApiCall call) {
        JsonObject room = Store.find("live_rooms", "live_id", call.require("live_id", "直播间不存在"));
        if (room == null) {
            throw new ApiError("直播间不存在");
        }
        return room;
    }

    /** The anchor the call means: "anchor_id", else the anchor of "live_id". */
    private static String anchorId(ApiCall call) {
        String anchor = call.param("anchor_id");
        return anchor.isEmpty() || anchor.equals("0") ? room(call).get("user_id").getAsString() : anchor;
    }

    static String id(JsonObject user) {
        return user.get("user_id").getAsString();
    }

    private static JsonObject viewer(JsonObject room, JsonObject user) {
        for (JsonObject row : Store.where("live_viewers", "live_id", room.get("live_id").getAsString())) {
            if (row.get("user_id").getAsString().equals(id(user))) {
                return row;
            }
        }
        return null;
    }

    /** The category (troupe) an anchor was verified under, or "". */
    static String troupe(JsonObject user) {
        JsonObject apply = Store.find("anchor_applies", "user_id", id(user));
        return apply == null ? "" : text(apply, "troupe_name");
    }

    static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static double sum(List<JsonObject> rows, String key) {
        double total = 0;
        for (JsonObject row : rows) {
            total += row.get(key).getAsDouble();
        }
        return total;
    }

    static String money(double amount) {
        return String.format(java.util.Locale.ROOT, "%.2f", amount);
    }
}
