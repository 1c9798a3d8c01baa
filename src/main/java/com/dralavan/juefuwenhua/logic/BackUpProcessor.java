/*
 * Provides a lazily created shared processor that sends each request through BaseProcessor's
 * connect. Its processRespContent only reads the action ID and parses no content, so it sets no
 * result data.
 */
package com.dralavan.juefuwenhua.logic;

import cn.segi.framework.net.AbstractRequestProcessor;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.base.BaseProcessor;

import org.json.JSONObject;

public class BackUpProcessor extends BaseProcessor {
    private static AbstractRequestProcessor sSingleton;

    /**
     * 获取BackUpProcessor实例(单例)
     *
     * @return AbstractRequestProcessor
     */
    public static synchronized AbstractRequestProcessor getInstance() {
        if (sSingleton == null) sSingleton = new BackUpProcessor();
        return sSingleton;
    }

    @Override
    protected void getProcessRunnable(Request request) {
        connect(request);
    }

    @Override
    protected void processRespContent(Request request, JSONObject respContent, Response response) {
        request.getActionId();
    }
}
