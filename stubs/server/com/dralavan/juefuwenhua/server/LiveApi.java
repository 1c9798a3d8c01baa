// Part of the API server stand-in (the app's own server can't be had): live browsing.
package com.dralavan.juefuwenhua.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The live home and lists (categories, hot, pinned and category rooms, slides, notices, the
 * culture ranking), all short videos and deleting one's own, reservations and background music, on
 * the collections "live_cates" (cate_id, cate_name, imgUrl, sort, pid and topname of its group,
 * is_education), "live_rooms" (live_id, user_id of the anchor, cate_id, title, bg_img, room_no,
 * groupid, rtmp/http/hlsPullUrl, c_status 1 live / 0 not, online_num, is_recommend,
 * recommend_index), "live_banners" (banner_id, cate_module_id, cate_id, banner_image, target_type,
 * target_id; EducationApi serves them by cate_module_id), "live_notices", "live_ranking" (user_id,
 * shop_amount), VideoApi's "videos" (vid, user_id, create_time, …), "live_reserves" (reserve_id,
 * user_id of the anchor, reserve_name, start_time, stop_time, backplay_img, tag),
 * "live_reserve_users" (id, reserve_id, user_id) and "live_music" (music_id, music_name,
 * music_author, music_path, is_recommend). Rooms carry their anchor's name and avatar from "users".
 */
final class LiveApi {
    private LiveApi() {
    }

