/*
 * Each call blocks the calling thread on one OkHttp POST and ends in either fireResult or
 * fireError. An unknown action, a status outside 2xx, an I/O error or a body that is not JSON all
 * end in fireError with result code -1. processRespContent and fireResult run only after the body
 * has parsed as JSON.
 */
package com.dralavan.juefuwenhua.base;

import cn.segi.framework.net.AbstractRequestProcessor;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.common.FusionConfig;
import com.dralavan.juefuwenhua.common.FusionUrl;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an action to the API: the address from FusionUrl, the request's parameters and the stored
 * token as a form, and the answer's envelope {error_no, error_msg, data} read into the Response
 * before the subclass parses it.
 */
public abstract class BaseProcessor extends AbstractRequestProcessor {
    /**
     * One client is shared by every processor so OkHttp can reuse its connections; connecting
     * gives up after 15 s and reading after 30 s.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    protected abstract void processRespContent(Request request, JSONObject respContent, Response response);

    @SuppressWarnings("unchecked")
    protected void connect(Request request) {
        Response response = new Response();
        String url = FusionUrl.getApiUrl(request.getActionId());
        if (url == null) {
            response.setResultCode(-1);
            response.setResultDesc("未知的请求：" + request.getActionId());
            fireError(request, response);
            return;
        }
        // The parameters go in the POST body, so a trailing ? is dropped, e.g. "a/b?" becomes
        // "a/b".
        if (url.endsWith("?")) {
            url = url.substring(0, url.length() - 1);
        }
        FormBody.Builder form = new FormBody.Builder();
        // Only map data becomes form fields; any other data object sends no fields but the token.
        Map<String, String> params = request.getData() instanceof Map ? (Map<String, String>) request.getData() : null;
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value is sent as an empty field, e.g. {name=null} posts "name=".
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        String token = UserInfoPreferences.getInstance().getToken();
        // The stored token is added only when the caller passed no token of its own and a
        // non-empty one is stored.
        if ((params == null || !params.containsKey("token")) && token != null && token.length() > 0) {
            form.add("token", token);
        }
        okhttp3.Request httpRequest = new okhttp3.Request.Builder().url(FusionConfig.toServer(url)).post(form.build()).build();
        try (okhttp3.Response httpResponse = CLIENT.newCall(httpRequest).execute()) {
            if (!httpResponse.isSuccessful()) {
                throw new IOException("HTTP " + httpResponse.code());
            }
            JSONObject body = new JSONObject(httpResponse.body().string());
            // A missing error_no reads as -1; fireResult is still called whatever the code is, so
            // callers must check it.
            response.setResultCode(body.optInt("error_no", -1));
            response.setResultDesc(body.optString("error_msg"));
            processRespContent(request, body, response);
            fireResult(request, response);
        } catch (IOException | JSONException e) {
            response.setResultCode(-1);
            response.setResultDesc("网络异常，请稍后再试");
            fireError(request, response);
        }
    }
}
