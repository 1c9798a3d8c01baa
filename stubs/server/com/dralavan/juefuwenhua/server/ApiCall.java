// Part of the API server stand-in (the app's own server can't be had): one call as a handler sees it.
package com.dralavan.juefuwenhua.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One call: its path, its parameters (query string and form body merged), the user its token
 * names, and the server's address as the caller reached it.
 */
public final class ApiCall {
    private final String mPath;
    private final Map<String, String> mParams;
    private final String mBase;

    ApiCall(String path, Map<String, String> params, String base) {
        mPath = path;
        mParams = Collections.unmodifiableMap(params);
        mBase = base;
    }

    /** The path the app called, as routes are matched (no leading "/", lower case). */
    public String path() {
        return mPath;
    }

    public Map<String, String> params() {
        return mParams;
    }

    /** A parameter's value, "" when the app did not send it. */
    public String param(String key) {
        String value = mParams.get(key);
        return value == null ? "" : value.trim();
    }

    /** A parameter that must not be empty; refused with the message otherwise. */
    public String require(String key, String message) {
        String value = param(key);
        if (value.isEmpty()) {
            throw new ApiError(message);
        }
        return value;
    }

    /** A whole-number parameter, or the fallback when it is missing or not a number. */
    public int integer(String key, int fallback) {
        try {
            return Integer.parseInt(param(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The logged-in user the "token" parameter names, or null. */
    public JsonObject user() {
        return Store.userOf(param("token"));
    }

    /** The logged-in user; refused with "请先登录" when the token names none. */
    public JsonObject requireUser() {
        JsonObject user = user();
        if (user == null) {
            throw new ApiError("请先登录");
        }
        return user;
    }

    /** The page of rows that "page" (1-based, default 1) and "pagecount" (default 20) ask for. */
    public <T> List<T> page(List<T> rows) {
        int size = Math.max(1, integer("pagecount", 20));
        int from = Math.min(rows.size(), (Math.max(1, integer("page", 1)) - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** An absolute address on this server (such as url("files/a.png")), as the caller reached it. */
    public String url(String path) {
        return mBase + "/" + (path.startsWith("/") ? path.substring(1) : path);
    }
}
