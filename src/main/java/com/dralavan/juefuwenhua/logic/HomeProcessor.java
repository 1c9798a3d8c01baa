/*
 * Turns home-screen replies into lists of live rooms, categories, banner adverts and hot tags. The
 * singleton's processRespContent sends each action id to one handler. Every handler acts only when
 * the result code is 0 and "data" is a non-empty array, and then stores an ArrayList as the
 * response's result data. Otherwise the response gets no result data.
 */
package com.dralavan.juefuwenhua.logic;

import cn.segi.framework.net.AbstractRequestProcessor;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.base.BaseProcessor;
import com.dralavan.juefuwenhua.model.CateInfo;
import com.dralavan.juefuwenhua.model.HotFlagInfo;
import com.dralavan.juefuwenhua.model.LiveRoomInfo;
import com.raltero.view.advert.AdvertInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能: 首页数据交互处理类
 */
public class HomeProcessor extends BaseProcessor {
    /**
     * Lazily created shared instance, handed out by the synchronized getInstance so that only one
     * is ever built.
     */
    private static AbstractRequestProcessor sSingleton = null;

    public static synchronized AbstractRequestProcessor getInstance() {
        if (sSingleton == null) {
            sSingleton = new HomeProcessor();
        }
        return sSingleton;
    }

    @Override
    protected void getProcessRunnable(Request request) {
        connect(request);
    }

    @Override
    protected void processRespContent(Request request, JSONObject content, Response response) {
        switch (request.getActionId()) {
            case 3001:
            case 3002:
            case 3003:
            case 3005:
            case 3008:
            case 3009:
            case 3010:
            case 3011:
            case 3012:
                handleLiveListData(content, response);
                break;
            case 3004:
                handleCateData(content, response);
                break;
            case 3006:
                handleSlideAdData(content, response);
                break;
            case 3007:
                handleHotFlags(content, response);
                break;
        }

    }

    /**
     * Maps hot_id and hot_name onto HotFlagInfo id and name, both as strings.
     */
    private void handleHotFlags(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONArray arrJson = content.optJSONArray("data");
            if (null != arrJson && arrJson.length() > 0){
                ArrayList<HotFlagInfo> datas = new ArrayList<HotFlagInfo>();
                for (int i = 0; i < arrJson.length(); i++) {
                    JSONObject itemObj = arrJson.optJSONObject(i);
                    HotFlagInfo item = new HotFlagInfo();
                    item.id = itemObj.optString("hot_id");
                    item.name = itemObj.optString("hot_name");
                    datas.add(item);
                }
                response.setResultData(datas);
            }
        }
    }

    /**
     * Each banner gets its id and image, target_type as the int linktype, and target_id kept as
     * text in link.
     */
    private void handleSlideAdData(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONArray arrJson = content.optJSONArray("data");
            if (null != arrJson && arrJson.length() > 0){
                ArrayList<AdvertInfo> datas = new ArrayList<AdvertInfo>();
                for (int i = 0; i < arrJson.length(); i++) {
                    JSONObject itemObj = arrJson.optJSONObject(i);
                    AdvertInfo item = new AdvertInfo();
                    item.id = itemObj.optInt("banner_id");
                    item.imageUrl = itemObj.optString("banner_image");
                    item.linktype = itemObj.optInt("target_type");
                    item.link = itemObj.optString("target_id");
                    datas.add(item);
                }
                response.setResultData(datas);
            }
        }
    }

    /**
     * Builds summary LiveRoomInfo items. The JSON key "live_type" fills room_type, and fields not
     * read here stay at their defaults.
     */
    private void handleLiveListData(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONArray arrJson = content.optJSONArray("data");
            if (null != arrJson && arrJson.length() > 0){
                ArrayList<LiveRoomInfo> rooms = new ArrayList<LiveRoomInfo>();
                for (int i = 0; i < arrJson.length(); i++) {
                    JSONObject itemObj = arrJson.optJSONObject(i);
                    LiveRoomInfo info = new LiveRoomInfo();
                    info.live_id = itemObj.optString("live_id");
                    info.live_nick_name = itemObj.optString("live_nick_name");
                    info.bg_img = itemObj.optString("bg_img");
                    info.online_num = itemObj.optInt("online_num");
                    info.title = itemObj.optString("title");
                    info.topic = itemObj.optString("topic");
                    info.room_type = itemObj.optInt("live_type");
                    rooms.add(info);
                }
                response.setResultData(rooms);
            }
        }
    }

    private void handleCateData(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONArray arrJson = content.optJSONArray("data");
            if (null != arrJson && arrJson.length() > 0){
                ArrayList<CateInfo> cates = new ArrayList<CateInfo>();
                for (int i = 0; i < arrJson.length(); i++) {
                    JSONObject itemObj = arrJson.optJSONObject(i);
                    // Only this parser skips entries that are not JSON objects, so a null element
                    // just leaves a shorter category list.
                    if (null != itemObj){
                        CateInfo item = new CateInfo();
                        item.id = itemObj.optString("cate_id");
                        item.name = itemObj.optString("cate_name");
                        item.show_type = itemObj.optInt("show_type");
                        cates.add(item);
                    }
                }
                response.setResultData(cates);
            }
        }
    }
}
