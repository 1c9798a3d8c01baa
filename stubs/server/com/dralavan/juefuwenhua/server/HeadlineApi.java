// Part of the API server stand-in (the app's own server can't be had): headlines (头条).
package com.dralavan.juefuwenhua.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Channels, the feed, search, details, votes, collections, comments and their likes, publishing
 * and deleting posts. Collections: "news_channels" (channel_id, channel_name, sort, current: shown
 * by default, kind "all" every news / "follow" the news of followed users / none: its own
 * channel_id's), "user_channels" (user_id, channels: the ids a user keeps, in order), "news"
 * (news_id, user_id, channel_id, news_type, title, content: the article's text or a video's
 * address, images, images_count, img_group, sections, labels, is_original, play_time, user_top,
 * create_time in epoch seconds, comment_count, like_count, unlike_count, browse_count),
 * "news_votes" (vote_id, news_id, user_id, like_type 0 like / 1 dislike), "news_comments"
 * (comment_id, news_id, user_id, parent_id: the thread's top comment or 0, parent_id_second: the
 * reply answered, comment, like_count, comment_count, create_time), "news_comment_likes" (like_id,
 * comment_id, user_id), "news_hot_words" (name, count: searches made). Writes "collects"
 * (target_type 11) and "browses" (browse_type 1) that the profile area reads; follows are
 * "attentions".
 */
final class HeadlineApi {
    private HeadlineApi() {
    }

    static void register(ApiServer s) {
        s.route("api/NewsIndex/allChannelList", HeadlineApi::channels);
        s.route("api/NewsIndex/editChannel", HeadlineApi::editChannels);
        s.route("api/NewsIndex/newsList", call -> call.page(shown(call, feed(call))));
        s.route("api/NewsIndex/newsSearchList", call -> call.page(shown(call, found(call.param("search"), news()))));
        s.route("api/NewsIndex/hotSearch", call -> {
            List<JsonObject> words = new ArrayList<>(Store.table("news_hot_words"));
            words.sort(Comparator.comparingInt((JsonObject w) -> -w.get("count").getAsInt()));
            List<JsonObject> names = new ArrayList<>();
            for (JsonObject word : words.subList(0, Math.min(10, words.size()))) {
                names.add(Store.pick(word, "name"));
            }
            return names;
        });
        s.route("api/NewsIndex/newsDetail", HeadlineApi::detail);
        s.route("api/NewsIndex/newsRecomVedioList", call -> {
            List<JsonObject> videos = new ArrayList<>();
            for (JsonObject row : news()) {
                int type = row.get("news_type").getAsInt();
                if (type == 3001 || type == 3002 || type == 5001) {
                    videos.add(row);
                }
            }
            return shown(call, videos.subList(0, Math.min(10, videos.size())));
        });
        s.route("api/NewsIndex/likeNews", HeadlineApi::vote);
        s.route("api/NewsIndex/collect", HeadlineApi::collect);
        s.route("api/NewsIndex/commentList", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : newest(Store.where("news_comments", "news_id", news(call).get("news_id")))) {
                if (row.get("parent_id").getAsString().equals(String.valueOf(call.integer("parent_id", 0)))) {
                    rows.add(row);
                }
            }
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject row : call.page(rows)) {
                shown.add(comment(call, row));
            }
            return shown;
        });
        s.route("api/NewsIndex/comment", HeadlineApi::addComment);
        s.route("api/NewsIndex/likeComment", HeadlineApi::likeComment);
        s.route("api/NewsIndex/commentLikeUserList", call -> {
            List<JsonObject> likers = new ArrayList<>();
            for (JsonObject like : call.page(Store.where("news_comment_likes", "comment_id", call.require("comment_id", "评论不存在")))) {
                JsonObject user = Store.find("users", "user_id", like.get("user_id").getAsString());
                JsonObject liker = Store.pick(user, "user_id", "nick_name", "head_img");
                liker.add("like_id", like.get("like_id"));
                likers.add(liker);
            }
            return likers;
        });
        s.route("api/NewsIndex/publishWeiNews", HeadlineApi::publish);
        s.route("api/NewsIndex/delete_news", call -> {
            JsonObject news = news(call);
            if (!news.get("user_id").getAsString().equals(call.requireUser().get("user_id").getAsString())) {
                throw new ApiError("只能删除自己发布的头条");
            }
            String id = news.get("news_id").getAsString();
            Store.delete("news", "news_id", id);
            Store.delete("news_comments", "news_id", id);
            Store.delete("news_votes", "news_id", id);
            return true;
        });
    }

    /** The asking user's channels (their kept order, else the default ones) and the others. */
    private static Object channels(ApiCall call) {
        List<JsonObject> all = new ArrayList<>(Store.table("news_channels"));
        all.sort(Comparator.comparingInt((JsonObject c) -> c.get("sort").getAsInt()));
        JsonObject kept = call.user() == null ? null : Store.find("user_channels", "user_id", call.user().get("user_id").getAsString());
        JsonArray current = new JsonArray();
        if (kept != null) {
            for (JsonElement id : kept.getAsJsonArray("channels")) {
                JsonObject channel = Store.find("news_channels", "channel_id", id.getAsString());
                if (channel != null) {
                    current.add(Store.pick(channel, "channel_id", "channel_name"));
                }
            }
        }
        JsonArray unselect = new JsonArray();
        for (JsonObject channel : all) {
            JsonObject shown = Store.pick(channel, "channel_id", "channel_name");
            if (kept == null && channel.get("current").getAsBoolean()) {
                current.add(shown);
            } else if (!current.contains(shown)) {
                unselect.add(shown);
            }
        }
        JsonObject data = new JsonObject();
        data.add("current_list", current);
        data.add("unselect_list", unselect);
        return data;
    }

    /** Keeps the channels channel_id[0], channel_id[1], … (gaps skipped) as the user's, in order. */
    private static Object editChannels(ApiCall call) {
        JsonObject me = call.requireUser();
        JsonArray ids = new JsonArray();
        for (int i = 0; i < 100; i++) {
            String id = call.param("channel_id[" + i + "]");
            if (!id.isEmpty() && Store.find("news_channels", "channel_id", id) != null) {
                ids.add(Integer.parseInt(id));
            }
        }
        if (ids.size() == 0) {
            throw new ApiError("请至少保留一个频道");
        }
        Store.delete("user_channels", "user_id", me.get("user_id").getAsString());
        JsonObject row = new JsonObject();
        row.add("user_id", me.get("user_id"));
        row.add("channels", ids);
        Store.table("user_channels").add(row);
        JsonObject data = new JsonObject();
        data.addProperty("success", "保存成功");
        return data;
    }

    /** A channel's news (channel_id 0: all), narrowed by "search" when sent. */
    private static List<JsonObject> feed(ApiCall call) {
        String channelId = call.param("channel_id");
        JsonObject channel = Store.find("news_channels", "channel_id", channelId);
        String kind = channel == null || !channel.has("kind") ? "" : channel.get("kind").getAsString();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : news()) {
            if (channelId.isEmpty() || channelId.equals("0") || kind.equals("all")
                    || kind.equals("follow") && ProfileApi.followId(call.user(), row.get("user_id").getAsString()) > 0
                    || row.get("channel_id").getAsString().equals(channelId)) {
                rows.add(row);
            }
        }
        return call.param("search").isEmpty() ? rows : found(call.param("search"), rows);
    }

    /** The rows whose title holds the words; the words count once more as a search. */
    private static List<JsonObject> found(String words, List<JsonObject> rows) {
        if (words.isEmpty()) {
            throw new ApiError("搜索内容不能为空");
        }
        JsonObject hot = Store.find("news_hot_words", "name", words);
        if (hot == null) {
            hot = new JsonObject();
            hot.addProperty("name", words);
            hot.addProperty("count", 0);
            Store.table("news_hot_words").add(hot);
        }
        hot.addProperty("count", hot.get("count").getAsInt() + 1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows) {
            if (row.get("title").getAsString().contains(words)) {
                found.add(row);
            }
        }
        return found;
    }

    /** All news, pinned first, then newest first. */
    private static List<JsonObject> news() {
        List<JsonObject> rows = newest(Store.table("news"));
        rows.sort(Comparator.comparingInt((JsonObject row) -> -row.get("user_top").getAsInt()));
        return rows;
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparingLong((JsonObject row) -> -row.get("create_time").getAsLong()));
        return sorted;
    }

    /** The news the "news_id" parameter names; refused when there is none. */
    private static JsonObject news(ApiCall call) {
        JsonObject news = Store.find("news", "news_id", call.require("news_id", "头条不存在"));
        if (news == null) {
            throw new ApiError("头条不存在");
        }
        return news;
    }

    /** Feed rows as the list shows them: with author and age. */
    private static List<JsonObject> shown(ApiCall call, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject item = Store.pick(row, "news_id", "user_id", "news_type", "title", "images", "images_count",
                    "play_time", "user_top", "comment_count");
            withAuthor(item, row);
            item.addProperty("interval_time", age(row));
            out.add(item);
        }
        return out;
    }

    private static void withAuthor(JsonObject item, JsonObject row) {
        JsonObject author = Store.find("users", "user_id", row.get("user_id").getAsString());
        item.add("nick_name", author.get("nick_name"));
        item.add("head_img", author.get("head_img"));
    }

    /** How long ago a row was made, as the lists show it. */
    static String age(JsonObject row) {
        long created = row.get("create_time").getAsLong();
        long seconds = System.currentTimeMillis() / 1000 - created;
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 86400) {
            return seconds / 3600 + "小时前";
        } else if (seconds < 30 * 86400) {
            return seconds / 86400 + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(created * 1000));
    }

    /** A news item in full, with the asker's follow, collect and vote; a view counts as a browse. */
    private static Object detail(ApiCall call) {
        JsonObject news = news(call);
        JsonObject me = call.user();
        String id = news.get("news_id").getAsString();
        news.addProperty("browse_count", news.get("browse_count").getAsInt() + 1);
        if (me != null) {
            JsonObject browse = new JsonObject();
            browse.add("user_id", me.get("user_id"));
            browse.addProperty("browse_type", 1);
            browse.add("target_id", news.get("news_id"));
            Store.insert("browses", "browse_id", browse);
        }
        JsonObject data = Store.pick(news, "news_id", "user_id", "news_type", "title", "content", "images", "img_group",
                "sections", "labels", "is_original", "comment_count", "like_count", "unlike_count", "browse_count");
        withAuthor(data, news);
        JsonObject author = Store.find("users", "user_id", news.get("user_id").getAsString());
        data.addProperty("motto", author.has("user_des") ? author.get("user_des").getAsString() : "");
        data.addProperty("interval_time", age(news));
        data.addProperty("is_attention", ProfileApi.followId(me, news.get("user_id").getAsString()) > 0 ? 1 : 0);
        data.addProperty("is_collect", collectOf(me, id) == null ? 0 : 1);
        JsonObject vote = voteOf(me, id);
        data.addProperty("is_like", vote != null && vote.get("like_type").getAsInt() == 0 ? 1 : 0);
        data.addProperty("is_unlike", vote != null && vote.get("like_type").getAsInt() == 1 ? 1 : 0);
        String page = "news_" + id + ".html";
        Store.putFile(page, ("<html><head><meta charset=\"utf-8\"><title>" + news.get("title").getAsString()
                + "</title></head><body><h3>" + news.get("title").getAsString() + "</h3><p>"
                + news.get("content").getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        data.addProperty("detail_link", "files/" + page);
        JsonObject share = new JsonObject();
        JsonArray images = news.getAsJsonArray("images");
        share.add("image", images.size() > 0 ? images.get(0) : author.get("head_img"));
        share.addProperty("link", "files/" + page);
        share.add("title", news.get("title"));
        String text = news.get("content").getAsString();
        share.addProperty("detail", text.length() > 40 ? text.substring(0, 40) : text);
        data.add("share_info", share);
        return data;
    }

    private static JsonObject collectOf(JsonObject me, String newsId) {
        return me == null ? null : mine(me, Store.where("collects", "target_id", newsId), "target_type", "11");
    }

    private static JsonObject voteOf(JsonObject me, String newsId) {
        return me == null ? null : mine(me, Store.where("news_votes", "news_id", newsId), null, null);
    }

    /** The first of the rows that is the user's (and has the value in key, when given). */
    private static JsonObject mine(JsonObject me, List<JsonObject> rows, String key, String value) {
        for (JsonObject row : rows) {
            if (row.get("user_id").getAsString().equals(me.get("user_id").getAsString())
                    && (key == null || row.get(key).getAsString().equals(value))) {
                return row;
            }
        }
        return null;
    }

    /** One like (like_type 0) or dislike (1) a user; answers the counts. */
    private static Object vote(ApiCall call) {
        JsonObject me = call.requireUser();
        JsonObject news = news(call);
        if (voteOf(me, news.get("news_id").getAsString()) != null) {
            throw new ApiError("您已经表过态了");
        }
        int type = call.integer("like_type", -1);
        if (type != 0 && type != 1) {
            throw new ApiError("参数错误");
        }
        JsonObject vote = new JsonObject();
        vote.add("news_id", news.get("news_id"));
        vote.add("user_id", me.get("user_id"));
        vote.addProperty("like_type", type);
        Store.insert("news_votes", "vote_id", vote);
        String counter = type == 0 ? "like_count" : "unlike_count";
        news.addProperty(counter, news.get(counter).getAsInt() + 1);
        return Store.pick(news, "like_count", "unlike_count");
    }

    /** Collects the news, or drops the collection when there is one: collect_id 0. */
    private static Object collect(ApiCall call) {
        JsonObject me = call.requireUser();
        JsonObject news = news(call);
        JsonObject collect = collectOf(me, news.get("news_id").getAsString());
        JsonObject data = new JsonObject();
        if (collect != null) {
            Store.table("collects").remove(collect);
            data.addProperty("collect_id", 0);
        } else {
            collect = new JsonObject();
            collect.add("user_id", me.get("user_id"));
            collect.addProperty("target_type", 11);
            collect.add("target_id", news.get("news_id"));
            data.add("collect_id", Store.insert("collects", "collect_id", collect).get("collect_id"));
        }
        return data;
    }

    /** A comment as the lists show it: author, age, the asker's like, the reply answered. */
    private static JsonObject comment(ApiCall call, JsonObject row) {
        JsonObject item = Store.pick(row, "comment_id", "parent_id", "parent_id_second", "user_id", "comment",
                "like_count", "comment_count");
        withAuthor(item, row);
        item.addProperty("interval_time", age(row));
        JsonObject like = call.user() == null ? null
                : mine(call.user(), Store.where("news_comment_likes", "comment_id", row.get("comment_id").getAsString()), null, null);
        item.addProperty("like_id", like == null ? "0" : like.get("like_id").getAsString());
        JsonObject answered = Store.find("news_comments", "comment_id", row.get("parent_id_second").getAsString());
        if (answered != null) {
            JsonObject author = Store.find("users", "user_id", answered.get("user_id").getAsString());
            item.add("p_comment", answered.get("comment"));
            item.add("p_nick_name", author.get("nick_name"));
            item.addProperty("p_user_id", answered.get("user_id").getAsString());
        } else {
            item.addProperty("p_comment", "");
            item.addProperty("p_nick_name", "");
            item.addProperty("p_user_id", "");
        }
        return item;
    }

    /**
     * A comment on the news (parent_id 0), or a reply: to a top comment it joins that thread, to
     * a reply it joins the reply's thread and names the reply answered.
     */
    private static Object addComment(ApiCall call) {
        JsonObject me = call.requireUser();
        JsonObject news = news(call);
        String text = call.require("comment", "评论内容不能为空");
        JsonObject row = new JsonObject();
        row.add("news_id", news.get("news_id"));
        row.add("user_id", me.get("user_id"));
        row.addProperty("parent_id", 0);
        row.addProperty("parent_id_second", 0);
        int parentId = call.integer("parent_id", 0);
        if (parentId != 0) {
            JsonObject parent = Store.find("news_comments", "comment_id", parentId);
            if (parent == null || !parent.get("news_id").getAsString().equals(news.get("news_id").getAsString())) {
                throw new ApiError("评论不存在");
            }
            JsonObject thread = parent.get("parent_id").getAsInt() == 0 ? parent
                    : Store.find("news_comments", "comment_id", parent.get("parent_id").getAsString());
            row.add("parent_id", thread.get("comment_id"));
            if (thread != parent) {
                row.add("parent_id_second", parent.get("comment_id"));
            }
            thread.addProperty("comment_count", thread.get("comment_count").getAsInt() + 1);
        } else {
            news.addProperty("comment_count", news.get("comment_count").getAsInt() + 1);
        }
        row.addProperty("comment", text);
        row.addProperty("like_count", 0);
        row.addProperty("comment_count", 0);
        row.addProperty("create_time", System.currentTimeMillis() / 1000);
        return comment(call, Store.insert("news_comments", "comment_id", row));
    }

    /** Likes a comment once; answers its like count. */
    private static Object likeComment(ApiCall call) {
        JsonObject me = call.requireUser();
        JsonObject comment = Store.find("news_comments", "comment_id", call.require("comment_id", "评论不存在"));
        if (comment == null) {
            throw new ApiError("评论不存在");
        }
        if (mine(me, Store.where("news_comment_likes", "comment_id", comment.get("comment_id").getAsString()), null, null) != null) {
            throw new ApiError("您已经赞过了");
        }
        JsonObject like = new JsonObject();
        like.add("comment_id", comment.get("comment_id"));
        like.add("user_id", me.get("user_id"));
        Store.insert("news_comment_likes", "like_id", like);
        comment.addProperty("like_count", comment.get("like_count").getAsInt() + 1);
        return Store.pick(comment, "like_count");
    }

    /** A user's post: its text as title, its images (images[0], …); answers the new news_id. */
    private static Object publish(ApiCall call) {
        JsonObject me = call.requireUser();
        JsonArray images = new JsonArray();
        for (int i = 0; !call.param("images[" + i + "]").isEmpty(); i++) {
            images.add(call.param("images[" + i + "]"));
        }
        String title = call.param("title");
        if (title.isEmpty() && images.size() == 0) {
            throw new ApiError("发布内容不能为空");
        }
        JsonObject row = new JsonObject();
        row.add("user_id", me.get("user_id"));
        row.addProperty("channel_id", 0);
        row.addProperty("news_type", call.integer("news_type", 4001));
        row.addProperty("title", title);
        row.addProperty("content", title);
        row.add("images", images);
        row.addProperty("images_count", images.size());
        row.add("img_group", new JsonArray());
        row.add("sections", new JsonArray());
        row.add("labels", new JsonArray());
        row.addProperty("is_original", 1);
        row.addProperty("play_time", "");
        row.addProperty("user_top", 0);
        row.addProperty("create_time", System.currentTimeMillis() / 1000);
        for (String counter : new String[] {"comment_count", "like_count", "unlike_count", "browse_count"}) {
            row.addProperty(counter, 0);
        }
        return Store.insert("news", "news_id", row).get("news_id").getAsString();
    }
}
