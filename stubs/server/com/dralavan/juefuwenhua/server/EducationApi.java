// Part of the API server stand-in (the app's own server can't be had): education.
package com.dralavan.juefuwenhua.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The education pages: banners by cate_module_id (3 学生, 4 教师, 5 家长, beside LiveApi's 1 and 2),
 * the categories of a group (pid 1 学生, 2 教师, 3 家长), a category's videos and rooms, the
 * recommended rows and the category picker, on the collections "edu_banners" (banner_id,
 * cate_module_id, banner_image; read with LiveApi's "live_banners"), "edu_cates" (cate_id,
 * cate_name, imgUrl, pid, sort) and "edu_items" (item_id, cate_id, sort, and vid of a "videos" row
 * or live_id of a "live_rooms" row, shown as they are now).
 */
final class EducationApi {
    /** How many tiles a recommended row shows at most. */
    private static final int ROW = 4;

    private EducationApi() {
    }

    static void register(ApiServer s) {
        s.route("api/Live/talentSlide", call -> {
            List<JsonObject> banners = new ArrayList<>(Store.where("live_banners", "cate_module_id", call.integer("cate_module_id", 0)));
            banners.addAll(Store.where("edu_banners", "cate_module_id", call.integer("cate_module_id", 0)));
            JsonArray slides = new JsonArray();
            for (JsonObject banner : banners) {
                slides.add(Store.pick(banner, "banner_image"));
            }
            JsonObject data = new JsonObject();
            data.add("cate_module_banner", slides);
            return data;
        });
        s.route("api/Live/EducationCate", call -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject cate : cates(call.param("cate_id"))) {
                out.add(Store.pick(cate, "cate_id", "cate_name", "imgUrl"));
            }
            return out;
        });
        s.route("api/Vedio/getEducationVedio", call -> items(call.require("cate_id", "分类不存在")));
        s.route("api/Vedio/getRecommendVedio", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject cate : cates(call.param("is_education_module"))) {
                List<JsonObject> items = items(cate.get("cate_id").getAsString());
                if (!items.isEmpty()) {
                    JsonObject row = Store.pick(cate, "cate_id", "cate_name");
                    JsonArray tiles = new JsonArray();
                    for (JsonObject item : items.subList(0, Math.min(ROW, items.size()))) {
                        tiles.add(item);
                    }
                    row.add("vedio", tiles);
                    rows.add(row);
                }
            }
            return rows;
        });
        s.route("api/Vedio/getEducationCate", call -> {
            JsonArray groups = new JsonArray();
            for (String pid : new String[] {"1", "2", "3"}) {
                JsonArray cate = new JsonArray();
                for (JsonObject c : cates(pid)) {
                    cate.add(Store.pick(c, "cate_id", "cate_name"));
                }
                JsonObject group = new JsonObject();
                group.add("cate", cate);
                groups.add(group);
            }
            return groups;
        });
    }

    /** The categories of a group, in their order. */
    private static List<JsonObject> cates(String pid) {
        return VideoApi.sorted(Store.where("edu_cates", "pid", pid));
    }

    /** A category's videos and rooms as tiles, in their order; a row whose video or room is gone is left out. */
    private static List<JsonObject> items(String cateId) {
        List<JsonObject> rows = new ArrayList<>(Store.where("edu_items", "cate_id", cateId));
        rows.sort(Comparator.comparingLong(r -> VideoApi.number(r, "sort")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            long vid = VideoApi.number(row, "vid");
            JsonObject source = vid != 0 ? Store.find("videos", "vid", vid) : Store.find("live_rooms", "live_id", VideoApi.number(row, "live_id"));
            if (source != null) {
                JsonObject tile = new JsonObject();
                tile.addProperty("vid", vid);
                tile.addProperty("live_id", vid != 0 ? 0 : VideoApi.number(source, "live_id"));
                for (String key : new String[] {"like_count", "play_count", "c_status"}) {
                    tile.addProperty(key, VideoApi.number(source, key));
                }
                for (String key : new String[] {"vedio_name", "newbackplay_img", "bg_img", "title"}) {
                    tile.addProperty(key, VideoApi.text(source, key));
                }
                JsonObject author = Store.find("users", "user_id", VideoApi.number(source, "user_id"));
                tile.addProperty("head_img", author == null ? "" : VideoApi.text(author, "head_img"));
                out.add(tile);
            }
        }
        return out;
    }
}
