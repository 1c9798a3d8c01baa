// Part of the API server stand-in (the app's own server can't be had): short videos and the alliance lists.
package com.dralavan.juefuwenhua.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Video categories and lists, a video's page (votes, collect, its author's follow), comments with
 * their threads and likes, and the alliance (mechanism) categories and members, on the collections
 * "video_cates" (cate_id, cate_name, sort), "videos" (vid, user_id, cate_id, vedio_name, vedio_des,
 * vedio_path, backplay_img, newbackplay_img, play_time, vedio_type 1 original / 2 reposted,
 * like_count, tread_count, play_count, comment_count, share_count, create_time), "video_votes" (id,
 * vid, user_id, type 0 like / 1 tread), "video_comments" (comment_id, vid, user_id, parent_id: 0 or
 * the comment answered, root_id: the top comment of its thread, comment, like_count, create_time),
 * "video_comment_likes" (like_id, comment_id, user_id), "mechanism_cates" (cate_id, cate_name, sort)
 * and "mechanism_members" (id, user_id, cate_id, troupe_name, backplay_img; the list's user_type is
 * the user's). Follows are ProfileApi's (api/User/attention, on "attentions"); collections go to
 * "collects" (target_type 31) and views to "browses" (browse_type 2), as ProfileApi reads them.
 */
final class VideoApi {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private VideoApi() {
    }

    static void register(ApiServer s) {
        s.route("api/Vedio/getCateList", call -> sorted(Store.table("video_cates")));
        s.route("api/Vedio/getVedioList", VideoApi::videos);
        s.route("api/Vedio/getVedioInfo", VideoApi::detail);
        s.route("api/Vedio/like", VideoApi::vote);
        s.route("api/Vedio/collectVedio", VideoApi::collect);
        s.route("api/Vedio/getVedioComment", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : Store.where("video_comments", "vid", video(call).get("vid").getAsString())) {
                if (c.get("parent_id").getAsLong() == 0) {
                    rows.add(c);
                }
            }
            return comments(call, call.page(newest(rows, "comment_id")));
        });
        s.route("api/Vedio/commentVedio", VideoApi::addComment);
        s.route("api/Vedio/likeComment", VideoApi::likeComment);
        s.route("api/Vedio/getUserVedioComment", VideoApi::commentHead);
        s.route("api/Vedio/getParentComment", call -> comments(call, call.page(newest(
                Store.where("video_comments", "root_id", comment(call).get("comment_id").getAsString()), "comment_id"))));
        s.route("api/Mechanism/getCateList", call -> sorted(Store.table("mechanism_cates")));
        s.route("api/Mechanism/getMechanismList", VideoApi::members);
    }

    /** 11003: a category's videos (0: all), or those whose name holds "search", newest first. */
    private static Object videos(ApiCall call) {
        int cate = call.integer("cate_id", 0);
        String search = call.param("search");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : Store.table("videos")) {
            if ((cate == 0 || v.get("cate_id").getAsInt() == cate) && text(v, "vedio_name").contains(search)) {
                rows.add(v);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : call.page(newest(rows, "vid"))) {
            JsonObject row = withAuthor(v.deepCopy());
            row.addProperty("attention_id", ProfileApi.followId(call.user(), v.get("user_id").getAsString()));
            row.add("sharelist", share(v));
            out.add(row);
        }
        return out;
    }

    /** 11004: one video with the asker's signs, other videos (its category's first) and its share; counts a play. */
    private static Object detail(ApiCall call) {
        JsonObject v = video(call);
        String vid = v.get("vid").getAsString();
        JsonObject me = call.user();
        v.addProperty("play_count", number(v, "play_count") + 1);
        if (me != null) {
            for (JsonObject b : Store.where("browses", "user_id", id(me))) {
                if (text(b, "browse_type").equals("2") && text(b, "target_id").equals(vid)) {
                    Store.table("browses").remove(b);
                }
            }
            JsonObject browse = new JsonObject();
            browse.addProperty("user_id", me.get("user_id").getAsInt());
            browse.addProperty("browse_type", "2");
            browse.addProperty("target_id", v.get("vid").getAsInt());
            Store.insert("browses", "browse_id", browse);
        }
        JsonObject data = withAuthor(Store.pick(v, "vid", "user_id", "cate_id", "vedio_type", "play_count", "vedio_des",
                "backplay_img", "vedio_path", "vedio_name", "comment_count"));
        data.addProperty("like_count", number(v, "like_count"));
        data.addProperty("tread_count", number(v, "tread_count"));
        JsonObject vote = me == null ? null : vote(vid, id(me));
        data.addProperty("like_sign", vote != null && number(vote, "type") == 0 ? 1 : 0);
        data.addProperty("tread_sign", vote != null && number(vote, "type") == 1 ? 1 : 0);
        data.addProperty("collect_sign", collectId(me, vid) > 0 ? 1 : 0);
        data.addProperty("attention_sign", ProfileApi.followId(me, v.get("user_id").getAsString()) > 0 ? 1 : 0);
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject o : newest(Store.table("videos"), "vid")) {
            if (o != v) {
                others.add(o);
            }
        }
        others.sort(Comparator.comparingInt(o -> o.get("cate_id").getAsInt() == v.get("cate_id").getAsInt() ? 0 : 1));
        JsonArray catelist = new JsonArray();
        for (JsonObject o : others) {
            catelist.add(withAuthor(Store.pick(o, "vid", "play_count", "backplay_img", "play_time", "vedio_name", "user_id")));
        }
        data.add("catelist", catelist);
        data.add("sharelist", share(v));
        return data;
    }

    /** 11007: a like (type 0) or tread (1), once per user and video. */
    private static Object vote(ApiCall call) {
        JsonObject me = call.requireUser();
        JsonObject v = video(call);
        String type = call.param("type");
        if (!type.equals("0") && !type.equals("1")) {
            throw new ApiError("参数错误");
        }
        if (vote(v.get("vid").getAsString(), id(me)) != null) {
            return false;
        }
        JsonObject row = new JsonObject();
        row.addProperty("vid", v.get("vid").getAsInt());
        row.addProperty("user_id", me.get("user_id").getAsInt());
        row.addProperty("type", Integer.parseInt(type));
        Store.insert("video_votes", "id", row);
        String count = type.equals("0") ? "like_count" : "tread_count";
        v.addProperty(count, number(v, count) + 1);
        return true;
    }

    /** 11006: collects the video, or drops it when collected; collect_id 0 means not collected. */
    private static Object collect(ApiCall call) {
        JsonObject me = call.requireUser();
        String vid = video(call).get("vid").getAsString();
        long collectId = collectId(me, vid);
        if (collectId > 0) {
            Store.delete("collects", "collect_id", collectId);
            collectId = 0;
        } else {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", me.get("user_id").getAsInt());
            row.addProperty("target_type", "31");
            row.addProperty("target_id", Integer.parseInt(vid));
            collectId = Store.insert("collects", "collect_id", row).get("collect_id").getAsLong();
        }
        JsonObject data = new JsonObject();
        data.addProperty("collect_id", collectId);
        return data;
    }

    /** 11005: a comment on the video (parent_id 0) or an answer to one of its comments. */
    private static Object addComment(ApiCall call) {
        JsonObject me = call.requireUser();
        JsonObject v = video(call);
        String text = call.require("comment", "评论内容不能为空");
        long parentId = call.integer("parent_id", 0);
        long rootId = 0;
        if (parentId != 0) {
            JsonObject parent = Store.find("video_comments", "comment_id", parentId);
            if (parent == null || !text(parent, "vid").equals(v.get("vid").getAsString())) {
                throw new ApiError("评论不存在");
            }
            rootId = number(parent, "root_id") == 0 ? parentId : number(parent, "root_id");
        }
        JsonObject row = new JsonObject();
        row.addProperty("vid", v.get("vid").getAsInt());
        row.addProperty("user_id", me.get("user_id").getAsInt());
        row.addProperty("parent_id", parentId);
        row.addProperty("root_id", rootId);
        row.addProperty("comment", text);
        row.addProperty("like_count", 0);
        row.addProperty("create_time", new SimpleDateFormat(TIME).format(new Date()));
        Store.insert("video_comments", "comment_id", row);
        v.addProperty("comment_count", number(v, "comment_count") + 1);
        return comments(call, Collections.singletonList(row)).get(0);
    }

    /** 11008: likes a comment once; false when the user liked it already. */
    private static Object likeComment(ApiCall call) {
        JsonObject me = call.requireUser();
        JsonObject c = comment(call);
        if (likeId(me, c.get("comment_id").getAsString()) > 0) {
            return false;
        }
        JsonObject row = new JsonObject();
        row.addProperty("comment_id", c.get("comment_id").getAsInt());
        row.addProperty("user_id", me.get("user_id").getAsInt());
        Store.insert("video_comment_likes", "like_id", row);
        c.addProperty("like_count", number(c, "like_count") + 1);
        return true;
    }

    /** 11009: a comment with its author, answer count, the asker's follow of the author and its likers. */
    private static Object commentHead(ApiCall call) {
        JsonObject c = comment(call);
        String id = c.get("comment_id").getAsString();
        JsonObject data = withAuthor(Store.pick(c, "user_id", "like_count", "comment", "create_time"));
        data.addProperty("comment_count", Store.where("video_comments", "root_id", id).size());
        data.addProperty("attention_sign", ProfileApi.followId(call.user(), c.get("user_id").getAsString()) > 0 ? 1 : 0);
        JsonArray likers = new JsonArray();
        for (JsonObject like : newest(Store.where("video_comment_likes", "comment_id", id), "like_id")) {
            likers.add(withAuthor(Store.pick(like, "user_id")));
        }
        data.add("list", likers);
        return data;
    }

    /** 13013: members of an alliance category (0 or none: all) of the user_type, by name when "search" is sent. */
    private static Object members(ApiCall call) {
        int cate = call.integer("cate_id", 0);
        String userType = call.param("user_type");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : Store.table("mechanism_members")) {
            JsonObject user = Store.find("users", "user_id", m.get("user_id").getAsString());
            if (user != null && (cate == 0 || m.get("cate_id").getAsInt() == cate)
                    && (userType.isEmpty() || text(user, "user_type").equals(userType))
                    && text(user, "nick_name").contains(call.param("search"))) {
                JsonObject row = Store.pick(user, "user_id", "nick_name", "head_img", "user_des");
                row.add("troupe_name", m.get("troupe_name"));
                row.add("backplay_img", m.get("backplay_img"));
                row.addProperty("fans_count", Store.where("attentions", "parent_id", id(user)).size());
                out.add(row);
            }
        }
        return call.page(out);
    }

    /** Rows as the comment lists read them: author, the asker's like, and the answered comment (m_*) below the top one. */
    private static List<JsonObject> comments(ApiCall call, List<JsonObject> rows) {
        JsonObject me = call.user();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows) {
            String id = c.get("comment_id").getAsString();
            JsonObject row = withAuthor(Store.pick(c, "comment_id", "user_id", "parent_id", "comment", "like_count", "create_time"));
            row.addProperty("interval_time", interval(text(c, "create_time")));
            row.addProperty("like_id", me == null ? 0 : likeId(me, id));
            row.addProperty("comment_count", Store.where("video_comments", "root_id", id).size());
            JsonObject answered = number(c, "parent_id") == number(c, "root_id") ? null
                    : Store.find("video_comments", "comment_id", c.get("parent_id").getAsString());
            if (answered != null) {
                JsonObject author = Store.find("users", "user_id", answered.get("user_id").getAsString());
                row.add("m_comment", answered.get("comment"));
                row.addProperty("m_nick_name", author == null ? "" : text(author, "nick_name"));
                row.addProperty("m_head_img", author == null ? "" : text(author, "head_img"));
                row.add("m_create_time", answered.get("create_time"));
                row.addProperty("m_like_cout", String.valueOf(number(answered, "like_count")));
            }
            out.add(row);
        }
        return out;
    }

    /** A video's share block: its text, picture and web page. */
    private static JsonObject share(JsonObject v) {
        JsonObject share = Store.pick(v, "vedio_name", "vedio_des", "backplay_img");
        share.addProperty("url", "https://www.juefu.example/vedio/" + v.get("vid").getAsString() + ".html");
        return share;
    }

    private static JsonObject video(ApiCall call) {
        JsonObject v = Store.find("videos", "vid", call.require("vid", "视频不存在"));
        if (v == null) {
            throw new ApiError("视频不存在");
        }
        return v;
    }

    private static JsonObject comment(ApiCall call) {
        JsonObject c = Store.find("video_comments", "comment_id", call.require("comment_id", "评论不存在"));
        if (c == null) {
            throw new ApiError("评论不存在");
        }
        return c;
    }

    /** The row with its author's nick_name and head_img added. */
    private static JsonObject withAuthor(JsonObject row) {
        JsonObject author = Store.find("users", "user_id", row.get("user_id").getAsString());
        row.addProperty("nick_name", author == null ? "" : text(author, "nick_name"));
        row.addProperty("head_img", author == null ? "" : text(author, "head_img"));
        return row;
    }

    private static JsonObject vote(String vid, String userId) {
        for (JsonObject vote : Store.where("video_votes", "vid", vid)) {
            if (text(vote, "user_id").equals(userId)) {
                return vote;
            }
        }
        return null;
    }

    /** The user's follow of the other (its attention_id), 0 when none or no user. */
    private static long collectId(JsonObject me, String vid) {
        for (JsonObject c : me == null ? new ArrayList<JsonObject>() : Store.where("collects", "user_id", id(me))) {
            if (text(c, "target_type").equals("31") && text(c, "target_id").equals(vid)) {
                return number(c, "collect_id");
            }
        }
        return 0;
    }

    private static long likeId(JsonObject me, String commentId) {
        return mine("video_comment_likes", "like_id", "user_id", id(me), "comment_id", commentId);
    }

    /** The id of the first row of the table whose key1 and key2 have the values, or 0. */
    private static long mine(String table, String idKey, String key1, String value1, String key2, String value2) {
        for (JsonObject row : Store.where(table, key1, value1)) {
            if (text(row, key2).equals(value2)) {
                return number(row, idKey);
            }
        }
        return 0;
    }

    /** "刚刚", "N分钟前", "N小时前", "N天前", or the date for older or unreadable times. */
    private static String interval(String time) {
        try {
            long minutes = (System.currentTimeMillis() - new SimpleDateFormat(TIME).parse(time).getTime()) / 60000;
            return minutes < 1 ? "刚刚" : minutes < 60 ? minutes + "分钟前" : minutes < 1440 ? minutes / 60 + "小时前"
                    : minutes < 43200 ? minutes / 1440 + "天前" : time.substring(0, 10);
        } catch (ParseException | RuntimeException e) {
            return time;
        }
    }

    static List<JsonObject> sorted(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparingLong(r -> number(r, "sort")));
        return out;
    }

    static List<JsonObject> newest(List<JsonObject> rows, String idKey) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparingLong((JsonObject r) -> number(r, idKey)).reversed());
        return out;
    }

    static String id(JsonObject user) {
        return user.get("user_id").getAsString();
    }

    static String text(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }

    static long number(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsLong() : 0;
    }
}
