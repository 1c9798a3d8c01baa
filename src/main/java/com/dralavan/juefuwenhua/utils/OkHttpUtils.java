/*
 * Builds a GET request from an address and its query parameters, sends it asynchronously on one
 * shared OkHttp client, and hands the outcome to a listener on the main thread. doGet resolves and
 * parses the address, adds each parameter and enqueues the call. Each outcome (unparsable address,
 * network failure, non-2xx status, body read error, success) ends in finish, which posts onSuccess
 * with the body text or onFailed with a message.
 */
package com.dralavan.juefuwenhua.utils;

import android.os.Handler;
import android.os.Looper;

import com.dralavan.juefuwenhua.Listener.OnFinishListener;
import com.dralavan.juefuwenhua.common.FusionConfig;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET requests to literal API addresses (through the server setting, FusionConfig.toServer). The
 * answer's body, or why there is none, reaches the listener on the main thread.
 */
public class OkHttpUtils {
    private static OkHttpUtils sInstance;

    /**
     * One client with 15 s connect and 30 s read timeouts serves every request made through the
     * instance, so they share its connection pool.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    private OkHttpUtils() {
    }

    /**
     * Synchronized so two threads asking at the same moment can't each create an instance.
     */
    public static synchronized OkHttpUtils getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpUtils();
        }
        return sInstance;
    }

    /** Sends a GET to the address with the parameters added to its query. */
    public void doGet(String url, Map<String, String> params, final OnFinishListener listener) {
        HttpUrl httpUrl = HttpUrl.parse(String.valueOf(FusionConfig.toServer(url)));
        // HttpUrl.parse gives null for text that isn't an http or https URL; the listener then
        // gets onFailed and no request is sent.
        if (httpUrl == null) {
            finish(listener, false, "无效的地址：" + url);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        mClient.newCall(new Request.Builder().url(builder.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(listener, false, "网络异常，请稍后再试");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response, and so frees its connection, on every
                // path, including when reading the body throws.
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        finish(listener, true, r.body().string());
                    } else {
                        // A non-2xx answer fails with its status code appended to the message,
                        // e.g. 404 or 500.
                        finish(listener, false, "网络异常，请稍后再试（" + r.code() + "）");
                    }
                } catch (IOException e) {
                    finish(listener, false, "网络异常，请稍后再试");
                }
            }
        });
    }

    private static void finish(final OnFinishListener listener, final boolean success, final String text) {
        // OkHttp calls back on its own threads, so posting to the main looper lets the listener
        // touch views; even the bad-address failure is posted, so the listener never runs inside
        // doGet itself.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onSuccess(text);
                } else {
                    listener.onFailed(text);
                }
            }
        });
    }
}
