/*
 * Turns server replies for live rooms, anchors, gifts, playback, chat, follow actions and troupe
 * or live-application review into model objects or maps. processRespContent picks one private
 * handler per action id. Each handler acts only when the response result code is 0, reads the
 * "data" entry of the reply and stores what it builds with response.setResultData. When the code
 * is not 0, or "data" is missing or empty, most handlers leave the response's result data
 * untouched. The start-live handler also writes the topic and review stage into
 * UserInfoPreferences.
 */
package com.dralavan.juefuwenhua.logic;

import cn.segi.framework.net.AbstractRequestProcessor;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.base.BaseProcessor;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.model.GiftInfo;
import com.dralavan.juefuwenhua.model.ImMessageInfo;
import com.dralavan.juefuwenhua.model.LiveApplyStatusInfo;
import com.dralavan.juefuwenhua.model.LiveRoomInfo;
import com.dralavan.juefuwenhua.model.PlayBackInfo;
import com.dralavan.juefuwenhua.model.ProductInfo;
import com.dralavan.juefuwenhua.model.StartLiveInfo;
import com.dralavan.juefuwenhua.model.TroupeListInfo;
import com.dralavan.juefuwenhua.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能: 直播与关注数据交互处理类
 */
public class FollowProcessor extends BaseProcessor {
    /**
     * Lazily created shared instance, handed out by getInstance; it is typed as the framework's
     * AbstractRequestProcessor so callers see only the base contract.
     */
    private static AbstractRequestProcessor sSingleton = null;

    /**
     * The method is synchronized, so two threads calling it at the same time cannot each see null
     * and build separate processors; after the first call every caller gets the same object.
     */
    public static synchronized AbstractRequestProcessor getInstance() {
        if (sSingleton == null) {
            sSingleton = new FollowProcessor();
        }
        return sSingleton;
    }

    @Override
    protected void getProcessRunnable(Request request) {
        connect(request);
    }

    @Override
    public int getMethod(int httpRequestId, Object requestParams) {
        return super.getMethod(httpRequestId, requestParams);
    }

    @Override
    protected void processRespContent(Request request, JSONObject content, Response response) {
        switch (request.getActionId()) {
            case 4002:
                handleStartLiveData(content, response);
                break;
            case 4004:
                handleOnlineUserList(content, response);
                break;
            case 4005:
            case 4019:
                handleInfoLiveRoom(request, content, response);
                break;
            case 4007:
            case 4010:
                handleAnchorInfo(content, response);
                break;
            case 4008:
                handleGiftList(content, response);
                break;
            case 4009:
                handleGiveGift(content, response);
                break;
            case 4011:
                handlePaybackList(content, response);
                break;
            case 4012:
            case 4013:
                handleGuanZhu(content, response);
                break;
            case 4014:
                handleLiveRoomViewList(content, response);
                break;
            case 4015:
                handleSendImMsg(content, response);
                break;
            case 4017:
                handleRecommendProductImMsg(content, response);
                break;
            case 4018:
                handleLiveRoomStage(content, response);
                break;
            case 4016:
                handleChatList(content, response);
                break;
            case 4020:
                handleUpGrounId(content, response);
                break;
            case 4021:
                handleGenImSin(content, response);
                break;
            case 4022:
                handleApplyStatus(content, response);
                break;
            case 4023:
                handleTroupeList(content, response);
                break;
        }
    }

