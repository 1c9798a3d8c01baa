/*
 * Parses JSON for action IDs 1001, 1004, 1005 and 1006 into a string list, version info, an access
 * policy object and guide image info, and stores each on the Response. getInstance returns one
 * lazily created instance, and getProcessRunnable forwards requests to BaseProcessor's connect.
 * getMethod picks 8 for IDs 1001 and 1002 and 0 for any other ID. Each handler parses only when
 * the result code is 0.
 */
package com.dralavan.juefuwenhua.logic;

import cn.segi.framework.net.AbstractRequestProcessor;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.base.BaseProcessor;
import com.dralavan.juefuwenhua.model.AliPolicyInfo;
import com.dralavan.juefuwenhua.model.VersionInfo;
import com.dralavan.juefuwenhua.model.XYGuideImageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonProcessor extends BaseProcessor {
    private static AbstractRequestProcessor sSingleton;

    /**
     * 获取CommonProcessor实例(单例)
     * @return AbstractRequestProcessor
     */
    public static synchronized AbstractRequestProcessor getInstance()
    { if (sSingleton == null) sSingleton = new CommonProcessor();
        return sSingleton;
    }

    /**
     * 实现抽象类Process的抽象方法，完成网络层的连接
     * @param request ：在BaseProcessor中的参数封装
     */
    @Override
    protected void getProcessRunnable(Request request) {
        connect(request);
    }

    @Override
    public int getMethod(int httpRequestId, Object requestParams) {
        // 1001 and 1002 share one case and both return 8; every other ID, including 1004 to 1006,
        // falls through to 0.
        switch(httpRequestId){
            case 1001:
            case 1002:
                return 8;

        }
        return 0;
    }

    /**
     * 将对应的请求和对象解析关联
     * @param actionId
     * @param respContent
     * @param response
     */
    @Override
    protected void processRespContent(Request actionId, JSONObject respContent, Response response) {
        // 1002 has a method entry above but no case here, so this processor sets no result data
        // for its response.
        switch (actionId.getActionId()) {
            case 1001:
                handleImgUploadData(respContent,response);
                break;
            case 1004:
                handleVersionCheck(respContent,response);
                break;

            case 1005:
                handleAliPolicyReturn(respContent,response);
                break;
            case 1006:
                handleGuileImage(respContent,response);
                break;
        }
    }


    private void handleGuileImage(JSONObject respContent, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject jsonObject = respContent.optJSONObject("data");
            if (jsonObject != null) {


                XYGuideImageInfo xyGuideImageInfo = new XYGuideImageInfo();
                xyGuideImageInfo.version_no = jsonObject.optInt("version_no");
                xyGuideImageInfo.default_image = jsonObject.optString("default_image");
                // The guide list is created before parsing, so unlike the list handlers, a missing
                // or empty array still yields a result object with an empty list.
                xyGuideImageInfo.guide_image_list = new ArrayList<String>();
                JSONArray guide_image_list = jsonObject.optJSONArray("guide_image_list");
                if (guide_image_list != null) {
                    for (int a = 0;a<guide_image_list.length();a++){
                        // optString turns elements that are not strings into text, so each element
                        // becomes one entry and the list length matches the array.
                        String s = guide_image_list.optString(a);
                        xyGuideImageInfo.guide_image_list.add(s);
                    }
                }
                response.setResultData(xyGuideImageInfo);

            }
        }
    }

    private void handleVersionCheck(JSONObject respContent, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject jsonObject = respContent.optJSONObject("data");
            if (jsonObject != null) {
                VersionInfo versionInfo = new VersionInfo();
                versionInfo.versionId = jsonObject.optInt("app_android_version");
                versionInfo.versionName = jsonObject.optString("app_android_version_name");
                versionInfo.url = jsonObject.optString("app_android_update_url");
                // A missing update detail falls back to the fixed text 暂无更新内容 instead of
                // optString's usual fallback.
                versionInfo.message = jsonObject.optString("app_android_update_detail", "暂无更新内容");
                response.setResultData(versionInfo);
            }

        }

    }
    /**
     * 请求的图片服务器的地址
     *
     * @param respContent
     * @param response
     */

    private void handleImgUploadData(JSONObject respContent, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray dataArray = respContent.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                ArrayList<String> datas = new ArrayList<String>();
                for (int i = 0; i < dataArray.length(); i++) {
                    // optString keeps every element, so an array of n values yields n strings in
                    // order.
                    datas.add(dataArray.optString(i));
                }
                response.setResultData(datas);
            }
        }
    }
    /**
     * 将对应的请求过来返回请求的值进行替换成为对应的信息
     */
    private void handleAliPolicyReturn(JSONObject respContent, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject jsonObject = respContent.optJSONObject("data");
            if (jsonObject != null) {
                AliPolicyInfo infoPolicy = new AliPolicyInfo();
                // Each field is copied under the same key name; missing keys take optString's
                // fallback, and the object is still returned.
                infoPolicy.AccessKeySecret = jsonObject.optString("AccessKeySecret");
                infoPolicy.AccessKeyId = jsonObject.optString("AccessKeyId");
                infoPolicy.Expiration = jsonObject.optString("Expiration");
                infoPolicy.SecurityToken = jsonObject.optString("SecurityToken");
                infoPolicy.bucket = jsonObject.optString("bucket");
                infoPolicy.dir = jsonObject.optString("dir");
                infoPolicy.host = jsonObject.optString("host");

                response.setResultData(infoPolicy);

            }

        }
    }


}
