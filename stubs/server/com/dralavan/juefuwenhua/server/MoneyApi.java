// Part of the API server stand-in (the app's own server can't be had): money.
package com.dralavan.juefuwenhua.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Top-up amounts ("recharges"), balance, charges ("charges": an unpaid record per charge, answered
 * with what the Alipay or WeChat SDK takes; setting "pay" holds the merchant ids and signing key),
 * gift income (the gifts given in the user's rooms, LiveRoomApi's "live_gifts"), withdrawal methods
 * ("withdraw_types"), banks ("banks") and withdrawals ("withdrawals"). A withdrawal must stay within
 * the user's balance: it moves the money to frozen_balance and adds to the user's withdraw_amount
 * and withdraw_count, which the own-user call reports.
 */
final class MoneyApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter NUMBER = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    /** have_pay states of a withdrawal as the records list shows them. */
    private static final String[] STATES = {"", "申请中", "审核通过", "已到账", "提现失败"};

    private MoneyApi() {
    }

    static void register(ApiServer s) {
        s.route("api/Personal/getRechargeList", call -> {
            List<JsonObject> rows = new ArrayList<>(Store.table("recharges"));
            rows.sort(Comparator.comparingInt(r -> r.get("sort").getAsInt()));
            return rows;
        });
        s.route("api/User/getUserBalance", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("balance", yuan(AccountApi.balance(call.requireUser())));
            return data;
        });
        s.route("api/Personal/charge", MoneyApi::charge);
        s.route("api/LiveRoom/getGiftProfit", MoneyApi::giftProfit);
        s.route("api/Personal/payTypeList", call -> Store.table("withdraw_types"));
        s.route("api/Personal/WxbankList", call -> Store.table("banks"));
        s.route("api/Personal/ApplyWithdraw", MoneyApi::applyWithdraw);
        s.route("api/Personal/cashlist", call -> {
            String me = call.requireUser().get("user_id").getAsString();
            List<JsonObject> rows = Store.where("withdrawals", "user_id", me);
            rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("withdraw_id").getAsLong()).reversed());
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject row : call.page(rows)) {
                JsonObject item = Store.pick(row, "withdraw_id", "create_time", "running_number", "reason", "money",
                        "have_pay");
                item.addProperty("have_pay_text", STATES[row.get("have_pay").getAsInt()]);
                page.add(item);
            }
            return page;
        });
    }

    /** Records an unpaid charge (charge_type 2 Alipay, 1 WeChat) and answers the pay SDK's input. */
    private static Object charge(ApiCall call) {
        JsonObject user = call.requireUser();
        BigDecimal amount = money(call.param("amount"));
        String type = call.param("charge_type");
        if (!type.equals("1") && !type.equals("2")) {
            throw new ApiError("请选择支付方式");
        }
        JsonObject pay = Store.setting("pay");
        JsonObject row = new JsonObject();
        row.add("user_id", user.get("user_id"));
        row.addProperty("amount", amount.toPlainString());
        row.addProperty("charge_type", Integer.parseInt(type));
        row.addProperty("address_id", call.integer("address_id", 0));
        row.addProperty("pay_status", 0);
        row.addProperty("create_time", LocalDateTime.now().format(TIME));
        Store.insert("charges", "charge_id", row);
        String tradeNo = "CZ" + LocalDateTime.now().format(NUMBER)
                + String.format("%06d", row.get("charge_id").getAsLong());
        row.addProperty("out_trade_no", tradeNo);
        if (type.equals("2")) {
            // Alipay's app order string: sorted key=value pairs, then the signature.
            Map<String, String> order = new TreeMap<>();
            order.put("app_id", pay.get("alipay_app_id").getAsString());
            order.put("method", "alipay.trade.app.pay");
            order.put("charset", "utf-8");
            order.put("timestamp", row.get("create_time").getAsString());
            order.put("version", "1.0");
            order.put("biz_content", "{\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\""
                    + amount.toPlainString() + "\",\"subject\":\"账户充值\",\"product_code\":\"QUICK_MSECURITY_PAY\"}");
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> e : order.entrySet()) {
                text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                        .append(encode(e.getValue()));
            }
            // The string is signed here with sign()'s upper-case MD5 of the pairs and the merchant
            // key, and it carries no sign_type pair; Alipay's app pay orders are instead signed
            // with the merchant's RSA private key and name their sign_type.
            String orderString = text + "&sign=" + sign(order, pay);
            row.addProperty("pay_info", orderString);
            return orderString;
        }
        // WeChat's unified order answer: the prepay id the PayReq carries, signed with the key.
        Map<String, String> prepay = new TreeMap<>();
        // The stub makes up a successful unified order answer by itself, with a prepay_id of its
        // own ("wx" plus the trade number), and never contacts WeChat Pay, which is where a real
        // prepay_id is issued from the merchant's unified order request.
        prepay.put("return_code", "SUCCESS");
        prepay.put("return_msg", "OK");
        prepay.put("result_code", "SUCCESS");
        prepay.put("appid", pay.get("wx_appid").getAsString());
        prepay.put("mch_id", pay.get("wx_mch_id").getAsString());
        prepay.put("nonce_str", md5(tradeNo + System.nanoTime()).substring(0, 16));
        prepay.put("prepay_id", "wx" + tradeNo);
        prepay.put("trade_type", "APP");
        prepay.put("sign", sign(prepay, pay));
        row.addProperty("pay_info", prepay.get("prepay_id"));
        JsonObject data = new JsonObject();
        for (Map.Entry<String, String> e : prepay.entrySet()) {
            data.addProperty(e.getKey(), e.getValue());
        }
        return data;
    }

    /**
     * The gifts given to the user in their live rooms (LiveRoomApi's "live_gifts", anchor_id),
     * newest first, a page of them grouped by day (day_date), each with its gift's name and image
     * and the giver's name.
     */
    private static Object giftProfit(ApiCall call) {
        List<JsonObject> rows = Store.where("live_gifts", "anchor_id", call.requireUser().get("user_id").getAsString());
        rows.sort(Comparator.comparing((JsonObject r) -> r.get("create_time").getAsString())
                .thenComparingLong(r -> r.get("live_gift_id").getAsLong()).reversed());
        List<JsonObject> days = new ArrayList<>();
        JsonObject day = null;
        for (JsonObject row : call.page(rows)) {
            String date = row.get("create_time").getAsString().substring(0, 10);
            if (day == null || !day.get("day_date").getAsString().equals(date)) {
                day = new JsonObject();
                day.addProperty("day_date", date);
                day.add("list", new JsonArray());
                days.add(day);
            }
            JsonObject gift = Store.find("gifts", "gift_id", row.get("gift_id").getAsString());
            JsonObject giver = Store.find("users", "user_id", row.get("user_id").getAsString());
            JsonObject item = Store.pick(row, "create_time");
            item.addProperty("gift_name", gift == null ? "" : gift.get("title").getAsString());
            item.addProperty("gift_img", gift == null ? "" : gift.get("gift_img").getAsString());
            item.addProperty("user_name", giver == null ? "" : giver.get("nick_name").getAsString());
            item.addProperty("day_date", date);
            day.getAsJsonArray("list").add(item);
        }
        return days;
    }

    /** type 1 Alipay, 2 WeChat, 3 bank card (open_bank: a bank_id or a bank's name). */
    private static Object applyWithdraw(ApiCall call) {
        JsonObject user = call.requireUser();
        int type = call.integer("type", 0);
        BigDecimal money = money(call.param("money"));
        if (type == 1) {
            call.require("alipay_account", "请输入支付宝账号");
            call.require("payee", "请输入收款人姓名");
        } else if (type == 2) {
            if (call.param("payee").isEmpty() && call.param("alipay_account").isEmpty()) {
                throw new ApiError("请输入微信账号");
            }
        } else if (type == 3) {
            call.require("open_bank", "请选择开户行");
            call.require("alipay_account", "请输入银行卡账号");
            call.require("payee", "请输入收款人姓名");
        } else {
            throw new ApiError("请选择提现方式");
        }
        BigDecimal balance = BigDecimal.valueOf(AccountApi.balance(user));
        if (money.compareTo(balance) > 0) {
            throw new ApiError("可提现余额不足");
        }
        JsonObject bank = type == 3 ? Store.find("banks", "bank_id", call.param("open_bank")) : null;
        JsonObject row = new JsonObject();
        row.add("user_id", user.get("user_id"));
        row.addProperty("type", type);
        row.addProperty("money", money.toPlainString());
        row.addProperty("payee", call.param("payee"));
        row.addProperty("account", call.param("alipay_account"));
        row.addProperty("open_bank", bank == null ? call.param("open_bank") : bank.get("bank_name").getAsString());
        row.addProperty("have_pay", 1);
        row.addProperty("reason", "");
        row.addProperty("create_time", LocalDateTime.now().format(TIME));
        Store.insert("withdrawals", "withdraw_id", row);
        row.addProperty("running_number", "TX" + LocalDateTime.now().format(NUMBER)
                + String.format("%06d", row.get("withdraw_id").getAsLong()));

        user.addProperty("balance", balance.subtract(money).doubleValue());
        user.addProperty("frozen_balance", field(user, "frozen_balance").add(money).doubleValue());
        user.addProperty("withdraw_amount", field(user, "withdraw_amount").add(money).doubleValue());
        user.addProperty("withdraw_count", field(user, "withdraw_count").intValue() + 1);
        JsonObject data = Store.pick(user, "withdraw_amount", "balance");
        data.add("withdraw_id", row.get("withdraw_id"));
        return data;
    }

    /** A positive amount of yuan (to the fen); refused otherwise. */
    private static BigDecimal money(String text) {
        try {
            BigDecimal amount = new BigDecimal(text).setScale(2, RoundingMode.HALF_UP);
            if (amount.signum() > 0) {
                return amount;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new ApiError("请输入正确的金额");
    }

    private static BigDecimal field(JsonObject user, String key) {
        return user.has(key) ? user.get(key).getAsBigDecimal() : BigDecimal.ZERO;
    }

    private static String yuan(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The upper-case MD5 of the sorted pairs and the merchant key (WeChat's way of signing). */
    private static String sign(Map<String, String> sorted, JsonObject pay) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return md5(text + "key=" + pay.get("key").getAsString()).toUpperCase();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
