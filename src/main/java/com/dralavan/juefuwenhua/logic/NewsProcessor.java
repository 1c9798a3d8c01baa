/*
 * Turns JSON replies for news, search and channel requests into model objects placed on the
 * Response. getInstance hands out one shared instance. getProcessRunnable passes each request to
 * the inherited connect, and processRespContent picks a handler by the request's action id, 9001
 * through 9014. Each handler does nothing unless the response's result code is 0. It reads its
 * payload from the top-level "data" key with the lenient opt* getters and stores what it builds
 * with setResultData; handleCateEDIT is the exception and writes setResultDesc instead.
 */
package com.dralavan.juefuwenhua.logic;

import cn.segi.framework.net.AbstractRequestProcessor;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.base.BaseProcessor;
import com.dralavan.juefuwenhua.model.MultipleItem;
import com.dralavan.juefuwenhua.model.NewDetailInfo;
import com.dralavan.juefuwenhua.model.NewsDiscussInfo;
import com.dralavan.juefuwenhua.model.SearchLable;
import com.dralavan.juefuwenhua.model.XYChannelListInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsProcessor extends BaseProcessor {

    /**
     * Lazily created shared instance, typed as the framework base so callers only see the
     * request-processor contract.
     */
    private static AbstractRequestProcessor sSingleton;

    /**
     * Synchronized so two threads calling this at once cannot each build their own NewsProcessor;
     * after the first call every caller gets the same object.
     */
    public static synchronized AbstractRequestProcessor getInstance() {

        if (null == sSingleton) {
            sSingleton = new NewsProcessor();
        }

        return sSingleton;
    }

    @Override
    protected void getProcessRunnable(final Request request) {
        // Delegates straight to the inherited connect with no per-request setup, so every action
        // id handled here takes the same network path.
        connect(request);
    }

    @Override
    protected void processRespContent(final Request request, final JSONObject jsonObject,
            final Response response) {
        // Each action id maps to exactly one handler; an id with no case here matches nothing, and
        // the response keeps whatever was already set on it.
        switch (request.getActionId()) {
            case 9001://频道请求
                handleCateData(jsonObject, response);
                break;
            case 9002:
                handleCateChan(jsonObject, response);
                break;
            case 9003:
                handleCateEDIT(jsonObject, response);
                break;
            case 9004:
                handleNewsList(jsonObject, response);
                break;
            case 9005:
                handleNewsDetail(jsonObject, response);
                break;
            case 9006:
                handleNewsDiscussList(jsonObject, response);
                break;
            case 9007:
                handleSendDiscuss(jsonObject, response);
                break;
            case 9008:
                handleAttention(jsonObject, response);
                break;
            case 9009:
                handleCollect(jsonObject, response);
                break;
            case 9010:
                handleLikeComment(jsonObject, response);
                break;
            case 9011:
                handleLikeNews(jsonObject, response);
                break;
            case 9012:
                handleSearchLabel(jsonObject, response);
                break;
            case 9013:
                handleSearchResult(jsonObject, response);
                break;
            case 9014:
                handleDeleteHeadLine(jsonObject, response);
                break;
        }
    }

    /**
     * 删除头条
     *
     * @param jsonObject
     * @param response
     */
    private void handleDeleteHeadLine(JSONObject jsonObject, Response response) {
        // optBoolean yields false when "data" is missing or not a boolean, so a reply without the
        // field reads to the caller as an unsuccessful delete.
        if (response.getResultCode() == 0) {
            boolean data = jsonObject.optBoolean("data");
            response.setResultData(data);
        }
    }

    /**
     * 搜索结果
     *
     * @param jsonObject
     * @param response
     */
    private void handleSearchResult(JSONObject jsonObject, Response response) {
        // Search hits are parsed into the same MultipleItem shape and fields as the news list
        // (9004), so both can feed the same list views.
        if (response.getResultCode() == 0) {
            JSONArray arrJson = jsonObject.optJSONArray("data");
            // If "data" is absent or an empty array, setResultData is never called, so callers
            // cannot rely on receiving an empty list here.
            if (arrJson != null && arrJson.length() > 0) {
                ArrayList<MultipleItem> cates = new ArrayList<>();
                for (int i = 0; i < arrJson.length(); i++) {
                    JSONObject itemObj = arrJson.optJSONObject(i);
                    // Array entries that are not JSON objects are skipped, so the output can be
                    // shorter than the input: [obj, 5, obj] yields two items.
                    if (itemObj != null) {
                        MultipleItem item = new MultipleItem();
                        // Missing numeric fields become 0 and missing text fields become empty
                        // strings through the opt* getters, so an item is built even from a sparse
                        // entry.
                        item.news_id = itemObj.optInt("news_id");
                        item.user_id = itemObj.optInt("user_id");
                        item.news_type = itemObj.optInt("news_type");
                        item.comment_count = itemObj.optInt("comment_count");
                        item.nick_name = itemObj.optString("nick_name");
                        item.title = itemObj.optString("title");
                        item.interval_time = itemObj.optString("interval_time");
                        // images is assigned a list before parsing, so it is non-null even when
                        // the entry has no "images" key and views can iterate it without a null
                        // check.
                        item.images = new ArrayList<>();

                        JSONArray jsonArray = itemObj.optJSONArray("images");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                try {
                                    // A JSONException here is printed and only that one element is
                                    // dropped; the loop continues with the next index, so the
                                    // other images still load.
                                    item.images.add(jsonArray.getString(j));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        cates.add(item);
                    }
                }

                response.setResultData(cates);
            }
        }
    }

    /**
     * 搜索标签
     *
     * @param jsonObject
     * @param response
     */
    private void handleSearchLabel(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            // As with the other list handlers, an empty or missing array leaves the result data
            // unset rather than setting an empty list.
            if (jsonArray != null && jsonArray.length() > 0) {
                ArrayList<SearchLable> cates = new ArrayList<SearchLable>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject itemObj = jsonArray.optJSONObject(i);
                    if (itemObj != null) {
                        SearchLable item = new SearchLable();
                        item.label_id = itemObj.optInt("label_id");
                        // The JSON key is "label_name" while the model field is name, so a rename
                        // on either side must change this line.
                        item.name = itemObj.optString("label_name");
                        cates.add(item);
                    }
                }
                response.setResultData(cates);
            }
        }
    }

    /**
     * 新闻点赞
     *
     * @param jsonObject
     * @param response
     */
    private void handleLikeNews(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            // Nothing is set when "data" is not an object, but a present object always produces a
            // map with both keys.
            JSONObject itemObj = jsonObject.optJSONObject("data");
            if (itemObj != null) {
                int like_id = itemObj.optInt("like_id");
                int like_count = itemObj.optInt("like_count");
                // The map always carries both keys; an absent like_count becomes 0, so a count of
                // 0 cannot be told apart from a missing one.
                HashMap<String, Integer> hashMap = new HashMap<>();
                hashMap.put("like_id", like_id);
                hashMap.put("like_count", like_count);

                response.setResultData(hashMap);
            }
        }
    }

    /**
     * 点赞评论
     *
     * @param jsonObject
     * @param response
     */
    private void handleLikeComment(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject itemObj = jsonObject.optJSONObject("data");
            if (itemObj != null) {
                // The value read from "like_id" is held in comment_id and stored back under the
                // "like_id" key, so replies to 9010 and 9011 produce maps with identical keys.
                int comment_id = itemObj.optInt("like_id");
                int like_count = itemObj.optInt("like_count");
                HashMap<String, Integer> hashMap = new HashMap<>();
                hashMap.put("like_id", comment_id);
                hashMap.put("like_count", like_count);

                response.setResultData(hashMap);
            }
        }
    }

    /**
     * 收藏处理
     *
     * @param jsonObject
     * @param response
     */
    private void handleCollect(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject itemObj = jsonObject.optJSONObject("data");
            if (itemObj != null) {
                // Only the new collect id is returned, boxed as an Integer; a missing collect_id
                // inside a present object gives 0.
                int collect_id = itemObj.optInt("collect_id");
                response.setResultData(collect_id);
            }
        }
    }

    /**
     * 关注
     *
     * @param jsonObject
     * @param response
     */
    private void handleAttention(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject itemObj = jsonObject.optJSONObject("data");
            if (itemObj != null) {
                // Same shape as the collect handler: a single Integer from "attention_id", or 0
                // when that key is absent from the object.
                int attention_id = itemObj.optInt("attention_id");
                response.setResultData(attention_id);
            }
        }
    }

    /**
     * 发送评论
     *
     * @param jsonObject
     * @param response
     */
    private void handleSendDiscuss(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject itemObj = jsonObject.optJSONObject("data");
            if (itemObj != null) {
                // The reply for a posted comment also carries parent_comment_count and
                // news_comment_count, which the list handler below does not read, so one object
                // can refresh both the parent thread count and the news total.
                NewsDiscussInfo item = new NewsDiscussInfo();
                item.user_id = itemObj.optInt("user_id");
                item.parent_comment_count = itemObj.optInt("parent_comment_count");
                item.news_comment_count = itemObj.optInt("news_comment_count");
                item.comment_id = itemObj.optInt("comment_id");
                item.comment_count = itemObj.optInt("comment_count");
                item.is_like = itemObj.optInt("is_like");
                item.like_count = itemObj.optInt("like_count");
                item.nick_name = itemObj.optString("nick_name");
                item.head_img = itemObj.optString("head_img");
                item.comment = itemObj.optString("comment");
                item.interval_time = itemObj.optString("interval_time");

                response.setResultData(item);
            }
        }
    }

    /**
     * 评论列表
     *
     * @param jsonObject
     * @param response
     */
    private void handleNewsDiscussList(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray arrJson = jsonObject.optJSONArray("data");
            if (arrJson != null && arrJson.length() > 0) {
                ArrayList<NewsDiscussInfo> cates = new ArrayList<>();
                for (int i = 0; i < arrJson.length(); i++) {
                    JSONObject itemObj = arrJson.optJSONObject(i);
                    if (itemObj != null) {
                        // List entries leave parent_comment_count and news_comment_count unread,
                        // so those fields keep their default values on every item in this list.
                        NewsDiscussInfo item = new NewsDiscussInfo();
                        item.user_id = itemObj.optInt("user_id");
                        item.comment_id = itemObj.optInt("comment_id");
                        item.comment_count = itemObj.optInt("comment_count");
                        item.is_like = itemObj.optInt("is_like");
                        item.like_count = itemObj.optInt("like_count");
                        item.nick_name = itemObj.optString("nick_name");
                        item.head_img = itemObj.optString("head_img");
                        item.comment = itemObj.optString("comment");
                        item.interval_time = itemObj.optString("interval_time");

                        cates.add(item);
                    }
                }
                response.setResultData(cates);
            }
        }
    }

    /**
     * 新闻详情
     *
     * @param jsonObject
     * @param response
     */
    private void handleNewsDetail(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject dataObj = jsonObject.optJSONObject("data");
            if (dataObj != null) {
                // Scalar fields are copied one by one; any key missing from "data" leaves 0 or an
                // empty string rather than failing the whole detail.
                NewDetailInfo newDetailInfo = new NewDetailInfo();
                newDetailInfo.news_id = dataObj.optInt("news_id");
                newDetailInfo.is_attention = dataObj.optInt("is_attention");
                newDetailInfo.is_collect = dataObj.optInt("is_collect");
                newDetailInfo.is_like = dataObj.optInt("is_like");
                newDetailInfo.is_unlike = dataObj.optInt("is_unlike");
                newDetailInfo.comment_count = dataObj.optInt("comment_count");
                newDetailInfo.like_count = dataObj.optInt("like_count");
                newDetailInfo.user_id = dataObj.optInt("user_id");
                newDetailInfo.news_type = dataObj.optInt("news_type");

                newDetailInfo.nick_name = dataObj.optString("nick_name");
                newDetailInfo.head_img = dataObj.optString("head_img");
                newDetailInfo.motto = dataObj.optString("motto");
                newDetailInfo.title = dataObj.optString("title");
                newDetailInfo.interval_time = dataObj.optString("interval_time");
                newDetailInfo.detail_link = dataObj.optString("detail_link");

                // share_info is always allocated, so it is non-null even when the reply has no
                // "share_info" object; in that case its four fields stay at their defaults.
                newDetailInfo.share_info = new NewDetailInfo.ShareInfo();
                JSONObject jsonObject1 = dataObj.optJSONObject("share_info");
                if (jsonObject1 != null) {
                    newDetailInfo.share_info.image = jsonObject1.optString("image");
                    newDetailInfo.share_info.link = jsonObject1.optString("link");
                    newDetailInfo.share_info.detail = jsonObject1.optString("detail");
                    newDetailInfo.share_info.title = jsonObject1.optString("title");
                }

                // images, sections and labels each get a fresh list before their arrays are read,
                // so all three are non-null and simply empty when their keys are missing.
                newDetailInfo.images = new ArrayList<>();
                JSONArray jsonArray = dataObj.optJSONArray("images");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            // A failing element is printed and skipped, so one bad entry shortens
                            // the list by one instead of aborting the detail parse.
                            newDetailInfo.images.add(jsonArray.getString(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                newDetailInfo.sections = new ArrayList<>();
                JSONArray jsonArray1 = dataObj.optJSONArray("sections");
                if (jsonArray1 != null && jsonArray1.length() > 0) {
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        try {
                            newDetailInfo.sections.add(jsonArray1.getString(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                newDetailInfo.labels = new ArrayList<>();
                JSONArray jsonArray2 = dataObj.optJSONArray("labels");
                if (jsonArray2 != null && jsonArray2.length() > 0) {
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        try {
                            newDetailInfo.labels.add(jsonArray2.getString(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The detail object is set only when "data" is an object; a reply whose "data" is
                // missing or not an object leaves the result data unset.
                response.setResultData(newDetailInfo);
            }
        }
    }

    /**
     * 新闻列表
     *
     * @param jsonObject
     * @param response
     */
    private void handleNewsList(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray arrJson = jsonObject.optJSONArray("data");
            // Same parsing as the search result handler: non-object entries are skipped, and an
            // empty or missing "data" array leaves the result data unset.
            if (arrJson != null && arrJson.length() > 0) {
                ArrayList<MultipleItem> cates = new ArrayList<>();
                for (int i = 0; i < arrJson.length(); i++) {
                    JSONObject itemObj = arrJson.optJSONObject(i);
                    if (itemObj != null) {
                        MultipleItem item = new MultipleItem();
                        item.news_id = itemObj.optInt("news_id");
                        item.user_id = itemObj.optInt("user_id");
                        item.news_type = itemObj.optInt("news_type");
                        item.comment_count = itemObj.optInt("comment_count");
                        item.nick_name = itemObj.optString("nick_name");
                        item.title = itemObj.optString("title");
                        item.interval_time = itemObj.optString("interval_time");
                        // Allocated before parsing so news entries without images still expose an
                        // empty, non-null list.
                        item.images = new ArrayList<>();

                        JSONArray jsonArray = itemObj.optJSONArray("images");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                try {
                                    item.images.add(jsonArray.getString(j));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                        cates.add(item);
                    }
                }

                response.setResultData(cates);
            }
        }
    }

    /**
     * 控制状态
     *
     * @param jsonObject
     * @param response
     */
    private void handleCateEDIT(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject dataObj = jsonObject.optJSONObject("data");
            if (dataObj != null) {
                // optString coerces non-string values, so a boolean true under "success" arrives
                // as the text "true".
                String state = dataObj.optString("success");

                // This handler writes the result description, not the result data, so callers of
                // 9003 must read getResultDesc to see the state.
                response.setResultDesc(state);
            }
        }
    }

    /**
     * 分类数据
     *
     * @param jsonObject
     * @param response
     */
    private void handleCateData(JSONObject jsonObject, Response response) {
        // Unlike the other list handlers, this one always sets a result once the code is 0: a map
        // holding both lists, each possibly empty, even when "data" is missing.
        if (response.getResultCode() == 0) {
            JSONObject dataObj = jsonObject.optJSONObject("data");
            // The null check on dataObj lets a reply without "data" fall through to two empty
            // lists instead of throwing.
            JSONArray jsonArray = dataObj != null ? dataObj.optJSONArray("current_list") : null;
            ArrayList<XYChannelListInfo> cates = new ArrayList<>();
            ArrayList<XYChannelListInfo> cates1 = new ArrayList<>();
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject itemObj = jsonArray.optJSONObject(i);
                    // Non-object entries are skipped here and in the second loop, so each list
                    // holds only entries that parsed as objects.
                    if (itemObj != null) {
                        XYChannelListInfo item = new XYChannelListInfo();
                        item.channel_id = itemObj.optInt("channel_id");
                        item.channel_name = itemObj.optString("channel_name");
                        cates.add(item);
                    }
                }
            }

            JSONArray jsonArray1 = dataObj != null ? dataObj.optJSONArray("unselect_list") : null;
            if (jsonArray1 != null && jsonArray1.length() > 0) {
                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject itemObj = jsonArray1.optJSONObject(i);
                    if (itemObj != null) {
                        XYChannelListInfo item = new XYChannelListInfo();
                        item.channel_id = itemObj.optInt("channel_id");
                        item.channel_name = itemObj.optString("channel_name");
                        cates1.add(item);
                    }
                }
            }

            // "cates" holds the parsed "current_list" and "cates1" the parsed "unselect_list"; the
            // map is untyped, so callers cast each value back to ArrayList<XYChannelListInfo>.
            HashMap hashMap = new HashMap();
            hashMap.put("cates1", cates1);
            hashMap.put("cates", cates);
            response.setResultData(hashMap);
        }
    }

    /**
     * 添加频道列表
     *
     * @param jsonObject
     * @param response
     */
    private void handleCateChan(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            // Unlike 9001, this reply carries a flat array of channels under "data" rather than
            // two named lists.
            JSONArray arrJson = jsonObject.optJSONArray("data");
            if (arrJson != null && arrJson.length() > 0) {
                ArrayList<XYChannelListInfo> cates = new ArrayList<>();
                for (int i = 0; i < arrJson.length(); i++) {
                    JSONObject itemObj = arrJson.optJSONObject(i);
                    if (itemObj != null) {
                        XYChannelListInfo item = new XYChannelListInfo();
                        item.channel_id = itemObj.optInt("channel_id");
                        item.channel_name = itemObj.optString("channel_name");
                        cates.add(item);
                    }
                }

                // Only reached with at least one array entry; if every entry is a non-object the
                // list set here is empty.
                response.setResultData(cates);
            }
        }
    }
}