    /**
     * Unlike most handlers here, this one stores a list even when "data" is missing or empty, so a
     * 4023 caller with result code 0 always gets a non-null, possibly empty List<TroupeListInfo>.
     */
    private void handleTroupeList(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONArray jsonArray = content.optJSONArray("data");
            List<TroupeListInfo> troupeListInfos = new ArrayList<>();
            if (null != jsonArray && jsonArray.length() > 0){
                // Entries are read in server order. Numeric fields come through optInt and text
                // through optString, so absent keys give 0 or the optString default rather than an
                // error.
                for (int i = 0; i< jsonArray.length(); i++){
                    TroupeListInfo troupeListInfo = new TroupeListInfo();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    troupeListInfo.troupe_id =jsonObject.optInt("troupe_id");
                    troupeListInfo.fans_num =jsonObject.optInt("fans_num");
                    troupeListInfo.review_stage =jsonObject.optInt("review_stage");
                    troupeListInfo.follow_num =jsonObject.optInt("follow_num");
                    troupeListInfo.vedio_num =jsonObject.optInt("vedio_num");
                    troupeListInfo.article_num =jsonObject.optInt("article_num");
                    troupeListInfo.sort =jsonObject.optInt("sort");

                    troupeListInfo.troupe_name =jsonObject.optString("troupe_name");
                    troupeListInfo.troupe_des =jsonObject.optString("troupe_des");
                    troupeListInfo.create_time =jsonObject.optString("create_time");
                    troupeListInfo.review_reason =jsonObject.optString("review_reason");
                    troupeListInfos.add(troupeListInfo);
                }
            }
            response.setResultData(troupeListInfos);
        }
    }

    /**
     * Builds one LiveApplyStatusInfo from the "data" object. If that object is absent, no result
     * data is set even when the code is 0.
     */
    private void handleApplyStatus(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONObject jsonObject = content.optJSONObject("data");
            if (null != jsonObject) {
                LiveApplyStatusInfo liveApplyStatusInfo = new LiveApplyStatusInfo();
                liveApplyStatusInfo.user_id = jsonObject.optInt("user_id");
                liveApplyStatusInfo.review_stage = jsonObject.optInt("review_stage");
                liveApplyStatusInfo.troupe_id = jsonObject.optInt("troupe_id");
                liveApplyStatusInfo.cate_id = jsonObject.optInt("cate_id");

                liveApplyStatusInfo.review_name = jsonObject.optString("review_name");
                liveApplyStatusInfo.detail_content = jsonObject.optString("detail_content");
                liveApplyStatusInfo.review_reason = jsonObject.optString("review_reason");
                // review_imgs is created before parsing, so it is an empty list, not null,
                // whenever a status object is returned and the reply has no image array.
                liveApplyStatusInfo.review_imgs = new ArrayList<>();
                JSONArray jsonArray = jsonObject.optJSONArray("review_imgs");
                if (null != jsonArray && jsonArray.length() > 0){
                    // Each array element is read with optString, so a non-string element is turned
                    // into its text form and not skipped.
                    for (int i = 0; i<jsonArray.length(); i++){
                        String string = jsonArray.optString(i);
                        liveApplyStatusInfo.review_imgs.add(string);
                    }
                }
                liveApplyStatusInfo.submit_time = jsonObject.optString("submit_time");
                liveApplyStatusInfo.troupe_name = jsonObject.optString("troupe_name");
                liveApplyStatusInfo.cate_name = jsonObject.optString("cate_name");
                response.setResultData(liveApplyStatusInfo);
            }
        }
    }

    /**
     * Returns a plain untyped HashMap with exactly two keys, "user" and "sin", copied as strings
     * from the "data" object. Callers must read those keys by name.
     */
    private void handleGenImSin(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONObject jsonObject = content.optJSONObject("data");
            if (null != jsonObject) {
                String user = jsonObject.optString("user");
                String sin = jsonObject.optString("sin");
                Map map = new HashMap();
                map.put("user", user);
                map.put("sin", sin);
                response.setResultData(map);
            }
        }
    }

    /**
     * Here "data" is read as a number at the top level, not as an object. The result is an
     * Integer, and a missing or non-numeric value gives 0.
     */
    private void handleUpGrounId(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            int data = content.optInt("data");
            response.setResultData(data);
        }
    }

    /**
     * The map's keys differ from the JSON keys: review_stage is stored under "stage" as text, and
     * pushUrl under lowercase "pushurl". For example, review_stage 2 gives "stage" → "2", and an
     * absent review_stage gives "0". An empty "data" object (length 0) sets no result.
     */
    private void handleLiveRoomStage(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONObject dataArr = content.optJSONObject("data");
            if (null != dataArr && dataArr.length() > 0){
                    Map<String,String> map = new HashMap<>();
                    int stage = dataArr.optInt("review_stage");
                    String pushUrl = dataArr.optString("pushUrl");
                    map.put("stage",String.valueOf(stage));
                    map.put("pushurl",pushUrl);
                    response.setResultData(map);
                }
            }
    }

    /**
     * Parses recommended products into ProductInfo items. price keeps fractions through optDouble,
     * but original_price goes through optInt, so a reply value of 99.9 is stored as 99.
     */
    private void handleRecommendProductImMsg(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONArray dataArr = content.optJSONArray("data");
            if (null != dataArr && dataArr.length() > 0){
                ArrayList<ProductInfo> datas = new ArrayList<ProductInfo>();
                for (int i = 0; i < dataArr.length(); i++) {
                    JSONObject object = dataArr.optJSONObject(i);
                    ProductInfo item = new ProductInfo();
                    item.item_id = object.optInt("item_id");
                    item.num = object.optInt("num");
                    item.original_price = object.optInt("original_price");
                    item.price = object.optDouble("price");
                    item.basic_sales = object.optInt("basic_sales");
                    item.is_show_sale = object.optInt("is_show_sale");
                    item.title = object.optString("title");
                    item.pic_url = object.optString("pic_url");
                    datas.add(item);
                }
                response.setResultData(datas);
            }
        }
    }

    /**
     * The only value kept from a gift-giving reply is the "balance" field, returned as a String
     * even if the server sends a number.
     */
    private void handleGiveGift(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONObject content1 = content.optJSONObject("data");
            if (null != content1) {
                String balance = content1.optString("balance");
                response.setResultData(balance);
            }
        }
    }

    /**
     * Returns a map with "attention_id" and "attention_count", both as strings. The count passes
     * through optInt first, so a count of 15 becomes "15" and a missing count becomes "0".
     */
    private void handleGuanZhu(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONObject object = content.optJSONObject("data");
            if (null != object){
                Map<String,String> map = new HashMap<>();
                String attention_id = object.optString("attention_id");
                String attention_count = String.valueOf(object.optInt("attention_count"));
                map.put("attention_count",attention_count);
                map.put("attention_id",attention_id);
                response.setResultData(map);
            }
        }
    }

    /**
     * Builds PlayBackInfo items for playback listings. The description is read from the JSON key
     * "des" and stored in desc.
     */
    private void handlePaybackList(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONArray dataArr = content.optJSONArray("data");
            if (null != dataArr && dataArr.length() > 0){
                ArrayList<PlayBackInfo> datas = new ArrayList<PlayBackInfo>();
                for (int i = 0; i < dataArr.length(); i++) {
                    JSONObject object = dataArr.optJSONObject(i);
                    PlayBackInfo item = new PlayBackInfo();
                    item.backplay_img = object.optString("backplay_img");
                    item.playback_id = object.optInt("playback_id");
                    item.title = object.optString("title");
                    item.vedio_path = object.optString("vedio_path");
                    item.desc = object.optString("des");
                    datas.add(item);
                }
                response.setResultData(datas);
            }
        }
    }

    /**
     * gift_id is kept as a String while price is read as a double. Items keep the server's order.
     */
    private void handleGiftList(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONArray arrJson = content.optJSONArray("data");
            if (null != arrJson && arrJson.length() > 0){
                ArrayList<GiftInfo> datas = new ArrayList<GiftInfo>();
                for (int i = 0; i < arrJson.length(); i++) {
                    JSONObject itemObj = arrJson.optJSONObject(i);
                    GiftInfo item = new GiftInfo();
                    item.gift_id = itemObj.optString("gift_id");
                    item.gift_img = itemObj.optString("gift_img");
                    item.price = itemObj.optDouble("price");
                    item.title = itemObj.optString("title");
                    datas.add(item);
                }
                response.setResultData(datas);
            }
        }
    }

    /**
     * Reads an anchor profile into UserInfo: live_nick_name goes to name and face_img to ico.
     * Shared by actions 4007 and 4010.
     */
    private void handleAnchorInfo(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONObject object = content.optJSONObject("data");
            if (null != object){
                UserInfo info = new UserInfo();
                info.name  = object.optString("live_nick_name");
                info.ico  = object.optString("face_img");
                info.fansCount  = object.optInt("fans_count");
                info.careCount  = object.optInt("care_count");
                info.online_num  = object.optInt("online_num");
                info.live_star  = object.optInt("live_star");
                info.describe  = object.optString("describe");
                info.sex  = object.optString("sex");
                info.detail_url  = object.optString("detail_url");
                response.setResultData(info);
            }
        }
    }

    /**
     * live_id is taken from the outgoing request, not the reply. This needs request.getData() to
     * be a HashMap<String, String> holding "live_id"; any other data type fails the cast at
     * runtime.
     */
    private void handleInfoLiveRoom(Request request, JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONObject object = content.optJSONObject("data");
            if (null != object){
                HashMap<String, String> reqeustData = (HashMap<String, String>) request.getData();
                LiveRoomInfo info = new LiveRoomInfo();
                info.live_id = reqeustData.get("live_id");
                info.live_nick_name = object.optString("live_nick_name");
                info.nick_name = object.optString("nick_name");
                info.groupid = object.optString("groupid");
                info.bg_img = object.optString("bg_img");
                info.online_num = object.optInt("online_num");
                info.title = object.optString("title");
                info.playback_id = object.optString("playback_id");
                info.face_img = object.optString("face_img");
                info.rtmpPullUrl = object.optString("rtmpPullUrl");
                info.hlsPullUrl = object.optString("hlsPullUrl");
                info.httpPullUrl = object.optString("httpPullUrl");
                info.defaultUrl = object.optString("defaultUrl");
                info.room_no = object.optString("room_no");
                info.troupe_name = object.optString("troupe_name");
                info.current_city_name = object.optString("current_city_name");
                info.describe = object.optString("describe");
                info.topic = object.optString("topic");
                // Counters come through optInt, so absent fields are 0. The reply key
                // "gifts_number" fills total_number and "gifts_amount" fills gift_amount as text.
                info.anchor_id = object.optInt("anchor_id");
                info.care_count = object.optInt("fans_count");
                info.is_attention = object.optInt("is_attention");
                info.room_type = object.optInt("room_type");
                info.fans_count = object.optInt("fans_count");
                info.attention_id = object.optInt("attention_id");
                info.distance = object.optInt("distance");
                info.care_count = object.optInt("care_count");
                info.sex = object.optInt("sex");
                info.xyh = object.optInt("xyh");
                info.c_status = object.optInt("c_status");
                info.total_number = object.optInt("gifts_number");
                info.gift_amount = object.optString("gifts_amount");
                // share_info is always created, even if the reply has no "share_info" object, so
                // callers can read its fields without a null check.
                info.share_info = new LiveRoomInfo.ShareInfoBean();
                JSONObject share_info = object.optJSONObject("share_info");
                if (null != share_info){
                    info.share_info.image = share_info.optString("image");
                    info.share_info.link = share_info.optString("link");
                    info.share_info.title = share_info.optString("title");
                    info.share_info.detail = share_info.optString("detail");
                }
                response.setResultData(info);
            }
        }
    }

    /**
     * Reads only user_id and face_img for each viewer; all other UserInfo fields stay at their
     * defaults.
     */
    private void handleLiveRoomViewList(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONArray arrJson = content.optJSONArray("data");
            if (null != arrJson && arrJson.length() > 0){
                ArrayList<UserInfo> datas = new ArrayList<UserInfo>();
                for (int i = 0; i < arrJson.length(); i++) {
                    JSONObject itemObj = arrJson.optJSONObject(i);
                    UserInfo item = new UserInfo();
                    item.userId = itemObj.optString("user_id");
                    item.ico = itemObj.optString("face_img");
                    datas.add(item);
                }
                response.setResultData(datas);
            }
        }
    }

    /**
     * Same per-entry parsing as the viewer list, used for action 4004.
     */
    private void handleOnlineUserList(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONArray arrJson = content.optJSONArray("data");
            if (null != arrJson && arrJson.length() > 0){
                ArrayList<UserInfo> datas = new ArrayList<UserInfo>();
                for (int i = 0; i < arrJson.length(); i++) {
                    JSONObject itemObj = arrJson.optJSONObject(i);
                    UserInfo item = new UserInfo();
                    item.userId = itemObj.optString("user_id");
                    item.ico = itemObj.optString("face_img");
                    datas.add(item);
                }
                response.setResultData(datas);
            }
        }
    }

    /**
     * Builds StartLiveInfo from the reply to action 4002. The JSON key "groupid" fills group_id
     * and "head_img" fills head_img.
     */
    private void handleStartLiveData(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONObject object = content.optJSONObject("data");
            if (null != object){
                StartLiveInfo info = new StartLiveInfo();
                info.online_num = object.optInt("online_num");
                info.distance = object.optInt("distance");
                info.xyh = object.optInt("xyh");
                info.user_id = object.optInt("user_id");
                info.sex = object.optInt("sex");
                info.total_number = object.optInt("gifts_number");
                info.care_count = object.optInt("care_count");
                info.fans_count = object.optInt("fans_count");
                info.pushUrl = object.optString("pushUrl");
                info.review_reason = object.optString("review_reason");
                info.room_no = object.optString("room_no");
                info.detail_content = object.optString("detail_content");
                info.review_name = object.optString("review_name");
                info.review_stage = object.optInt("review_stage");
                info.submit_time = object.optString("submit_time");
                info.title = object.optString("title");
                info.topic = object.optString("topic");
                info.httpPullUrl = object.optString("httpPullUrl");
                info.hlsPullUrl = object.optString("hlsPullUrl");
                info.rtmpPullUrl = object.optString("rtmpPullUrl");
                info.head_img = object.optString("head_img");
                info.nick_name = object.optString("nick_name");
                info.gift_amount = object.optString("gifts_amount");
                info.troupe_name = object.optString("troupe_name");
                info.group_id = object.optString("groupid");
                info.current_city_name = object.optString("current_city_name");
                info.describe = object.optString("describe");
                // Like share_info below, review_imgs is always allocated, so it is empty and not
                // null when the reply carries no images.
                info.review_imgs = new ArrayList<>();
                JSONArray jsonArray = object.optJSONArray("review_imgs");
                if (null != jsonArray && jsonArray.length() > 0){
                    for (int i = 0; i<jsonArray.length(); i++){
                        String string = jsonArray.optString(i);
                        info.review_imgs.add(string);
                    }
                }
                info.share_info = new StartLiveInfo.ShareInfoBean();
                JSONObject share_info = object.optJSONObject("share_info");
                if (null != share_info){
                    info.share_info.image = share_info.optString("image");
                    info.share_info.link = share_info.optString("link");
                    info.share_info.title = share_info.optString("title");
                    info.share_info.detail = share_info.optString("detail");
                }
                // The result is set first, and then the topic and review stage are saved in
                // UserInfoPreferences. So whenever this reply carries a data object, the stored
                // values follow the latest start-live reply, including a review_stage of 0 when
                // the field is absent.
                response.setResultData(info);
                UserInfoPreferences.getInstance().setTopic(info.topic);
                UserInfoPreferences.getInstance().setIsAnchor(info.review_stage);
            }
        }
    }

    /**
     * Builds ImMessageInfo entries from the chat history. The JSON key "chat_type" fills type.
     */
    private void handleChatList(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONArray arrJson = content.optJSONArray("data");
            if (null != arrJson && arrJson.length() > 0){
                ArrayList<ImMessageInfo> datas = new ArrayList<ImMessageInfo>();
                for (int i = 0; i < arrJson.length(); i++) {
                    JSONObject itemObj = arrJson.optJSONObject(i);
                    ImMessageInfo item = new ImMessageInfo();
                    item.type = itemObj.optInt("chat_type");
                    item.user_id = itemObj.optInt("user_id");
                    item.gift_icon = itemObj.optString("gift_icon");
                    item.add_time = itemObj.optString("add_time");
                    item.nickname = itemObj.optString("nickname");
                    item.avatar = itemObj.optString("avatar");
                    item.msg = itemObj.optString("msg");
                    datas.add(item);
                }
                // The parsed list is reversed before it is returned, so server order [a, b, c]
                // reaches the caller as [c, b, a].
                Collections.reverse(datas);
                response.setResultData(datas);
            }
        }
    }

    /**
     * Returns Boolean true only when the reply has a "data" object. The object's contents are
     * ignored, and when it is absent no result is set.
     */
    private void handleSendImMsg(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONObject object = content.optJSONObject("data");
            if (null != object){
                response.setResultData(true);
            }
        }
    }


}
