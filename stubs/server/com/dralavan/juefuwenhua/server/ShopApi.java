// Part of the API server stand-in (the app's own server can't be had): the shop.
package com.dralavan.juefuwenhua.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The shop (ShopIndex, ShopOrder, ShopMy), the anchor's live-room goods (ShopLive), the balance
 * and the recharge page, over the collections of seed.json's ShopApi part: shop_categories, goods
 * (with specs and attrs), goods_sgps (sale units with price and stock), flash_sales, shop_banners,
 * shop_searches (searched words and their counts), shop_comments, shop_addresses, shop_carts,
 * shop_collects, shop_orders (with their goods), shop_payments, shop_after_sales and live_goods
 * (shared with LiveRoomApi: each row keeps its goods' name, price, picture and sales as added).
 * Order statuses: 1 unpaid, 2 paid, 3 shipped, 4 returning, 5 received, 7 reviewed, 8 refund
 * asked, -1 cancelled. Money goes only through balances that test code credits; the other ways of
 * paying get an unpaid record and the data their SDK takes.
 */
final class ShopApi {
    /** Flash sales' starts_in and ends_in count from here (seconds). */
    private static final long STARTED = System.currentTimeMillis() / 1000;
    /** Seconds an unpaid order waits for payment. */
    private static final long PAY_WINDOW = 30 * 60;
    private static Map<String, String> sAreas;

    private ShopApi() {
    }

    static void register(ApiServer s) {
        s.route("api/ShopIndex/classLists", ShopApi::classLists);
        s.route("api/ShopIndex/goodsLists", ShopApi::goodsLists);
        s.route("api/ShopIndex/goodsDetail", ShopApi::goodsDetail);
        s.route("api/ShopIndex/goodsSpec", ShopApi::goodsSpec);
        s.route("api/ShopIndex/bannerList", call -> call.page(sorted(filter("shop_banners", call, "banner_type", "tag_id"), "banner_id")));
        s.route("api/ShopIndex/hotRecommend", ShopApi::hotRecommend);
        s.route("api/ShopIndex/hotSearch", ShopApi::hotSearch);
        s.route("api/ShopIndex/flashSale", ShopApi::flashSale);
        s.route("api/ShopIndex/commentList", ShopApi::commentList);
        s.route("api/ShopIndex/comment_count", ShopApi::commentCount);
        s.route("api/ShopIndex/comment", ShopApi::review);
        s.route("api/ShopOrder/cartList", ShopApi::cartList);
        s.route("api/ShopOrder/addCart", ShopApi::addCart);
        s.route("api/ShopOrder/editCart", ShopApi::editCart);
        s.route("api/ShopOrder/delCart", ShopApi::delCart);
        s.route("api/ShopOrder/preMakeOrder", ShopApi::preMakeOrder);
        s.route("api/ShopOrder/makeOrder", ShopApi::makeOrder);
        s.route("api/ShopOrder/payment", ShopApi::payment);
        s.route("api/ShopMy/collect", ShopApi::collect);
        s.route("api/ShopMy/collectList", ShopApi::collectList);
        s.route("api/ShopMy/addressList", ShopApi::addressList);
        s.route("api/ShopMy/addressAdd", call -> saveAddress(call, null));
        s.route("api/ShopMy/addressEdit", call -> saveAddress(call, address(call, call.param("address_id"))));
        s.route("api/ShopMy/addressDel", ShopApi::addressDel);
        s.route("api/ShopMy/addressSetDefault", ShopApi::addressSetDefault);
        s.route("api/ShopMy/orderList", ShopApi::orderList);
        s.route("api/ShopMy/orderDetails", call -> orderJson(order(call), true));
        s.route("api/ShopMy/orderCancel", ShopApi::orderCancel);
        s.route("api/ShopMy/confirm_receipt", call -> move(order(call), 3, 5));
        s.route("api/ShopMy/delete_goods_order", ShopApi::deleteOrder);
        s.route("api/ShopMy/apply_refund", call -> afterSale(call, 1));
        s.route("api/ShopMy/return_goods", call -> afterSale(call, 2));
        s.route("api/ShopMy/exchangee_goods", call -> afterSale(call, 3));
        s.route("api/ShopLive/goodsLists", ShopApi::liveGoodsChoice);
        s.route("api/ShopLive/addLiveGoods", ShopApi::addLiveGoods);
        s.route("api/ShopLive/anchorLiveGoodList", ShopApi::anchorLiveGoods);
        s.route("api/ShopLive/delLiveGoods", call -> {
            JsonObject user = call.requireUser();
            JsonObject row = Store.find("live_goods", "live_goods_id", call.require("live_goods_id", "商品不存在"));
            if (row == null || !same(row, "user_id", user)) {
                throw new ApiError("商品不存在");
            }
            Store.table("live_goods").remove(row);
            return true;
        });
        s.route("api/web_link/buddha", ShopApi::buddhaPage);
        s.route("api/web_link/goods", call -> new ApiServer.Page("<html><body>"
                + goods(call.param("goods_id")).get("goods_content").getAsString() + "</body></html>"));
    }

    // ---- goods and categories ----

    private static Object classLists(ApiCall call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject cate : sorted(Store.where("shop_categories", "parent_id", call.integer("parent_id", 0)), "sort")) {
            JsonObject row = Store.pick(cate, "category_id", "name", "image");
            JsonArray subclass = new JsonArray();
            for (JsonObject sub : sorted(Store.where("shop_categories", "parent_id", cate.get("category_id").getAsInt()), "sort")) {
                JsonObject item = Store.pick(sub, "name", "image");
                item.add("id", sub.get("category_id"));
                subclass.add(item);
            }
            row.add("subclass", subclass);
            rows.add(row);
        }
        return call.page(rows);
    }

    /** Goods of a category (and the categories under it) matching the words, in the asked order. */
    private static Object goodsLists(ApiCall call) {
        String search = words(call.param("search"));
        countSearch(search);
        List<JsonObject> found = matching(call.integer("class_id", 0), search);
        String order = call.param("order_type");
        if (order.equals("1")) {
            found.sort(Comparator.comparingInt(g -> -sum(g, "sales_count")));
        } else if (order.equals("3") || order.equals("4")) {
            found.sort(Comparator.comparing(g -> price(g, defaultSgp(g))));
            if (order.equals("3")) {
                java.util.Collections.reverse(found);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : call.page(found)) {
            JsonObject row = listed(g);
            row.addProperty("start_time", flash(g) == null ? "" : date(STARTED + flash(g).get("starts_in").getAsLong()));
            row.addProperty("end_time", flash(g) == null ? 0 : STARTED + flash(g).get("ends_in").getAsLong());
            row.addProperty("comment_count", Store.where("shop_comments", "goods_id", id(g)).size());
            rows.add(row);
        }
        return rows;
    }

    private static Object goodsDetail(ApiCall call) {
        JsonObject g = goods(call.param("goods_id"));
        g.addProperty("click_count", g.get("click_count").getAsInt() + 1);
        JsonObject sgp = defaultSgp(g);
        JsonObject flash = flash(g);
        JsonObject data = Store.pick(g, "goods_id", "goods_name", "subtitle", "market_price", "click_count", "seven_return",
                "is_free_shipping", "freight_price", "goods_type", "spec_type", "goods_content");
        data.addProperty("goods_price", price(g, sgp).toPlainString());
        data.addProperty("prom_type", flash == null ? 0 : 1);
        data.addProperty("start_time", flash == null ? "" : date(STARTED + flash.get("starts_in").getAsLong()));
        data.addProperty("end_time", flash == null ? 0 : STARTED + flash.get("ends_in").getAsLong());
        data.addProperty("sales_count", sum(g, "sales_count"));
        data.addProperty("store_count", sum(g, "store_count"));
        data.addProperty("comment_count", Store.where("shop_comments", "goods_id", id(g)).size());
        data.addProperty("goods_remark", g.get("subtitle").getAsString());
        data.add("original_img", g.get("images").deepCopy());
        data.add("sgp_list", sgpJson(g, sgp, "image"));
        data.addProperty("detail_link", call.url("api/web_link/goods?goods_id=" + id(g)));
        JsonObject user = call.user();
        data.addProperty("cart_count", user == null ? 0 : cartCount(user));
        JsonObject collect = user == null ? null : collectOf(user, id(g));
        data.addProperty("collect_id", collect == null ? 0 : collect.get("collect_id").getAsInt());
        JsonObject share = new JsonObject();
        share.addProperty("image", firstImage(g));
        share.addProperty("title", g.get("goods_name").getAsString());
        share.addProperty("detail", g.get("subtitle").getAsString());
        share.addProperty("link", call.url("api/web_link/goods?goods_id=" + id(g)));
        data.add("share_info", share);
        return data;
    }

    /** The specs with their items, the sale units in stock (others can't be picked) and the parameters. */
    private static Object goodsSpec(ApiCall call) {
        JsonObject g = goods(call.param("goods_id"));
        JsonObject data = new JsonObject();
        JsonArray specs = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("specs")) {
            JsonObject spec = e.getAsJsonObject();
            JsonObject row = Store.pick(spec, "spec_id", "name");
            row.addProperty("goods_id", id(g));
            row.add("item_list", spec.get("items").deepCopy());
            specs.add(row);
        }
        data.add("spec_list", specs);
        JsonArray sgps = new JsonArray();
        for (JsonObject sgp : Store.where("goods_sgps", "goods_id", id(g))) {
            if (sgp.get("store_count").getAsInt() > 0) {
                sgps.add(sgpJson(g, sgp, "image_src"));
            }
        }
        data.add("sgp_list", sgps);
        data.add("attr_list", g.get("attrs").deepCopy());
        return data;
    }

    private static Object hotRecommend(ApiCall call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : call.page(sorted(Store.where("goods", "is_hot", 1), "sort"))) {
            rows.add(listed(g));
        }
        return rows;
    }

    /** The ten most searched words. */
    private static Object hotSearch(ApiCall call) {
        List<JsonObject> words = new ArrayList<>(Store.table("shop_searches"));
        words.sort(Comparator.comparingInt(w -> -w.get("times").getAsInt()));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : words.subList(0, Math.min(10, words.size()))) {
            JsonObject row = new JsonObject();
            row.add("name", w.get("word"));
            rows.add(row);
        }
        return rows;
    }

    /** The flash sales running now. */
    private static Object flashSale(ApiCall call) {
        long now = System.currentTimeMillis() / 1000;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : sorted(Store.table("flash_sales"), "flash_id")) {
            long start = STARTED + f.get("starts_in").getAsLong();
            long end = STARTED + f.get("ends_in").getAsLong();
            if (start <= now && now < end) {
                JsonObject g = goods(f.get("goods_id").getAsString());
                JsonObject row = Store.pick(g, "goods_id", "goods_name", "market_price");
                row.add("price", f.get("price"));
                row.add("buy_limit", f.get("buy_limit"));
                row.addProperty("prom_type", 1);
                row.addProperty("start_time", date(start));
                row.addProperty("end_time", end);
                row.addProperty("sales_count", sum(g, "sales_count"));
                row.addProperty("store_count", sum(g, "store_count"));
                row.addProperty("original_img", firstImage(g));
                int bought = 0;
                int orders = 0;
                for (JsonObject o : Store.table("shop_orders")) {
                    for (JsonElement og : o.getAsJsonArray("goods")) {
                        JsonObject line = og.getAsJsonObject();
                        if (line.get("goods_id").getAsInt() == id(g) && line.get("order_prom_type").getAsInt() == 1) {
                            bought += line.get("goods_num").getAsInt();
                            orders++;
                        }
                    }
                }
                row.addProperty("buy_num", bought);
                row.addProperty("order_num", orders);
                rows.add(row);
            }
        }
        return call.page(rows);
    }

    // ---- reviews ----

    /** search: 0 all, 1 good (4-5 stars), 2 middle (3), 3 bad (0-2). */
    private static Object commentList(ApiCall call) {
        String search = call.param("search");
        List<JsonObject> rows = new ArrayList<>();
        JsonElement goodsId = goods(call.param("goods_id")).get("goods_id");
        List<JsonObject> comments = sorted(Store.where("shop_comments", "goods_id", goodsId), "comment_id");
        java.util.Collections.reverse(comments);
        for (JsonObject c : comments) {
            if (search.isEmpty() || search.equals("0") || search.equals(String.valueOf(grade(c)))) {
                JsonObject row = Store.pick(c, "comment_star", "comment_time", "sgp_name", "comment");
                JsonObject user = Store.find("users", "user_id", c.get("user_id").getAsString());
                String mobile = user.get("mobile").getAsString();
                row.addProperty("mobileno", mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
                row.add("nick_name", user.get("nick_name"));
                row.add("head_img", user.get("head_img"));
                row.addProperty("level", 1 + (user.has("points") ? user.get("points").getAsInt() : 0) / 100);
                rows.add(row);
            }
        }
        return call.page(rows);
    }

    private static Object commentCount(ApiCall call) {
        int[] grades = new int[4];
        List<JsonObject> comments = Store.where("shop_comments", "goods_id", goods(call.param("goods_id")).get("goods_id"));
        for (JsonObject c : comments) {
            grades[grade(c)]++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("comment_count", comments.size());
        data.addProperty("comment_count_good", grades[1]);
        data.addProperty("comment_count_middle", grades[2]);
        data.addProperty("comment_count_bad", grades[3]);
        return data;
    }

    private static int grade(JsonObject comment) {
        int star = comment.get("comment_star").getAsInt();
        return star >= 4 ? 1 : star == 3 ? 2 : 3;
    }

    /** Reviews of a received order's goods (order_goods_id[i], comment_star[i], contents[i]); the order is then done. */
    private static Object review(ApiCall call) {
        JsonObject user = call.requireUser();
        JsonObject order = order(call);
        if (status(order) != 5) {
            throw new ApiError("该订单不能评价");
        }
        for (int i = 0; call.params().containsKey("order_goods_id[" + i + "]"); i++) {
            JsonObject og = orderGoods(order, call.param("order_goods_id[" + i + "]"));
            JsonObject c = new JsonObject();
            c.add("goods_id", og.get("goods_id"));
            c.add("user_id", user.get("user_id"));
            c.addProperty("sgp_name", sgpOf(og).get("sgp_name").getAsString());
            c.addProperty("comment_star", Math.round(decimal(call.param("comment_star[" + i + "]")).floatValue()));
            c.addProperty("comment", call.param("contents[" + i + "]"));
            c.addProperty("comment_time", date(System.currentTimeMillis() / 1000));
            Store.insert("shop_comments", "comment_id", c);
        }
        order.addProperty("order_status", 7);
        return true;
    }

    // ---- cart and collection ----

    private static Object cartList(ApiCall call) {
        JsonObject user = call.requireUser();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject cart : call.page(sorted(Store.where("shop_carts", "user_id", user.get("user_id").getAsString()), "cart_id"))) {
            JsonObject sgp = Store.find("goods_sgps", "sgp_id", cart.get("sgp_id").getAsString());
            JsonObject g = goods(cart.get("goods_id").getAsString());
            JsonObject row = Store.pick(cart, "cart_id", "goods_id", "goods_num", "sgp_id");
            row.add("goods_name", g.get("goods_name"));
            row.add("subtitle", g.get("subtitle"));
            row.add("market_price", g.get("market_price"));
            row.addProperty("goods_price", price(g, sgp).toPlainString());
            row.add("sgp_key", sgp.get("sgp_key"));
            row.add("sgp_name", sgp.get("sgp_name"));
            row.add("bar_code", sgp.get("bar_code"));
            row.addProperty("image", firstImage(g));
            row.addProperty("goods_store_count", sum(g, "store_count"));
            row.add("spec_store_count", sgp.get("store_count"));
            JsonObject collect = collectOf(user, id(g));
            row.addProperty("collect_id", collect == null ? 0 : collect.get("collect_id").getAsInt());
            rows.add(row);
        }
        return rows;
    }

    /** Adds num of a sale unit (to its row when the cart has one); answers the row and the cart's count. */
    private static Object addCart(ApiCall call) {
        JsonObject user = call.requireUser();
        JsonObject g = goods(call.param("goods_id"));
        JsonObject sgp = Store.find("goods_sgps", "sgp_id", call.param("sgp_id"));
        if (sgp == null || sgp.get("goods_id").getAsInt() != id(g)) {
            throw new ApiError("请选择商品规格");
        }
        int num = count(call.param("num"));
        JsonObject cart = null;
        for (JsonObject row : Store.where("shop_carts", "user_id", user.get("user_id").getAsString())) {
            if (row.get("sgp_id").getAsInt() == sgp.get("sgp_id").getAsInt()) {
                cart = row;
            }
        }
        if (cart == null) {
            cart = new JsonObject();
            cart.add("user_id", user.get("user_id"));
            cart.addProperty("goods_id", id(g));
            cart.add("sgp_id", sgp.get("sgp_id"));
            cart.addProperty("goods_num", 0);
            cart.addProperty("cart_origin", call.integer("cart_origin", 1));
            Store.insert("shop_carts", "cart_id", cart);
        }
        if (cart.get("goods_num").getAsInt() + num > sgp.get("store_count").getAsInt()) {
            throw new ApiError("库存不足");
        }
        cart.addProperty("goods_num", cart.get("goods_num").getAsInt() + num);
        JsonObject data = new JsonObject();
        data.add("cart_id", cart.get("cart_id"));
        data.addProperty("cart_count", cartCount(user));
        return data;
    }

    private static Object editCart(ApiCall call) {
        JsonObject cart = cart(call.requireUser(), call.param("cart_id"));
        int num = count(call.param("num"));
        if (num > Store.find("goods_sgps", "sgp_id", cart.get("sgp_id").getAsString()).get("store_count").getAsInt()) {
            throw new ApiError("库存不足");
        }
        cart.addProperty("goods_num", num);
        return true;
    }

    private static Object delCart(ApiCall call) {
        JsonObject user = call.requireUser();
        for (int i = 0; call.params().containsKey("cart_ids[" + i + "]"); i++) {
            Store.table("shop_carts").remove(cart(user, call.param("cart_ids[" + i + "]")));
        }
        return true;
    }

    /** Collects the goods, or drops it when collected; answers the collection's id (0: dropped). */
    private static Object collect(ApiCall call) {
        JsonObject user = call.requireUser();
        JsonObject g = goods(call.param("goods_id"));
        JsonObject collect = collectOf(user, id(g));
        JsonObject data = new JsonObject();
        if (collect != null) {
            Store.table("shop_collects").remove(collect);
            data.addProperty("collect_id", 0);
        } else {
            collect = new JsonObject();
            collect.add("user_id", user.get("user_id"));
            collect.addProperty("goods_id", id(g));
            collect.addProperty("create_time", date(System.currentTimeMillis() / 1000));
            data.add("collect_id", Store.insert("shop_collects", "collect_id", collect).get("collect_id"));
        }
        return data;
    }

    private static Object collectList(ApiCall call) {
        JsonObject user = call.requireUser();
        List<JsonObject> collects = sorted(Store.where("shop_collects", "user_id", user.get("user_id").getAsString()), "collect_id");
        java.util.Collections.reverse(collects);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : call.page(collects)) {
            JsonObject g = goods(c.get("goods_id").getAsString());
            JsonObject row = Store.pick(c, "collect_id", "goods_id", "create_time");
            row.add("goods_name", g.get("goods_name"));
            row.add("subtitle", g.get("subtitle"));
            row.addProperty("goods_price", price(g, defaultSgp(g)).toPlainString());
            row.addProperty("store_count", sum(g, "store_count"));
            row.add("original_img", g.get("images").deepCopy());
            rows.add(row);
        }
        return rows;
    }

    // ---- orders ----

    /** The lines to order, with their price and post fee, and the default address when there is one. */
    private static Object preMakeOrder(ApiCall call) {
        JsonObject user = call.requireUser();
        JsonObject data = new JsonObject();
        JsonArray lines = new JsonArray();
        for (JsonObject line : lines(call)) {
            JsonObject g = goods(line.get("goods_id").getAsString());
            JsonObject sgp = sgpOf(line);
            JsonObject row = Store.pick(g, "goods_id", "goods_name", "is_free_shipping", "seven_return");
            row.addProperty("store_count", sgp.get("store_count").getAsInt());
            row.add("num", line.get("goods_num"));
            row.add("post_fee", line.get("post_fee"));
            row.add("sgp_key", sgp.get("sgp_key"));
            row.add("sgp_name", sgp.get("sgp_name"));
            row.add("goods_price", line.get("goods_price"));
            row.addProperty("image", firstImage(g));
            lines.add(row);
        }
        data.add("goods_list", lines);
        for (JsonObject address : Store.where("shop_addresses", "user_id", user.get("user_id").getAsString())) {
            if (address.get("is_default").getAsInt() == 1) {
                JsonObject info = Store.pick(address, "address_id", "name", "mobile", "address", "zipcode", "is_default",
                        "province_id", "city_id", "district_id");
                info.addProperty("country_id", 1);
                info.addProperty("province", area(address, "province_id"));
                info.addProperty("city", area(address, "city_id"));
                info.addProperty("district", area(address, "district_id"));
                data.add("address_info", info);
            }
        }
        return data;
    }

    /** Makes an unpaid order of the lines to the address; its stock is held and its cart rows go. */
    private static Object makeOrder(ApiCall call) {
        JsonObject user = call.requireUser();
        JsonObject address = address(call, call.param("address_id"));
        List<JsonObject> lines = lines(call);
        BigDecimal amount = BigDecimal.ZERO;
        JsonArray goods = new JsonArray();
        int next = 1;
        for (JsonObject o : Store.table("shop_orders")) {
            for (JsonElement og : o.getAsJsonArray("goods")) {
                next = Math.max(next, og.getAsJsonObject().get("order_goods_id").getAsInt() + 1);
            }
        }
        for (JsonObject line : lines) {
            JsonObject sgp = sgpOf(line);
            if (line.get("goods_num").getAsInt() > sgp.get("store_count").getAsInt()) {
                throw new ApiError(goods(line.get("goods_id").getAsString()).get("goods_name").getAsString() + "库存不足");
            }
            amount = amount.add(new BigDecimal(line.get("goods_price").getAsString()).multiply(line.get("goods_num").getAsBigDecimal()))
                    .add(line.get("post_fee").getAsBigDecimal());
            line.addProperty("order_goods_id", next++);
            line.addProperty("order_goods_status", 1);
            line.addProperty("is_send", 0);
            goods.add(line);
        }
        for (JsonObject line : lines) {
            JsonObject sgp = sgpOf(line);
            sgp.addProperty("store_count", sgp.get("store_count").getAsInt() - line.get("goods_num").getAsInt());
            if (line.has("cart_id")) {
                Store.delete("shop_carts", "cart_id", line.get("cart_id").getAsString());
            }
            line.remove("cart_id");
        }
        long now = System.currentTimeMillis() / 1000;
        JsonObject order = new JsonObject();
        order.add("user_id", user.get("user_id"));
        order.addProperty("order_status", 1);
        order.addProperty("pay_status", 0);
        order.addProperty("apply_refund", 0);
        order.addProperty("order_amount", money(amount));
        order.addProperty("create_time", date(now));
        order.addProperty("create_ts", now);
        order.addProperty("express", call.integer("express", 1));
        order.add("consignee", address.get("name"));
        order.add("mobile", address.get("mobile"));
        order.addProperty("address", fullAddress(address));
        order.add("goods", goods);
        Store.insert("shop_orders", "order_id", order);
        order.addProperty("order_sn", "SO" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date(now * 1000))
                + String.format(Locale.ROOT, "%04d", order.get("order_id").getAsInt()));
        JsonObject data = new JsonObject();
        data.add("order_id", order.get("order_id"));
        data.addProperty("order_amount", amount);
        return data;
    }

    /**
     * Pays an unpaid order: goods_balance from the user's balance (refused past it); when that
     * covers the order it is paid, else the rest waits as an unpaid record for Alipay (2, an order
     * string), WeChat (1, a unified order) or UnionPay (3, a trade number), the balance untouched.
     */
    private static Object payment(ApiCall call) {
        JsonObject user = call.requireUser();
        JsonObject order = order(call);
        if (status(order) != 1) {
            throw new ApiError("订单已支付或已关闭");
        }
        BigDecimal amount = new BigDecimal(order.get("order_amount").getAsString());
        BigDecimal fromBalance = call.param("goods_balance").isEmpty() ? BigDecimal.ZERO : decimal(call.param("goods_balance"));
        if (fromBalance.compareTo(BigDecimal.valueOf(AccountApi.balance(user))) > 0) {
            throw new ApiError("余额不足");
        }
        if (fromBalance.compareTo(amount) >= 0) {
            user.addProperty("balance", BigDecimal.valueOf(AccountApi.balance(user)).subtract(amount).doubleValue());
            order.addProperty("pay_status", 1);
            order.addProperty("order_status", 2);
            order.addProperty("pay_type", "balance");
            return true;
        }
        String buyStatus = call.param("buy_status");
        if (!buyStatus.matches("[123]")) {
            throw new ApiError("请选择支付方式");
        }
        BigDecimal rest = amount.subtract(fromBalance);
        JsonObject record = new JsonObject();
        record.add("order_id", order.get("order_id"));
        record.add("user_id", user.get("user_id"));
        record.addProperty("buy_status", Integer.parseInt(buyStatus));
        record.addProperty("balance_amount", money(fromBalance));
        record.addProperty("amount", money(rest));
        record.addProperty("pay_status", 0);
        record.addProperty("out_trade_no", "PAY" + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        Store.insert("shop_payments", "payment_id", record);
        return payData(record, order.get("order_sn").getAsString());
    }

    /** What the pay SDK of the record's way takes. */
    private static Object payData(JsonObject record, String subject) {
        JsonObject pay = Store.setting("shop_pay");
        String tradeNo = record.get("out_trade_no").getAsString();
        String amount = record.get("amount").getAsString();
        int way = record.get("buy_status").getAsInt();
        if (way == 2) {
            // This order string carries only app_id, method, charset, out_trade_no, total_amount
            // and subject as top-level fields. The Alipay app-pay order string a server hands the
            // SDK also holds timestamp, version, sign_type and a sign, with the trade fields
            // packed inside biz_content. Alipay refuses an unsigned string like this one.
            return "app_id=" + pay.get("alipay_app_id").getAsString() + "&method=alipay.trade.app.pay&charset=utf-8"
                    + "&out_trade_no=" + tradeNo + "&total_amount=" + amount + "&subject=" + subject;
        }
        JsonObject data = new JsonObject();
        if (way == 3) {
            // tn here is just the local out_trade_no. A UnionPay tn is issued by UnionPay's own
            // order call, so the UnionPay SDK cannot start a payment with this value.
            data.addProperty("tn", tradeNo);
            return data;
        }
        String nonce = UUID.randomUUID().toString().replace("-", "");
        data.addProperty("return_code", "SUCCESS");
        data.addProperty("return_msg", "OK");
        data.addProperty("result_code", "SUCCESS");
        data.add("appid", pay.get("wx_appid"));
        data.add("mch_id", pay.get("wx_mch_id"));
        data.addProperty("nonce_str", nonce);
        // prepay_id is built locally from the trade number. Real WeChat Pay issues prepay_id only
        // through its unified order call, so the WeChat SDK would not accept this one.
        data.addProperty("prepay_id", "wx" + tradeNo);
        data.addProperty("trade_type", "APP");
        // The sign is MD5 over the bare values of appid, mch_id, nonce, trade number and amount
        // run together. WeChat Pay's MD5 sign is taken over all non-empty fields as key=value
        // pairs sorted by key and joined with &, with &key= and the merchant API key appended,
        // then upper-cased. A WeChat client checking this sign would reject it.
        data.addProperty("sign", md5(pay.get("wx_appid").getAsString() + pay.get("wx_mch_id").getAsString() + nonce + tradeNo + amount));
        return data;
    }

    /** order_status 0: every order not deleted; else the orders of that status; newest first. */
    private static Object orderList(ApiCall call) {
        JsonObject user = call.requireUser();
        int wanted = call.integer("order_status", 0);
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject o : sorted(Store.where("shop_orders", "user_id", user.get("user_id").getAsString()), "order_id")) {
            if (!o.has("deleted") && (wanted == 0 || status(o) == wanted)) {
                orders.add(0, o);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : call.page(orders)) {
            rows.add(orderJson(o, false));
        }
        return rows;
    }

    private static JsonObject orderJson(JsonObject order, boolean detail) {
        JsonObject data = Store.pick(order, "order_id", "apply_refund", "order_sn", "order_amount", "create_time");
        data.addProperty("order_status", status(order));
        if (detail) {
            data.add("consignee", order.get("consignee"));
            data.add("mobile", order.get("mobile"));
            data.add("address", order.get("address"));
            data.addProperty("end_time", order.get("create_ts").getAsLong() + PAY_WINDOW);
        }
        JsonArray goods = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("goods")) {
            JsonObject og = e.getAsJsonObject();
            JsonObject g = goods(og.get("goods_id").getAsString());
            JsonObject row = Store.pick(og, "goods_id", "order_goods_status", "order_goods_id", "goods_num", "goods_price", "is_send");
            row.add("goods_name", g.get("goods_name"));
            row.add("market_price", g.get("market_price"));
            row.add("seven_return", g.get("seven_return"));
            row.add("sgp_key", sgpOf(og).get("sgp_key"));
            row.add("sgp_name", sgpOf(og).get("sgp_name"));
            row.addProperty("goods_img", firstImage(g));
            if (detail) {
                row.add("order_prom_type", og.get("order_prom_type"));
            }
            goods.add(row);
        }
        data.add("goods_list", goods);
        return data;
    }

    /** Cancels an unpaid order; its stock comes back. */
    private static Object orderCancel(ApiCall call) {
        JsonObject order = order(call);
        move(order, 1, -1);
        for (JsonElement og : order.getAsJsonArray("goods")) {
            JsonObject sgp = sgpOf(og.getAsJsonObject());
            sgp.addProperty("store_count", sgp.get("store_count").getAsInt() + og.getAsJsonObject().get("goods_num").getAsInt());
        }
        return true;
    }

    /** Only a done (reviewed) or cancelled order leaves the list. */
    private static Object deleteOrder(ApiCall call) {
        JsonObject order = order(call);
        if (status(order) != 7 && status(order) != -1) {
            throw new ApiError("该订单不能删除");
        }
        order.addProperty("deleted", 1);
        return 1;
    }

    /** Moves an order from one status to the next; refused from any other. */
    private static Object move(JsonObject order, int from, int to) {
        if (status(order) != from) {
            throw new ApiError("订单状态已变化，请刷新");
        }
        order.addProperty("order_status", to);
        return 1;
    }

    /** A refund (1) of a paid order, or a return (2) or exchange (3) of a shipped order's goods, with the reason. */
    private static Object afterSale(ApiCall call, int type) {
        JsonObject user = call.requireUser();
        JsonObject order = order(call);
        String reason = call.require("return_goods_reasons",
                "请填写您申请" + (type == 1 ? "退款" : type == 2 ? "退货" : "换货") + "的原因");
        if (status(order) != (type == 1 ? 2 : 3)) {
            throw new ApiError("该订单不能申请售后");
        }
        JsonObject record = new JsonObject();
        record.add("order_id", order.get("order_id"));
        record.add("user_id", user.get("user_id"));
        record.addProperty("type", type);
        record.addProperty("reasons", reason);
        record.addProperty("status", 1);
        if (type == 1) {
            order.addProperty("order_status", 8);
            order.addProperty("apply_refund", 1);
        } else {
            List<JsonObject> goods = new ArrayList<>();
            if (type == 2) {
                goods.add(orderGoods(order, call.require("order_goods_id", "请选择商品")));
                JsonArray images = new JsonArray();
                for (int i = 0; call.params().containsKey("return_goods_img[" + i + "]"); i++) {
                    images.add(call.param("return_goods_img[" + i + "]"));
                }
                record.add("images", images);
                record.add("order_goods_id", goods.get(0).get("order_goods_id"));
            } else {
                for (JsonElement og : order.getAsJsonArray("goods")) {
                    goods.add(og.getAsJsonObject());
                }
            }
            for (JsonObject og : goods) {
                if (og.get("order_goods_status").getAsInt() != 3) {
                    throw new ApiError("该商品不能退换");
                }
                og.addProperty("order_goods_status", 4);
            }
            order.addProperty("order_status", 4);
        }
        return Store.insert("shop_after_sales", "after_sale_id", record).get("after_sale_id");
    }

    // ---- addresses ----

    /** The user's addresses, the default first. */
    private static Object addressList(ApiCall call) {
        JsonObject user = call.requireUser();
        List<JsonObject> addresses = sorted(Store.where("shop_addresses", "user_id", user.get("user_id").getAsString()), "address_id");
        addresses.sort(Comparator.comparingInt(a -> -a.get("is_default").getAsInt()));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : call.page(addresses)) {
            JsonObject row = Store.pick(a, "address_id", "name", "mobile", "address", "zipcode", "is_default",
                    "province_id", "city_id", "district_id");
            row.addProperty("country_id", 1);
            row.addProperty("province", area(a, "province_id"));
            row.addProperty("city", area(a, "city_id"));
            row.addProperty("district", area(a, "district_id"));
            rows.add(row);
        }
        return rows;
    }

    /** Adds an address (address null) or changes one; a user's first address, or one marked so, is the only default. */
    private static Object saveAddress(ApiCall call, JsonObject address) {
        JsonObject user = call.requireUser();
        String name = call.require("name", "请填写收货人姓名");
        String mobile = call.param("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError("请填写正确的手机号");
        }
        String detail = call.require("address", "请填写详细地址");
        int district = call.integer("district_id", 0);
        if (district <= 0) {
            throw new ApiError("请选择所在地区");
        }
        List<JsonObject> mine = Store.where("shop_addresses", "user_id", user.get("user_id").getAsString());
        boolean isDefault = call.param("is_default").equals("1") || mine.isEmpty() || mine.size() == 1 && address != null;
        if (address == null) {
            address = new JsonObject();
            address.add("user_id", user.get("user_id"));
            address.addProperty("is_default", 0);
            Store.insert("shop_addresses", "address_id", address);
        }
        if (isDefault) {
            for (JsonObject other : mine) {
                other.addProperty("is_default", 0);
            }
            address.addProperty("is_default", 1);
        }
        address.addProperty("name", name);
        address.addProperty("mobile", mobile);
        address.addProperty("address", detail);
        address.addProperty("zipcode", call.integer("zipcode", 0));
        address.addProperty("district_id", district);
        address.addProperty("city_id", call.integer("city_id", district / 100 * 100));
        address.addProperty("province_id", call.integer("province_id", district / 10000 * 10000));
        JsonObject data = Store.pick(address, "address_id", "name", "mobile", "address", "province_id", "city_id");
        data.addProperty("country_id", 1);
        data.add("area_id", address.get("district_id"));
        data.add("zip", address.get("zipcode"));
        data.add("is_default_address", address.get("is_default"));
        data.addProperty("province_name", area(address, "province_id"));
        data.addProperty("city_name", area(address, "city_id"));
        data.addProperty("area_name", area(address, "district_id"));
        return data;
    }

    /** Deletes address_id[i]; when the default goes, the newest left is the default. */
    private static Object addressDel(ApiCall call) {
        JsonObject user = call.requireUser();
        JsonArray deleted = new JsonArray();
        for (int i = 0; call.params().containsKey("address_id[" + i + "]"); i++) {
            JsonObject address = address(call, call.param("address_id[" + i + "]"));
            Store.table("shop_addresses").remove(address);
            deleted.add(address.get("address_id"));
        }
        List<JsonObject> left = sorted(Store.where("shop_addresses", "user_id", user.get("user_id").getAsString()), "address_id");
        if (!left.isEmpty() && Store.where("shop_addresses", "user_id", user.get("user_id").getAsString()).stream()
                .noneMatch(a -> a.get("is_default").getAsInt() == 1)) {
            left.get(left.size() - 1).addProperty("is_default", 1);
        }
        return deleted;
    }

    private static Object addressSetDefault(ApiCall call) {
        JsonObject address = address(call, call.param("address_id"));
        for (JsonObject other : Store.where("shop_addresses", "user_id", address.get("user_id").getAsString())) {
            other.addProperty("is_default", 0);
        }
        address.addProperty("is_default", 1);
        return address.get("address_id");
    }

    // ---- the anchor's live-room goods ----

    private static Object liveGoodsChoice(ApiCall call) {
        JsonObject user = call.requireUser();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : call.page(matching(call.integer("category_id", 0), words(call.param("search"))))) {
            JsonObject row = listed(g);
            row.addProperty("comment_count", Store.where("shop_comments", "goods_id", id(g)).size());
            row.addProperty("is_get", liveGoods(user, id(g)) == null ? 0 : 1);
            rows.add(row);
        }
        return rows;
    }

    private static Object addLiveGoods(ApiCall call) {
        JsonObject user = call.requireUser();
        JsonObject g = goods(call.param("goods_id"));
        if (liveGoods(user, id(g)) != null) {
            throw new ApiError("该商品已添加");
        }
        JsonObject row = new JsonObject();
        row.add("user_id", user.get("user_id"));
        row.addProperty("goods_id", id(g));
        Store.insert("live_goods", "live_goods_id", row);
        JsonObject data = row.deepCopy();
        // The room's goods cards (LiveRoomApi) read the goods from the row.
        row.add("goods_name", g.get("goods_name"));
        row.addProperty("goods_price", price(g, defaultSgp(g)).toPlainString());
        row.add("market_price", g.get("market_price"));
        row.addProperty("original_img", firstImage(g));
        row.addProperty("sales_count", sum(g, "sales_count"));
        return data;
    }

    private static Object anchorLiveGoods(ApiCall call) {
        JsonObject user = call.requireUser();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : call.page(sorted(Store.where("live_goods", "user_id", user.get("user_id").getAsString()), "live_goods_id"))) {
            rows.add(Store.pick(row, "live_goods_id", "goods_id", "goods_name", "goods_price", "original_img", "sales_count"));
        }
        return rows;
    }

    private static JsonObject liveGoods(JsonObject user, int goodsId) {
        for (JsonObject row : Store.where("live_goods", "user_id", user.get("user_id").getAsString())) {
            if (row.get("goods_id").getAsInt() == goodsId) {
                return row;
            }
        }
        return null;
    }

    // ---- the recharge page ----

    /**
     * The recharge activity's page: a price calls hello.getRecharge(price, address id) with the
     * user's default address ("" without one), the address link calls hello.address(), and the app
     * answers a picked address through address_call(json).
     */
    private static Object buddhaPage(ApiCall call) {
        JsonObject page = Store.setting("buddha");
        String addressId = "";
        for (JsonObject a : Store.where("shop_addresses", "user_id", call.param("user_id"))) {
            if (a.get("is_default").getAsInt() == 1) {
                addressId = a.get("address_id").getAsString();
            }
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(page.get("title").getAsString()).append("</title><script>var addressId='").append(addressId)
                .append("';function address_call(json){var a=JSON.parse(json);addressId=''+a.address_id;")
                .append("document.getElementById('addr').innerText=a.name+' '+a.province_name+a.city_name+a.area_name+a.address;}")
                .append("</script></head><body><h3>").append(page.get("title").getAsString()).append("</h3>")
                .append("<p><a id=\"addr\" href=\"javascript:hello.address()\">选择收货地址</a></p>");
        for (JsonElement price : page.getAsJsonArray("prices")) {
            html.append("<p><button onclick=\"hello.getRecharge('").append(price.getAsString())
                    .append("',addressId)\">充值").append(price.getAsString()).append("元</button></p>");
        }
        return new ApiServer.Page(html.append("</body></html>").toString());
    }

    // ---- helpers ----

    private static JsonObject goods(String goodsId) {
        JsonObject g = Store.find("goods", "goods_id", goodsId);
        if (g == null) {
            throw new ApiError("商品不存在");
        }
        return g;
    }

    private static int id(JsonObject goods) {
        return goods.get("goods_id").getAsInt();
    }

    /** Goods in the category or under it (0: all) whose name, subtitle or categories hold every word. */
    private static List<JsonObject> matching(int category, String search) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : sorted(Store.table("goods"), "sort")) {
            StringBuilder text = new StringBuilder(g.get("goods_name").getAsString() + g.get("subtitle").getAsString());
            boolean inCategory = category == 0;
            for (JsonObject c = Store.find("shop_categories", "category_id", g.get("category_id").getAsString()); c != null;
                    c = Store.find("shop_categories", "category_id", c.get("parent_id").getAsString())) {
                text.append(c.get("name").getAsString());
                inCategory |= c.get("category_id").getAsInt() == category;
            }
            boolean hasWords = true;
            for (String word : search.split(" ")) {
                hasWords &= text.toString().contains(word);
            }
            if (inCategory && hasWords) {
                found.add(g);
            }
        }
        return found;
    }

    /** The searched words, spaces collapsed ("" when none). */
    private static String words(String search) {
        return search.equals("null") ? "" : search.trim().replaceAll("\\s+", " ");
    }

    private static void countSearch(String search) {
        if (search.isEmpty()) {
            return;
        }
        JsonObject row = Store.find("shop_searches", "word", search);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("word", search);
            row.addProperty("times", 0);
            Store.insert("shop_searches", "search_id", row);
        }
        row.addProperty("times", row.get("times").getAsInt() + 1);
    }

    /** The list fields of goods (8002, 8012, 12024). */
    private static JsonObject listed(JsonObject g) {
        JsonObject row = Store.pick(g, "goods_id", "goods_name", "market_price");
        row.addProperty("goods_price", price(g, defaultSgp(g)).toPlainString());
        row.addProperty("original_img", firstImage(g));
        row.addProperty("store_count", sum(g, "store_count"));
        row.addProperty("sales_count", sum(g, "sales_count"));
        row.addProperty("prom_type", flash(g) == null ? 0 : 1);
        return row;
    }

    private static String firstImage(JsonObject g) {
        JsonArray images = g.getAsJsonArray("images");
        return images.size() == 0 ? "" : images.get(0).getAsString();
    }

    /** A sum over the goods' sale units. */
    private static int sum(JsonObject g, String key) {
        int total = 0;
        for (JsonObject sgp : Store.where("goods_sgps", "goods_id", id(g))) {
            total += sgp.get(key).getAsInt();
        }
        return total;
    }

    /** The first sale unit in stock, else the first. */
    private static JsonObject defaultSgp(JsonObject g) {
        List<JsonObject> sgps = sorted(Store.where("goods_sgps", "goods_id", id(g)), "sgp_id");
        for (JsonObject sgp : sgps) {
            if (sgp.get("store_count").getAsInt() > 0) {
                return sgp;
            }
        }
        return sgps.get(0);
    }

    private static JsonObject sgpJson(JsonObject g, JsonObject sgp, String imageKey) {
        JsonObject row = Store.pick(sgp, "sgp_id", "sgp_key", "sgp_name", "store_count", "sales_count", "bar_code");
        row.addProperty("spec_keys", sgp.get("sgp_key").getAsString());
        row.addProperty("goods_price", price(g, sgp).toPlainString());
        row.addProperty(imageKey, firstImage(g));
        return row;
    }

    /** The running flash sale of the goods, or null. */
    private static JsonObject flash(JsonObject g) {
        long now = System.currentTimeMillis() / 1000;
        for (JsonObject f : Store.where("flash_sales", "goods_id", id(g))) {
            if (STARTED + f.get("starts_in").getAsLong() <= now && now < STARTED + f.get("ends_in").getAsLong()) {
                return f;
            }
        }
        return null;
    }

    /** A sale unit's price now: the flash sale's while one runs. */
    private static BigDecimal price(JsonObject g, JsonObject sgp) {
        JsonObject flash = flash(g);
        return new BigDecimal(flash != null ? flash.get("price").getAsString() : sgp.get("goods_price").getAsString());
    }

    /** The sale unit of an order or cart line (by sgp_id). */
    private static JsonObject sgpOf(JsonObject line) {
        return Store.find("goods_sgps", "sgp_id", line.get("sgp_id").getAsString());
    }

    /**
     * The lines of order_info[i][goods_id|spg_key|num] with cart_info[i][cart_id], each priced:
     * sgp_id, goods_num, goods_price, post_fee (the goods' freight unless free), order_prom_type.
     */
    private static List<JsonObject> lines(ApiCall call) {
        List<JsonObject> lines = new ArrayList<>();
        for (int i = 0; call.params().containsKey("order_info[" + i + "][goods_id]"); i++) {
            JsonObject g = goods(call.param("order_info[" + i + "][goods_id]"));
            JsonObject sgp = null;
            for (JsonObject s : Store.where("goods_sgps", "goods_id", id(g))) {
                if (s.get("sgp_key").getAsString().equals(call.param("order_info[" + i + "][spg_key]"))) {
                    sgp = s;
                }
            }
            if (sgp == null) {
                throw new ApiError("请选择商品规格");
            }
            JsonObject line = new JsonObject();
            line.addProperty("goods_id", id(g));
            line.add("sgp_id", sgp.get("sgp_id"));
            line.addProperty("goods_num", count(call.param("order_info[" + i + "][num]")));
            line.addProperty("goods_price", price(g, sgp).toPlainString());
            line.addProperty("post_fee", g.get("is_free_shipping").getAsInt() == 1 ? 0 : g.get("freight_price").getAsInt());
            line.addProperty("order_prom_type", flash(g) == null ? 0 : 1);
            line.addProperty("message", call.param("order_info[" + i + "][message]"));
            if (call.integer("cart_info[" + i + "][cart_id]", 0) > 0) {
                line.addProperty("cart_id", call.integer("cart_info[" + i + "][cart_id]", 0));
            }
            lines.add(line);
        }
        if (lines.isEmpty()) {
            throw new ApiError("请选择商品");
        }
        return lines;
    }

    private static int count(String num) {
        try {
            int n = Integer.parseInt(num);
            if (n >= 1) {
                return n;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new ApiError("商品数量不能少于1");
    }

    private static BigDecimal decimal(String amount) {
        try {
            return new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new ApiError("金额格式不正确");
        }
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The number of pieces in the user's cart. */
    private static int cartCount(JsonObject user) {
        int count = 0;
        for (JsonObject cart : Store.where("shop_carts", "user_id", user.get("user_id").getAsString())) {
            count += cart.get("goods_num").getAsInt();
        }
        return count;
    }

    private static JsonObject cart(JsonObject user, String cartId) {
        JsonObject cart = Store.find("shop_carts", "cart_id", cartId);
        if (cart == null || !same(cart, "user_id", user)) {
            throw new ApiError("购物车中没有该商品");
        }
        return cart;
    }

    private static JsonObject collectOf(JsonObject user, int goodsId) {
        for (JsonObject c : Store.where("shop_collects", "user_id", user.get("user_id").getAsString())) {
            if (c.get("goods_id").getAsInt() == goodsId) {
                return c;
            }
        }
        return null;
    }

    /** The logged-in user's order named by order_id. */
    private static JsonObject order(ApiCall call) {
        JsonObject order = Store.find("shop_orders", "order_id", call.param("order_id"));
        if (order == null || order.has("deleted") || !same(order, "user_id", call.requireUser())) {
            throw new ApiError("订单不存在");
        }
        return order;
    }

    /** An order's status; an unpaid order that got paid (pay_status 1) is paid (2). */
    private static int status(JsonObject order) {
        if (order.get("order_status").getAsInt() == 1 && order.get("pay_status").getAsInt() == 1) {
            order.addProperty("order_status", 2);
        }
        return order.get("order_status").getAsInt();
    }

    private static JsonObject orderGoods(JsonObject order, String orderGoodsId) {
        for (JsonElement og : order.getAsJsonArray("goods")) {
            if (og.getAsJsonObject().get("order_goods_id").getAsString().equals(orderGoodsId)) {
                return og.getAsJsonObject();
            }
        }
        throw new ApiError("订单中没有该商品");
    }

    /** The logged-in user's address. */
    private static JsonObject address(ApiCall call, String addressId) {
        JsonObject address = Store.find("shop_addresses", "address_id", addressId);
        if (address == null || !same(address, "user_id", call.requireUser())) {
            throw new ApiError("请选择收货地址");
        }
        return address;
    }

    private static String fullAddress(JsonObject address) {
        return area(address, "province_id") + area(address, "city_id") + area(address, "district_id")
                + address.get("address").getAsString();
    }

    /** A place's name by its GB/T 2260 code, from the list the app's area picker reads ("" when unknown). */
    private static synchronized String area(JsonObject address, String key) {
        if (sAreas == null) {
            sAreas = new HashMap<>();
            Path list = Paths.get("src/main/res/raw/china_areas.txt");
            try {
                for (String line : Files.readAllLines(list, StandardCharsets.UTF_8)) {
                    String[] parts = line.trim().split(" ", 2);
                    if (parts.length == 2 && !line.startsWith("#")) {
                        sAreas.put(parts[0], parts[1]);
                    }
                }
            } catch (IOException e) {
                System.err.println("API server stand-in: no area names (" + list.toAbsolutePath() + ")");
            }
        }
        String name = sAreas.get(address.get(key).getAsString());
        return name == null ? "" : name;
    }

    private static boolean same(JsonObject row, String key, JsonObject user) {
        return row.get(key).getAsString().equals(user.get("user_id").getAsString());
    }

    /** The rows whose given fields equal the call's parameters of the same names (when sent). */
    private static List<JsonObject> filter(String table, ApiCall call, String... keys) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : Store.table(table)) {
            boolean match = true;
            for (String key : keys) {
                match &= call.param(key).isEmpty() || row.get(key).getAsString().equals(call.param(key));
            }
            if (match) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static List<JsonObject> sorted(List<JsonObject> rows, String key) {
        List<JsonObject> copy = new ArrayList<>(rows);
        copy.sort(Comparator.comparingLong(r -> r.get(key).getAsLong()));
        return copy;
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(seconds * 1000));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
