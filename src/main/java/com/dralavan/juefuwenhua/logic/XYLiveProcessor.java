/*
 * Turns live-streaming requests into Response objects: a singleton processor routes
 * background-music requests to a local music database and sends every other request through the
 * inherited connect path. For network results, processRespContent picks a parser by action id.
 * Each parser copies fields out of the reply's "data" element into model objects, a list or a
 * string map, and stores that as the result data. Parsers only run their work when the result code
 * already on the Response is 0, so an error reply keeps whatever result data it carried.
 */
package com.dralavan.juefuwenhua.logic;

import cn.segi.framework.net.AbstractRequestProcessor;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.base.BaseProcessor;
import com.dralavan.juefuwenhua.db.LocalMusicDbAdapter;
import com.dralavan.juefuwenhua.model.TCSimpleUserInfo;
import com.dralavan.juefuwenhua.model.VideoCateInfo;
import com.dralavan.juefuwenhua.model.XYAudienceInfo;
import com.dralavan.juefuwenhua.model.XYAutoScrollViewInfo;
import com.dralavan.juefuwenhua.model.XYLiveGoosListInfo;
import com.dralavan.juefuwenhua.model.XYLiveNewShopInfo;
import com.dralavan.juefuwenhua.model.XYLivelistInfo;
import com.dralavan.juefuwenhua.model.XYMyBgmInfo;
import com.dralavan.juefuwenhua.model.XYPlayBackInfo;
import com.dralavan.juefuwenhua.ui.live.XYLiveOrderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XYLiveProcessor extends BaseProcessor {
    /**
     * Single shared instance, created lazily on the first getInstance call and typed as the
     * framework's abstract processor so callers depend only on that contract.
     */
    private static AbstractRequestProcessor sSingleton;

    /**
     * Synchronized so that two threads calling this for the first time at once cannot each build a
     * separate processor; every later call returns the same object.
     */
    public static synchronized AbstractRequestProcessor getInstance() {
        if (sSingleton == null) {
            sSingleton = new XYLiveProcessor();
        }
        return sSingleton;
    }

    @Override
    protected void getProcessRunnable(Request request) {
        // Action ids 12021 to 12023 are served from the local music database without any network
        // round trip; any other id, including ids that processRespContent does not list, goes to
        // connect.
        switch (request.getActionId()) {
            case 12021: //背景音乐存储本地
                backMusicInsert(request);
                break;
            case 12022: //删除存储本地的背景音乐
                backMusicDelete(request);
                break;
            case 12023: //从本地数据库中读取缓存的音乐
                backMusicQuery(request);
                break;
            default:
                connect(request);
                break;
        }
    }

    /**
     * Reads every cached track from the local database and answers at once with result code 0 and
     * the returned list as result data, whatever the list contains.
     */
    private void backMusicQuery(Request request) {
        Response resp = new Response();
        resp.setResultCode(0);
        List<XYMyBgmInfo> list = LocalMusicDbAdapter.getInstance().query();
        resp.setResultData(list);
        fireResult(request, resp);
    }

    /**
     * Removes one cached track by id and answers with code 0 whether or not data was supplied.
     * When there is data, it must be an Integer, because the cast unboxes it; the same id is
     * echoed back as result data so the caller knows which row went.
     */
    private void backMusicDelete(Request request) {
        Response resp = new Response();
        resp.setResultCode(0);
        if (request.getData() != null) {
            int music_id = (int) request.getData();
            LocalMusicDbAdapter.getInstance().delete(music_id);
            resp.setResultData(music_id);
        }
        // Fired even when request data is null, in which case the response carries code 0 and no
        // result data.
        fireResult(request, resp);
    }

    /**
     * Stores one XYMyBgmInfo in the local database. The response always has code 0 and never
     * carries result data, so callers learn only that the request completed. Request data, when
     * present, must be an XYMyBgmInfo or the cast fails.
     */
    private void backMusicInsert(Request request) {
        Response resp = new Response();
        resp.setResultCode(0);
        if (request.getData() != null) {
            XYMyBgmInfo myBgmInfo = (XYMyBgmInfo) request.getData();
            if (myBgmInfo != null) {
                LocalMusicDbAdapter.getInstance().insert(myBgmInfo);
            }
        }
        fireResult(request, resp);
    }

    @Override
    protected void processRespContent(Request request, JSONObject contentJson, Response resp) {
        // Action ids map to parsers; 12006 and 12017 share the add-reservation parser, and 12008
        // and 12009 share the edit parser because their replies have the same shape. An id missing
        // from this switch, for example 12016, leaves resp exactly as it arrived.
        switch (request.getActionId()) {

            case 12001:  //直播分类
                handleCateData(contentJson, resp);
                break;
            case 12002:   //商家直播列表
                handleLiveListData(contentJson, resp);
                break;
            case 12003: //直播预约列表
                handleOrderListData(contentJson, resp);
                break;
            case 12004: //用户直播间
                handleAudeienceListData(contentJson, resp);
                break;
            case 12005: //预约直播
                handleResevideoData(contentJson, resp);
                break;
            case 12007: //获取当前直播信息
                handleCurrentOrderData(contentJson, resp);
                break;
            case 12006: //添加直播预约
            case 12017:
                handleAddOrderData(contentJson, resp);
                break;
            case 12008: //更新直播信息
                handleEditOrderData(contentJson, resp);
                break;
            case 12009: //更新直播视频
                handleEditOrderData(contentJson, resp);
                break;
            case 12010: //背景音乐列表
                handleBgmData(contentJson, resp);
                break;
            case 12011: //回放数据
                handlePlayBackData(contentJson, resp);
                break;
            case 12012: //直播间信息变更
                handleEditLiveRoom(contentJson, resp);
                break;
            case 12013: //直播间观众列表
                handleLiveRoomViewr(contentJson, resp);
                break;
            case 12014: //主播关闭直播间
                handleEndLive(contentJson, resp);
                break;
            case 12015: //主播关闭直播预约视频
                handleCannalOrder(contentJson, resp);
                break;
            case 12018: //主播源删除预约
                handleDeleteOrder(contentJson, resp);
                break;
            case 12019: //热门背景音乐接口
                handleHotBgm(contentJson, resp);
                break;
            case 12020: //搜索背景音乐接口
                handleSearchBgm(contentJson, resp);
                break;
            case 12024: //橱窗商品列表
                handleShopLiveGoodsList(contentJson, resp);
                break;
            case 12025: //新增商品
                handleShopLiveAddGoods(contentJson, resp);
                break;
            case 12026: //获取直播中已添加商品列表
                handleLiveGoods(contentJson, resp);
                break;
            case 12027: //删除直播中已添加商品列表
                handleDeleteGoods(contentJson, resp);
                break;
            case 12028: //用户查看商品列表（用户直播间商品列表）
                handleAudienceGoods(contentJson, resp);
                break;
            case 12029: //设置回放视频动态显示性
                handleIsDisplay(contentJson, resp);
                break;
            case 12030: //回放视频列表
                handleLivePlayBack(contentJson, resp);
                break;
            case 12031: //用户退出直播间
                handleQuitLive(contentJson, resp);
                break;

        }
    }

    /**
     * Result data becomes the boolean under "data"; optBoolean gives false when the key is missing
     * or is not a boolean or a "true"/"false" string.
     */
    private void handleQuitLive(JSONObject contentJson, Response resp) {
        if (resp.getResultCode() == 0) {
            boolean isSuccess = contentJson.optBoolean("data");
            resp.setResultData(isSuccess);
        }
    }

    /**
     * Builds one XYPlayBackInfo per array element. Unlike handlePlayBackData it does not read
     * "des", so that field keeps its default here. An absent or empty array means no result data
     * is set. Each element must be a JSON object for the field reads to work.
     */
    private void handleLivePlayBack(JSONObject contentJson, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONArray dataArray = contentJson.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                List<XYPlayBackInfo> list = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    XYPlayBackInfo info = new XYPlayBackInfo();
                    JSONObject object = dataArray.optJSONObject(i);
                    // optInt gives 0 for a missing key, and optString gives an empty string, so
                    // missing fields never become null.
                    info.playback_id = object.optInt("playback_id");
                    info.flag = object.optInt("flag");
                    info.is_display = object.optInt("is_display");
                    info.file_id = object.optString("file_id");
                    info.vedio_path = object.optString("vedio_path");
                    info.create_time = object.optString("create_time");
                    info.nick_name = object.optString("nick_name");
                    info.head_img = object.optString("head_img");
                    info.vedio_name = object.optString("vedio_name");
                    info.backplay_img = object.optString("backplay_img");
                    list.add(info);
                }
                resp.setResultData(list);
            }
        }
    }

    /**
     * Result data is the integer is_display from the "data" object; a missing key yields 0. The
     * reply's "data" element must be an object here, since it is read without a null check.
     */
    private void handleIsDisplay(JSONObject contentJson, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONObject data = contentJson.optJSONObject("data");
            int is_display = data.optInt("is_display");
            resp.setResultData(is_display);
        }
    }

    /**
     * Goods as a viewer sees them in a live room. Same mapping as handleLiveGoods plus
     * sales_count, so switching a screen between the two parsers changes which fields are filled.
     */
    private void handleAudienceGoods(JSONObject contentJson, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONArray dataArray = contentJson.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                List<XYLiveGoosListInfo> list = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    XYLiveGoosListInfo info = new XYLiveGoosListInfo();
                    JSONObject object = dataArray.optJSONObject(i);
                    // An id sent as a numeric string such as "12" still becomes 12, because optInt
                    // coerces strings that parse as numbers.
                    info.goods_id = object.optInt("goods_id");
                    info.sales_count = object.optInt("sales_count");
                    info.live_goods_id = object.optInt("live_goods_id");
                    info.original_img = object.optString("original_img");
                    info.goods_name = object.optString("goods_name");
                    info.goods_price = object.optString("goods_price");
                    list.add(info);
                }
                resp.setResultData(list);
            }
        }
    }

    /**
     * Returns the success flag from "data"; a missing or non-boolean value reads as false, so
     * callers cannot tell a failure from a malformed reply.
     */
    private void handleDeleteGoods(JSONObject contentJson, Response resp) {
        if (resp.getResultCode() == 0) {
            boolean isSuccess = contentJson.optBoolean("data");
            resp.setResultData(isSuccess);
        }
    }

    /**
     * Packs the new shop entry into a string map. user_id goes through optInt first, so a missing
     * id becomes "0"; the other two keys go through optString, so a missing one becomes "".
     * Example: {"user_id":"15","live_goods_id":7} gives user_id "15", live_goods_id "7" and
     * goods_id "".
     */
    private void handleShopLiveAddGoods(JSONObject contentJson, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONObject data = contentJson.optJSONObject("data");
            if (data != null) {
                HashMap<String,String> map = new HashMap<>();
                int user_id = data.optInt("user_id");
                String live_goods_id = data.optString("live_goods_id");
                String goods_id = data.optString("goods_id");
                map.put("user_id",String.valueOf(user_id));
                map.put("live_goods_id",live_goods_id);
                map.put("goods_id",goods_id);
                resp.setResultData(map);
            }
        }
    }

    /**
     * Maps the shop window catalogue into XYLiveNewShopInfo items. Counters and flags are read as
     * ints, while prices stay as strings, so decimal prices such as "19.90" keep their exact text.
     */
    private void handleShopLiveGoodsList(JSONObject contentJson, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONArray dataArray = contentJson.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                List<XYLiveNewShopInfo> list = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    XYLiveNewShopInfo info = new XYLiveNewShopInfo();
                    JSONObject object = dataArray.optJSONObject(i);
                    info.goods_id = object.optInt("goods_id");
                    info.is_get = object.optInt("is_get");
                    info.store_count = object.optInt("store_count");
                    info.sales_count = object.optInt("sales_count");
                    info.prom_type = object.optInt("prom_type");
                    info.comment_count = object.optInt("comment_count");
                    info.goods_name = object.optString("goods_name");
                    info.market_price = object.optString("market_price");
                    info.goods_price = object.optString("goods_price");
                    info.original_img = object.optString("original_img");
                    list.add(info);
                }
                resp.setResultData(list);

            }
        }
    }

    /**
     * Goods already attached to the current live session, each with both its shop goods_id and its
     * live_goods_id. A missing or empty array leaves result data unset.
     */
    private void handleLiveGoods(JSONObject contentJson, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONArray dataArray = contentJson.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                List<XYLiveGoosListInfo> list = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    XYLiveGoosListInfo info = new XYLiveGoosListInfo();
                    JSONObject object = dataArray.optJSONObject(i);
                    info.goods_id = object.optInt("goods_id");
                    info.live_goods_id = object.optInt("live_goods_id");
                    info.original_img = object.optString("original_img");
                    info.goods_name = object.optString("goods_name");
                    info.goods_price = object.optString("goods_price");
                    list.add(info);
                }
                resp.setResultData(list);
            }
        }
    }

    /**
     * Like the other delete handlers, it reduces the reply to the boolean under "data", false when
     * absent.
     */
    private void handleDeleteOrder(JSONObject contentJson, Response resp) {
        if (resp.getResultCode() == 0) {
            boolean isSuccess = contentJson.optBoolean("data");
            resp.setResultData(isSuccess);
        }
    }

    /**
     * Result data is the integer under "data", 0 if missing; a numeric string such as "3" becomes
     * 3 through optInt coercion.
     */
    private void handleEndLive(JSONObject contentJson, Response resp) {
        if (resp.getResultCode() == 0) {
            int data = contentJson.optInt("data");
            resp.setResultData(data);
        }
    }

    /**
     * Only the "tag" string of the data object is returned, or an empty string when the tag is
     * missing; a missing data object leaves result data unset.
     */
    private void handleCannalOrder(JSONObject contentJson, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONObject data = contentJson.optJSONObject("data");
            if (data != null) {
                String tag = data.optString("tag");
                resp.setResultData(tag);
            }
        }
    }

    /**
     * Builds viewer entries with a null-filled constructor and then sets id, nickname and avatar.
     * user_id is read with optString, so a numeric id such as 42 becomes the string "42"; the
     * leading empty-string concatenation does not change it.
     */
    private void handleLiveRoomViewr(JSONObject contentJson, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONArray data = contentJson.optJSONArray("data");
            if (data != null && data.length() > 0) {
                List<TCSimpleUserInfo> list = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    TCSimpleUserInfo info = new TCSimpleUserInfo(null, null, null, null);
                    JSONObject dataArray = data.optJSONObject(i);
                    info.userid = "" + dataArray.optString("user_id");
                    info.nickname = dataArray.optString("nick_name");
                    info.headpic = dataArray.optString("head_img");
                    list.add(info);
                }
                resp.setResultData(list);
            }
        }
    }

    private void handleEditLiveRoom(JSONObject contentJson, Response resp) {
        if (resp.getResultCode() == 0) {

        }
    }

    /**
     * Same mapping as handleLivePlayBack but also copies "des", so results from this action carry
     * a description and those from 12030 do not.
     */
    private void handlePlayBackData(JSONObject contentJson, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONArray data = contentJson.optJSONArray("data");
            if (data != null && data.length() > 0) {
                List<XYPlayBackInfo> list = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    XYPlayBackInfo info = new XYPlayBackInfo();
                    JSONObject object = data.optJSONObject(i);
                    info.playback_id = object.optInt("playback_id");
                    info.flag = object.optInt("flag");
                    info.is_display = object.optInt("is_display");
                    info.file_id = object.optString("file_id");
                    info.vedio_path = object.optString("vedio_path");
                    info.create_time = object.optString("create_time");
                    info.nick_name = object.optString("nick_name");
                    info.head_img = object.optString("head_img");
                    info.vedio_name = object.optString("vedio_name");
                    info.backplay_img = object.optString("backplay_img");
                    info.des = object.optString("des");
                    list.add(info);
                }
                resp.setResultData(list);
            }
        }
    }

    /**
     * Server music fields are renamed on the way in: music_name becomes song, music_author becomes
     * singer and music_path becomes path. The hot and search handlers below use the identical
     * mapping, so a change to one should be applied to all three.
     */
    private void handleBgmData(JSONObject contentJson, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONArray data = contentJson.optJSONArray("data");
            if (data != null && data.length() > 0) {
                List<XYMyBgmInfo> list = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    XYMyBgmInfo info = new XYMyBgmInfo();
                    JSONObject object = data.optJSONObject(i);
                    info.music_id = object.optInt("music_id");
                    info.song = object.optString("music_name");
                    info.singer = object.optString("music_author");
                    info.path = object.optString("music_path");
                    list.add(info);
                }
                resp.setResultData(list);
            }
        }
    }

    /**
     * Hot-music list, parsed exactly like handleBgmData; an empty array yields no result data
     * instead of an empty list.
     */
    private void handleHotBgm(JSONObject contentJson, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONArray data = contentJson.optJSONArray("data");
            if (data != null && data.length() > 0) {
                List<XYMyBgmInfo> list = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    XYMyBgmInfo info = new XYMyBgmInfo();
                    JSONObject object = data.optJSONObject(i);
                    info.music_id = object.optInt("music_id");
                    info.song = object.optString("music_name");
                    info.singer = object.optString("music_author");
                    info.path = object.optString("music_path");
                    list.add(info);
                }
                resp.setResultData(list);
            }
        }
    }

    /**
     * Search results, parsed exactly like handleBgmData; a search with no hits sets no result
     * data, so callers must handle a null or stale value instead of an empty list.
     */
    private void handleSearchBgm(JSONObject contentJson, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONArray data = contentJson.optJSONArray("data");
            if (data != null && data.length() > 0) {
                List<XYMyBgmInfo> list = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    XYMyBgmInfo info = new XYMyBgmInfo();
                    JSONObject object = data.optJSONObject(i);
                    info.music_id = object.optInt("music_id");
                    info.song = object.optString("music_name");
                    info.singer = object.optString("music_author");
                    info.path = object.optString("music_path");
                    list.add(info);
                }
                resp.setResultData(list);
            }
        }
    }

    /**
     * Maps an edited reservation into XYLiveOrderInfo with id, owner, name, start and stop times
     * and tag. It reads the same fields as handleAddOrderData, and neither fills the share or
     * cover fields that handleCurrentOrderData sets.
     */
    private void handleEditOrderData(JSONObject contentJson, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONObject data = contentJson.optJSONObject("data");
            if (data != null) {
                XYLiveOrderInfo info = new XYLiveOrderInfo();
                info.reserve_id = data.optInt("reserve_id");
                info.user_id = data.optInt("user_id");
                info.reserve_name = data.optString("reserve_name");
                info.start_time = data.optString("start_time");
                info.stop_time = data.optString("stop_time");
                info.tag = data.optString("tag");
                resp.setResultData(info);
            }
        }
    }

    /**
     * Used for both 12006 and 12017; the reservation object comes back with its id and times as
     * the server stored them, and a missing data object leaves result data unset.
     */
    private void handleAddOrderData(JSONObject contentJson, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONObject data = contentJson.optJSONObject("data");
            if (data != null) {
                XYLiveOrderInfo info = new XYLiveOrderInfo();
                info.reserve_id = data.optInt("reserve_id");
                info.user_id = data.optInt("user_id");
                info.reserve_name = data.optString("reserve_name");
                info.start_time = data.optString("start_time");
                info.stop_time = data.optString("stop_time");
                info.tag = data.optString("tag");
                resp.setResultData(info);
            }
        }
    }

    /**
     * Current live info needs more than the add and edit replies: share_info, share_url and
     * backplay_img are copied as well. Times stay as raw strings with no parsing.
     */
    private void handleCurrentOrderData(JSONObject contentJson, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONObject data = contentJson.optJSONObject("data");
            if (data != null) {
                XYLiveOrderInfo info = new XYLiveOrderInfo();
                info.reserve_id = data.optInt("reserve_id");
                info.user_id = data.optInt("user_id");
                info.reserve_name = data.optString("reserve_name");
                info.start_time = data.optString("start_time");
                info.stop_time = data.optString("stop_time");
                info.share_info = data.optString("share_info");
                info.share_url = data.optString("share_url");
                info.tag = data.optString("tag");
                info.backplay_img = data.optString("backplay_img");
                resp.setResultData(info);
            }
        }
    }

    /**
     * Returns a string map of user_id, reserve_id and push_tag. As in handleShopLiveAddGoods, only
     * user_id passes through optInt, so a missing user id reads "0" while a missing reserve_id or
     * push_tag reads "".
     */
    private void handleResevideoData(JSONObject contentJson, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONObject data = contentJson.optJSONObject("data");
            if (data != null) {
                HashMap<String, String> map = new HashMap<>();
                int user_id = data.optInt("user_id");
                String reserve_id = data.optString("reserve_id");
                String push_tag = data.optString("push_tag");
                map.put("user_id", String.valueOf(user_id));
                map.put("reserve_id", reserve_id);
                map.put("push_tag", push_tag);
                resp.setResultData(map);
            }
        }
    }

    /**
     * Fills one XYAudienceInfo from a single object, not a list. Counts are ints while gift
     * amounts stay strings, so fractional amounts are not rounded.
     */
    private void handleAudeienceListData(JSONObject contentJson, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONObject data = contentJson.optJSONObject("data");
            if (data != null) {
                XYAudienceInfo info = new XYAudienceInfo();
                info.xyh = data.optInt("xyh");
                info.is_attention = data.optInt("is_attention");
                info.sex = data.optInt("sex");
                info.user_id = data.optInt("user_id");
                info.fans_count = data.optInt("fans_count");
                info.care_count = data.optInt("care_count");
                info.gifts_number = data.optInt("gifts_number");
                info.send_gift_number = data.optInt("send_gift_number");
                info.head_img = data.optString("head_img");
                info.send_gift_amount = data.optString("send_gift_amount");
                info.nick_name = data.optString("nick_name");
                info.gifts_amount = data.optString("gifts_amount");
                info.troupe_name = data.optString("troupe_name");
                info.user_des = data.optString("user_des");
                info.current_city_name = data.optString("current_city_name");
                // distance is read as an int, so a decimal such as 3.7 is cut to 3 by optInt.
                info.distance = data.optInt("distance");
                resp.setResultData(info);
            }
        }
    }

    /**
     * Reservation list mapped into XYAutoScrollViewInfo items with share data, reserve count and
     * the update_flag and flag ints; a missing integer field reads as 0.
     */
    private void handleOrderListData(JSONObject contentJson, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONArray dataArray = contentJson.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                List<XYAutoScrollViewInfo> list = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    XYAutoScrollViewInfo info = new XYAutoScrollViewInfo();
                    JSONObject object = dataArray.optJSONObject(i);
                    info.reserve_id = object.optInt("reserve_id");
                    info.reserve_name = object.optString("reserve_name");
                    info.start_time = object.optString("start_time");
                    info.nick_name = object.optString("nick_name");
                    info.head_img = object.optString("head_img");
                    info.backplay_img = object.optString("backplay_img");
                    info.share_info = object.optString("share_info");
                    info.share_url = object.optString("share_url");
                    info.reserve_num = object.optInt("reserve_num");
                    info.user_id = object.optInt("user_id");
                    info.update_flag = object.optInt("update_flag");
                    info.flag = object.optInt("flag");
                    list.add(info);
                }
                resp.setResultData(list);
            }
        }
    }

    /**
     * Each live room carries three pull URLs (HTTP, HLS and RTMP) as given by the server, plus
     * anchor, group and room identifiers. cate_id is kept as a string here although handleCateData
     * reads it as an int.
     */
    private void handleLiveListData(JSONObject contentJson, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONArray dataArray = contentJson.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                List<XYLivelistInfo> list = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    XYLivelistInfo info = new XYLivelistInfo();
                    JSONObject object = dataArray.optJSONObject(i);
                    info.anchor_id = object.optInt("anchor_id");
                    info.c_status = object.optInt("c_status");
                    info.attention_id = object.optInt("attention_id");
                    info.live_id = object.optInt("live_id");
                    info.groupid = object.optString("groupid");
                    info.httpPullUrl = object.optString("httpPullUrl");
                    info.hlsPullUrl = object.optString("hlsPullUrl");
                    info.rtmpPullUrl = object.optString("rtmpPullUrl");
                    info.title = object.optString("title");
                    info.bg_img = object.optString("bg_img");
                    info.online_num = object.optInt("online_num");
                    info.recommend_index = object.optInt("recommend_index");
                    info.live_nick_name = object.optString("live_nick_name");
                    info.room_no = object.optString("room_no");
                    info.cate_id = object.optString("cate_id");
                    info.head_img = object.optString("head_img");
                    info.nick_name = object.optString("nick_name");
                    info.vedio_path = object.optString("vedio_path");
                    list.add(info);
                }
                resp.setResultData(list);
            }
        }
    }

    /**
     * Category list with numeric id and sort key; items are added in array order and are not
     * reordered by sort.
     */
    private void handleCateData(JSONObject contentJson, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONArray dataArray = contentJson.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                List<VideoCateInfo> list = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    VideoCateInfo videoCateInfo = new VideoCateInfo();
                    JSONObject object = dataArray.optJSONObject(i);
                    videoCateInfo.cate_id = object.optInt("cate_id");
                    videoCateInfo.cate_name = object.optString("cate_name");
                    videoCateInfo.sort = object.optInt("sort");
                    videoCateInfo.topname = object.optString("topname");
                    list.add(videoCateInfo);
                }
                resp.setResultData(list);
            }
        }
    }


}