    static void register(ApiServer s) {
        s.route("api/Live/zcate", LiveApi::groupedCates);
        s.route("api/Live/cate", LiveApi::cates);
        s.route("api/Live/slide", call -> {
            List<JsonObject> slides = new ArrayList<>();
            for (JsonObject banner : Store.where("live_banners", "cate_id", call.integer("cate_id", 0))) {
                if (banner.get("cate_module_id").getAsInt() == 0) {
                    slides.add(banner);
                }
            }
            return call.page(slides);
        });
        s.route("api/live/getHostLive", call -> {
            List<JsonObject> live = new ArrayList<>();
            for (JsonObject room : Store.where("live_rooms", "c_status", 1)) {
                live.add(withAnchor(room));
            }
            live.sort(Comparator.comparingInt((JsonObject room) -> room.get("online_num").getAsInt()).reversed());
            return live;
        });
        s.route("api/live/getTopLive", call -> {
            List<JsonObject> pinned = new ArrayList<>();
            for (JsonObject room : Store.where("live_rooms", "is_recommend", 1)) {
                pinned.add(withAnchor(room));
            }
            pinned.sort(Comparator.comparingInt((JsonObject room) -> room.get("recommend_index").getAsInt()).reversed());
            return pinned;
        });
        s.route("api/live/djlive", call -> cards());
        s.route("api/Live/allList_hf", call -> rooms(call.integer("cate_id", 0), ""));
        s.route("api/Live/allList", call -> call.page(rooms(call.integer("cate_id", 0), call.param("search"))));
        s.route("api/Photo/PhotoList", call -> Store.table("live_notices"));
        s.route("api/Finder/user_top", call -> ranking());
        s.route("api/Vedio/getVedioallList", call -> call.page(newest(Store.table("videos"))));
        s.route("api/Vedio/delete_vedio", call -> {
            JsonObject video = Store.find("videos", "vid", call.require("vid", "视频不存在"));
            if (video == null || !video.get("user_id").getAsString().equals(call.param("user_id"))) {
                throw new ApiError("视频不存在");
            }
            return Store.delete("videos", "vid", video.get("vid").getAsString()) > 0;
        });
        s.route("api/Live/getReserveTaskList", call -> {
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject reserve : Store.table("live_reserves")) {
                shown.add(reserveShown(reserve, call.user()));
            }
            shown.sort(Comparator.comparing((JsonObject row) -> row.get("start_time").getAsString()));
            return call.page(shown);
        });
        s.route("api/Live/addReserveVedio", call -> {
            JsonObject me = call.requireUser();
            JsonObject reserve = reserve(call);
            if (reservedBy(reserve, me) != null) {
                throw new ApiError("您已预约");
            }
            JsonObject row = new JsonObject();
            row.add("reserve_id", reserve.get("reserve_id"));
            row.add("user_id", me.get("user_id"));
            Store.insert("live_reserve_users", "id", row);
            JsonObject data = Store.pick(row, "reserve_id", "user_id");
            data.add("push_tag", reserve.get("tag"));
            return data;
        });
        s.route("api/Live/removeReserveVedio", call -> {
            JsonObject row = reservedBy(reserve(call), call.requireUser());
            if (row == null) {
                throw new ApiError("您还没有预约");
            }
            Store.delete("live_reserve_users", "id", row.get("id").getAsString());
            return Store.pick(reserve(call), "reserve_id", "tag");
        });
        s.route("api/Live/getMyReserveTask", call -> {
            JsonObject mine = Store.find("live_reserves", "user_id", call.requireUser().get("user_id").getAsString());
            return mine == null ? null : reserveShown(mine, null);
        });
        s.route("api/Live/addReserveTask", call -> {
            JsonObject me = call.requireUser();
            if (Store.find("live_reserves", "user_id", me.get("user_id").getAsString()) != null) {
                throw new ApiError("您已有直播预约");
            }
            JsonObject reserve = edit(new JsonObject(), call);
            reserve.add("user_id", me.get("user_id"));
            reserve.addProperty("update_flag", 0);
            Store.insert("live_reserves", "reserve_id", reserve);
            reserve.addProperty("tag", "reserve_" + reserve.get("reserve_id").getAsString());
            return reserveShown(reserve, null);
        });
        s.route("api/Live/upReserveTask", call -> {
            JsonObject reserve = reserve(call);
            if (!reserve.get("user_id").equals(call.requireUser().get("user_id"))) {
                throw new ApiError("预约不存在");
            }
            reserve.addProperty("update_flag", 1);
            return reserveShown(edit(reserve, call), null);
        });
        s.route("api/Live/deleteReserveTask", call -> {
            JsonObject reserve = reserve(call);
            if (!reserve.get("user_id").equals(call.requireUser().get("user_id"))) {
                throw new ApiError("预约不存在");
            }
            Store.delete("live_reserve_users", "reserve_id", reserve.get("reserve_id").getAsString());
            return Store.delete("live_reserves", "reserve_id", reserve.get("reserve_id").getAsString()) > 0;
        });
        s.route("api/Live/getMusicList", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject music : Store.table("live_music")) {
                if (music.get("music_name").getAsString().contains(call.param("keyword"))
                        || music.get("music_author").getAsString().contains(call.param("keyword"))) {
                    found.add(music);
                }
            }
            return call.page(found);
        });
        s.route("api/Live/getMusicRecommendList", call -> call.page(Store.where("live_music", "is_recommend", 1)));
    }

    /** The reservation reserve_id names; refused when there is none. */
    private static JsonObject reserve(ApiCall call) {
        JsonObject reserve = Store.find("live_reserves", "reserve_id", call.require("reserve_id", "预约不存在"));
        if (reserve == null) {
            throw new ApiError("预约不存在");
        }
        return reserve;
    }

    /** The user's reservation of it, or null. */
    private static JsonObject reservedBy(JsonObject reserve, JsonObject user) {
        for (JsonObject row : Store.where("live_reserve_users", "reserve_id", reserve.get("reserve_id").getAsString())) {
            if (row.get("user_id").equals(user.get("user_id"))) {
                return row;
            }
        }
        return null;
    }

    /** Sets the name, times and cover sent (a cover only when one is sent); the row. */
    private static JsonObject edit(JsonObject reserve, ApiCall call) {
        reserve.addProperty("reserve_name", call.require("reserve_name", "请填写标题"));
        reserve.addProperty("start_time", call.require("start_time", "请填写开始时间"));
        reserve.addProperty("stop_time", call.require("stop_time", "请填写结束时间"));
        if (!call.param("backplay_img").isEmpty() || !reserve.has("backplay_img")) {
            reserve.addProperty("backplay_img", call.param("backplay_img"));
        }
        return reserve;
    }

    /**
     * A reservation as shown: with its anchor's name and avatar, how many reserved it
     * (reserve_num), whether the asking user did (flag 1) and its share text and address.
     */
    private static JsonObject reserveShown(JsonObject reserve, JsonObject asking) {
        JsonObject shown = reserve.deepCopy();
        JsonObject anchor = Store.find("users", "user_id", reserve.get("user_id").getAsString());
        shown.addProperty("nick_name", anchor == null ? "" : anchor.get("nick_name").getAsString());
        shown.addProperty("head_img", anchor == null ? "" : anchor.get("head_img").getAsString());
        shown.addProperty("reserve_num", Store.where("live_reserve_users", "reserve_id", reserve.get("reserve_id").getAsString()).size());
        shown.addProperty("flag", asking != null && reservedBy(reserve, asking) != null ? 1 : 0);
        shown.addProperty("share_info", "「" + reserve.get("reserve_name").getAsString() + "」" + reserve.get("start_time").getAsString() + " 开播，快来预约");
        shown.addProperty("share_url", "https://www.juefu.example/share/reserve/" + reserve.get("reserve_id").getAsString());
        return shown;
    }

    /**
     * Categories by their sort: without a group (cate_id) or search, the live ones after 推荐
     * (cate_id 0, all rooms); with a group, its categories; a search keeps names holding it.
     */
    private static List<JsonObject> groupedCates(ApiCall call) {
        int group = call.integer("cate_id", 0);
        String search = call.param("search");
        List<JsonObject> found = new ArrayList<>();
        if (group == 0 && search.isEmpty()) {
            JsonObject all = new JsonObject();
            all.addProperty("cate_id", 0);
            all.addProperty("cate_name", "推荐");
            all.addProperty("sort", 0);
            all.addProperty("topname", "");
            found.add(all);
        }
        for (JsonObject cate : sorted(Store.table("live_cates"), "sort")) {
            boolean inGroup = group == 0 ? cate.get("is_education").getAsInt() == 0 : cate.get("pid").getAsInt() == group;
            if (inGroup && cate.get("cate_name").getAsString().contains(search)) {
                found.add(cate);
            }
        }
        return call.page(found);
    }

    /** The categories by their sort, those whose name holds cate_name and of is_education when sent. */
    private static List<JsonObject> cates(ApiCall call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject cate : sorted(Store.table("live_cates"), "sort")) {
            if (cate.get("cate_name").getAsString().contains(call.param("cate_name"))
                    && (call.param("is_education").isEmpty() || call.param("is_education").equals(cate.get("is_education").getAsString()))) {
                found.add(cate);
            }
        }
        return found;
    }

    /** One card for each category (by sort) with three rooms or more: its first three rooms. */
    private static JsonArray cards() {
        JsonArray cards = new JsonArray();
        for (JsonObject cate : sorted(Store.table("live_cates"), "sort")) {
            List<JsonObject> rooms = rooms(cate.get("cate_id").getAsInt(), "");
            if (rooms.size() >= 3) {
                JsonObject card = Store.pick(cate, "cate_id", "cate_name");
                card.add("cate_live", rows(rooms.subList(0, 3)));
                cards.add(card);
            }
        }
        return cards;
    }

    /** Rooms of a category (0: all), live ones first, whose title or anchor holds the search. */
    private static List<JsonObject> rooms(int cateId, String search) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject room : Store.table("live_rooms")) {
            JsonObject shown = withAnchor(room);
            if ((cateId == 0 || room.get("cate_id").getAsInt() == cateId)
                    && (shown.get("title").getAsString().contains(search) || shown.get("nick_name").getAsString().contains(search))) {
                found.add(shown);
            }
        }
        found.sort(Comparator.comparingInt((JsonObject room) -> room.get("c_status").getAsInt()).reversed());
        return found;
    }

    /** A copy of a room with its anchor: anchor_id, nick_name, live_nick_name, head_img. */
    private static JsonObject withAnchor(JsonObject room) {
        JsonObject shown = room.deepCopy();
        JsonObject anchor = Store.find("users", "user_id", room.get("user_id").getAsString());
        shown.add("anchor_id", room.get("user_id"));
        shown.addProperty("nick_name", anchor == null ? "" : anchor.get("nick_name").getAsString());
        shown.add("live_nick_name", shown.get("nick_name"));
        shown.addProperty("head_img", anchor == null ? "" : anchor.get("head_img").getAsString());
        return shown;
    }

    /** The ranking by shop_amount, each with the user's name and avatar. */
    private static List<JsonObject> ranking() {
        List<JsonObject> ranks = new ArrayList<>();
        for (JsonObject rank : Store.table("live_ranking")) {
            JsonObject user = Store.find("users", "user_id", rank.get("user_id").getAsString());
            if (user != null) {
                JsonObject shown = Store.pick(user, "user_id", "nick_name", "head_img");
                shown.add("shop_amount", rank.get("shop_amount"));
                ranks.add(shown);
            }
        }
        ranks.sort(Comparator.comparingDouble((JsonObject rank) -> rank.get("shop_amount").getAsDouble()).reversed());
        return ranks;
    }

    /** Newest first, by create_time. */
    static List<JsonObject> newest(List<JsonObject> rows) {
        List<JsonObject> copy = new ArrayList<>(rows);
        copy.sort(Comparator.comparing((JsonObject row) -> row.get("create_time").getAsString()).reversed());
        return copy;
    }

    private static List<JsonObject> sorted(List<JsonObject> rows, String key) {
        List<JsonObject> copy = new ArrayList<>(rows);
        copy.sort(Comparator.comparingInt((JsonObject row) -> row.get(key).getAsInt()));
        return copy;
    }

    private static JsonArray rows(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonElement row : rows) {
            array.add(row);
        }
        return array;
    }
}
