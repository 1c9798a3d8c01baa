/*
 * Turns JSON replies for headline-related actions into model objects and stores them on the
 * Response. getInstance hands out one shared instance, getProcessRunnable passes each Request to
 * the inherited connect, and processRespContent picks a handler by the request's action id. Every
 * handler acts only when the response's result code is 0, reads the reply's "data" field through
 * the lenient opt* accessors of org.json, and stores what it builds with setResultData. The type
 * of that result differs per action (list, map, model object, string or integer), so code reading
 * it must know which action produced it.
 */
package com.dralavan.juefuwenhua.logic;

import cn.segi.framework.net.AbstractRequestProcessor;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.base.BaseProcessor;
import com.dralavan.juefuwenhua.model.XYChannelListInfo;
import com.dralavan.juefuwenhua.model.XYComZanListInfo;
import com.dralavan.juefuwenhua.model.XYHeadLineCommentInfo;
import com.dralavan.juefuwenhua.model.XYHeadLineDeatilInfo;
import com.dralavan.juefuwenhua.model.XYHeadSimiInfo;
import com.dralavan.juefuwenhua.model.XYMultipleItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XYHeadLineProcessor extends BaseProcessor {

    /**
     * Lazily created shared instance, typed as the framework's base class so callers need not know
     * this subclass.
     */
    private static AbstractRequestProcessor sSingleton = null;

    /**
     * Synchronized so that two threads calling at once cannot each see null and build separate
     * instances; after the first call the same object is always returned.
     */
    public static synchronized AbstractRequestProcessor getInstance() {
        if (sSingleton == null) {
            sSingleton = new XYHeadLineProcessor ();
        }
        return sSingleton;
    }

    @Override
    protected void getProcessRunnable(Request request) {
        // No work of its own here: the request goes straight to the connect method inherited from
        // BaseProcessor.
        connect(request);
    }

    @Override
    protected void processRespContent(Request request, JSONObject object, Response response) {
        // Routes by action id; an id with no case below falls through the switch and leaves the
        // response untouched.
        switch (request.getActionId()) {
            case 14001:
                //头条全部分类
                handleCateData(object,response);
                break;
            case 14002:
                //头条全部标签
                handleAllCateData(object,response);
                break;
            case 14003:
                //头条分类标签列表
                handleCateList(object,response);
                break;
            case 14004:
                //头条详情
                handleNewsDetail(object,response);
                break;
            case 14006:
                //头条评论列表
                handleNewsCommmentList(object,response);
                break;
            case 14007:
                //头条赞踩
                handleLikeHead(object,response);
                break;
            case 14008:
                //头条发表评论
                handleSendWHEAD(object,response);
                break;
            case 14009:
                //头条评论点赞
                handleZanComment(object,response);
                break;
            case 14010:
                //头条收藏
                handleCollection(object,response);
                break;
            case 14011:
                //头条评论接口
                handleCommentLine(object,response);
                break;
            case 14012:
                //视频详情之后的猜你喜欢
                handleHeadVideoSimi(object,response);
                break;
            case 14013:
                //点赞列表
                handleComZanList(object,response);
                break;
            case 14014:
                //搜索热词
                handleHotSearchList(object,response);
                break;
            // Search results share the item layout of the category list, so the same parser fills
            // a List of XYMultipleItem for both ids.
            case 14015:
                //搜索词结果
                handleCateList(object,response);
                break;
            case 14016:
                //订阅编辑
                handleCateEDIT(object,response);
                break;
        }
    }

    /**
     * Copies the "success" value of the data object into the result description rather than the
     * result data; with no data object the description is left as it was.
     */
    private void handleCateEDIT(JSONObject object, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject array = object.optJSONObject("data");
            if (array != null) {
                String state = array.optString("success");
                response.setResultDesc(state);
            }
        }
    }

    /**
     * Builds a plain List of String from the "name" of each entry, e.g.
     * [{"name":"a"},{"name":"b"}] gives ["a","b"]; a missing or empty array leaves the result data
     * unset.
     */
    private void handleHotSearchList(JSONObject object, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray array = object.optJSONArray("data");
            if (array != null && array.length() > 0) {
                List<String> infos = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // optString gives a default rather than throwing when an entry has no "name",
                    // so every entry adds exactly one string.
                    String hot = array.optJSONObject(i).optString("name");
                    infos.add(hot);
                }
                response.setResultData(infos);
            }
        }
    }

    /**
     * Maps each entry of the data array to an XYComZanListInfo in array order; as in the other
     * list handlers, nothing is stored when the array is absent or has no elements.
     */
    private void handleComZanList(JSONObject object, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray array = object.optJSONArray("data");
            if (array != null && array.length() > 0) {
                List<XYComZanListInfo> infos = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    XYComZanListInfo data = new XYComZanListInfo();
                    JSONObject obj = array.optJSONObject(i);
                    data.like_id = obj.optInt("like_id");
                    data.user_id = obj.optInt("user_id");
                    data.head_img = obj.optString("head_img");
                    data.nick_name = obj.optString("nick_name");
                    infos.add(data);
                }
                response.setResultData(infos);
            }
        }
    }

    /**
     * Same list pattern as handleCateList but producing XYHeadSimiInfo items; numeric fields fall
     * back to 0 through optInt when missing.
     */
    private void handleHeadVideoSimi(JSONObject object, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray array = object.optJSONArray("data");
            if (array != null && array.length() > 0) {
                List<XYHeadSimiInfo> infos = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    XYHeadSimiInfo data = new XYHeadSimiInfo();
                    JSONObject obj = array.optJSONObject(i);
                    data.user_id = obj.optInt("user_id");
                    data.news_id = obj.optInt("news_id");
                    data.play_time = obj.optString("play_time");
                    data.news_type = obj.optInt("news_type");
                    data.comment_count = obj.optInt("comment_count");
                    data.interval_time = obj.optString("interval_time");
                    data.title = obj.optString("title");
                    data.head_img = obj.optString("head_img");
                    data.nick_name = obj.optString("nick_name");
                    // The images list is always created, even when the entry has no "images"
                    // array, so readers get an empty list instead of null.
                    data.images = new ArrayList<>();
                    JSONArray array1 = obj.optJSONArray("images");
                    if (array1 != null && array1.length() > 0) {
                        for (int j = 0; j < array1.length(); j++) {
                            String img = array1.optString(j);
                            data.images.add(img);
                        }
                    }
                    infos.add(data);
                }
                response.setResultData(infos);
            }
        }
    }

    /**
     * Unlike the other handlers, the "data" value is read as a string, so the result is always set
     * on result code 0, with optString's default when the key is absent.
     */
    private void handleSendWHEAD(JSONObject object, Response response) {
        if (response.getResultCode() == 0) {
            String id = object.optString("data");
            response.setResultData(id);
        }
    }

    /**
     * Parses one comment object, with the same field mapping as each element in
     * handleNewsCommmentList; the result is a single XYHeadLineCommentInfo, not a list.
     */
    private void handleCommentLine(JSONObject object, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject obj = object.optJSONObject("data");
            if (obj != null) {
                XYHeadLineCommentInfo info = new XYHeadLineCommentInfo();
                info.comment_id = obj.optInt("comment_id");
                info.parent_id = obj.optInt("parent_id");
                info.user_id = obj.optInt("user_id");
                info.like_count = obj.optInt("like_count");
                info.comment_count = obj.optInt("comment_count");
                info.parent_id_second = obj.optInt("parent_id_second");
                info.comment = obj.optString("comment");
                info.head_img = obj.optString("head_img");
                info.nick_name = obj.optString("nick_name");
                info.p_comment = obj.optString("p_comment");
                info.p_nick_name = obj.optString("p_nick_name");
                info.p_user_id = obj.optString("p_user_id");
                info.p_user_id = obj.optString("p_user_id");
                info.like_id = obj.optString("like_id");
                info.interval_time = obj.optString("interval_time");
                response.setResultData(info);
            }
        }
    }

    /**
     * Packs the two counters into a map keyed by their JSON names; e.g. {"data":{"like_count":5}}
     * yields like_count=5 and unlike_count=0, since optInt defaults to 0.
     */
    private void handleLikeHead(JSONObject object, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject array = object.optJSONObject("data");
            if (array != null) {
                HashMap<String,Integer> datas = new HashMap<>();
                int like_count = array.optInt("like_count");
                int unlike_count = array.optInt("unlike_count");
                datas.put("like_count",like_count);
                datas.put("unlike_count",unlike_count);
                response.setResultData(datas);
            }
        }
    }

    /**
     * Always sets an Integer result on result code 0: the "collect_id" of the data object, or 0
     * when there is no data object, so callers never see the result left unset here.
     */
    private void handleCollection(JSONObject object, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject array = object.optJSONObject("data");
            int id = array == null ? 0 : array.optInt("collect_id");
            response.setResultData(id);
        }
    }

    /**
     * The result is the bare like_count as an Integer; without a data object nothing is stored.
     */
    private void handleZanComment(JSONObject object, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject array = object.optJSONObject("data");
            if (array != null) {
                int like_count = array.optInt("like_count");
                response.setResultData(like_count);
            }
        }
    }

    /**
     * Each array element becomes one XYHeadLineCommentInfo in server order; no sorting or nesting
     * by parent_id is done here, so the ids are only copied through.
     */
    private void handleNewsCommmentList(JSONObject object, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray array = object.optJSONArray("data");
            if (array != null && array.length() > 0) {
                List<XYHeadLineCommentInfo> infos = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    XYHeadLineCommentInfo info = new XYHeadLineCommentInfo();
                    JSONObject obj = array.optJSONObject(i);
                    info.comment_id = obj.optInt("comment_id");
                    info.parent_id = obj.optInt("parent_id");
                    info.user_id = obj.optInt("user_id");
                    info.like_count = obj.optInt("like_count");
                    info.comment_count = obj.optInt("comment_count");
                    info.parent_id_second = obj.optInt("parent_id_second");
                    info.comment = obj.optString("comment");
                    info.head_img = obj.optString("head_img");
                    info.nick_name = obj.optString("nick_name");
                    info.p_comment = obj.optString("p_comment");
                    info.p_nick_name = obj.optString("p_nick_name");
                    info.p_user_id = obj.optString("p_user_id");
                    info.p_user_id = obj.optString("p_user_id");
                    info.like_id = obj.optString("like_id");
                    info.interval_time = obj.optString("interval_time");
                    infos.add(info);
                }
                response.setResultData(infos);
            }
        }
    }

    /**
     * Builds one XYHeadLineDeatilInfo from the data object: scalar fields via opt* defaults, then
     * a share sub-object and four string lists.
     */
    private void handleNewsDetail(JSONObject object, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject array = object.optJSONObject("data");
            if (array != null) {
                XYHeadLineDeatilInfo newDetailInfo = new XYHeadLineDeatilInfo();
                newDetailInfo.news_id = array.optInt("news_id");
                newDetailInfo.is_attention = array.optInt("is_attention");
                newDetailInfo.is_original = array.optInt("is_original");
                newDetailInfo.is_collect = array.optInt("is_collect");
                newDetailInfo.is_like = array.optInt("is_like");
                newDetailInfo.is_unlike = array.optInt("is_unlike");
                newDetailInfo.comment_count = array.optInt("comment_count");
                newDetailInfo.like_count = array.optInt("like_count");
                newDetailInfo.unlike_count = array.optInt("unlike_count");
                newDetailInfo.user_id = array.optInt("user_id");
                newDetailInfo.browse_count = array.optInt("browse_count");
                newDetailInfo.news_type = array.optInt("news_type");
                newDetailInfo.nick_name = array.optString("nick_name");
                newDetailInfo.head_img = array.optString("head_img");
                newDetailInfo.content = array.optString("content");
                newDetailInfo.motto = array.optString("motto");
                newDetailInfo.title = array.optString("title");
                newDetailInfo.interval_time = array.optString("interval_time");
                newDetailInfo.detail_link = array.optString("detail_link");
                // share_info is always allocated, so callers can dereference it safely; its fields
                // stay at their defaults when the reply has no "share_info" object.
                newDetailInfo.share_info = new XYHeadLineDeatilInfo.ShareInfo();
                JSONObject share_info = array.optJSONObject("share_info");
                if (share_info != null) {
                    newDetailInfo.share_info.image = share_info.optString("image");
                    newDetailInfo.share_info.link = share_info.optString("link");
                    newDetailInfo.share_info.detail = share_info.optString("detail");
                    newDetailInfo.share_info.title = share_info.optString("title");
                }
                // Each of the four lists is created first, then filled; an element that getString
                // cannot return is logged and skipped, so a list can end up shorter than its JSON
                // array while the others are still filled.
                newDetailInfo.img_group = new ArrayList<>();
                JSONArray img_group = array.optJSONArray("img_group");
                if (img_group != null && img_group.length() > 0) {
                    for (int i = 0; i < img_group.length(); i++) {
                        try {
                            String cate = img_group.getString(i);
                            newDetailInfo.img_group.add(cate);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                newDetailInfo.images = new ArrayList<>();
                JSONArray images = array.optJSONArray("images");
                if (images != null && images.length() > 0) {
                    for (int i = 0; i < images.length(); i++) {
                        try {
                            String cate = images.getString(i);
                            newDetailInfo.images.add(cate);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                newDetailInfo.sections = new ArrayList<>();
                JSONArray sections = array.optJSONArray("sections");
                if (sections != null && sections.length() > 0) {
                    for (int i = 0; i < sections.length(); i++) {
                        try {
                            String cate = sections.getString(i);
                            newDetailInfo.sections.add(cate);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                newDetailInfo.labels = new ArrayList<>();
                JSONArray labels = array.optJSONArray("labels");
                if (labels != null && labels.length() > 0) {
                    for (int i = 0; i < labels.length(); i++) {
                        try {
                            String cate = labels.getString(i);
                            newDetailInfo.labels.add(cate);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                response.setResultData(newDetailInfo);
            }
        }

    }

    /**
     * Produces a List of XYMultipleItem, one per element of "data"; an absent or empty array
     * leaves the result data unset, so callers must handle a missing result as well as an empty
     * one.
     */
    private void handleCateList(JSONObject object, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray array = object.optJSONArray("data");
            if (array != null && array.length() > 0) {
                List<XYMultipleItem> infos = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    XYMultipleItem info = new XYMultipleItem();
                    JSONObject obj = array.optJSONObject(i);
                    info.user_id = obj.optInt("user_id");
                    info.images_count = obj.optInt("images_count");
                    info.user_top = obj.optInt("user_top");
                    info.nick_name = obj.optString("nick_name");
                    // When "play_time" is absent the given literal is used instead of optString's
                    // usual default.
                    info.play_time = obj.optString("play_time","00:17");
                    info.head_img = obj.optString("head_img");
                    info.title = obj.optString("title");
                    info.interval_time = obj.optString("interval_time");
                    info.news_id = obj.optInt("news_id");
                    info.comment_count = obj.optInt("comment_count");
                    info.news_type = obj.optInt("news_type");
                    // Created before parsing so the images list is non-null even when the element
                    // carries no "images" array.
                    info.images = new ArrayList<>();
                    JSONArray array1 = obj.optJSONArray("images");
                    if (array1 != null && array1.length() > 0) {
                        for (int j = 0; j < array1.length(); j++) {
                            String img = array1.optString(j);
                            info.images.add(img);
                        }
                    }
                    infos.add(info);
                }
                response.setResultData(infos);
            }
        }
    }

    /**
     * Unlike the other list handlers, this one always stores a result on result code 0: a map
     * whose "cates" entry holds the "current_list" channels and whose "cates1" entry holds the
     * "unselect_list" channels.
     */
    private void handleAllCateData(JSONObject object, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject sss =  object.optJSONObject("data");
            // A missing data object is treated like a missing list, so both lists can come back
            // empty instead of failing.
            JSONArray array = sss == null ? null : sss.optJSONArray("current_list");
            ArrayList<XYChannelListInfo> cates = new ArrayList<>();
            ArrayList<XYChannelListInfo> cates1 = new ArrayList<>();
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject cateObj = array.optJSONObject(i);
                    // Entries that are not JSON objects are skipped here, so the list can be
                    // shorter than the JSON array.
                    if (cateObj != null) {
                        XYChannelListInfo item = new XYChannelListInfo ();
                        item.channel_id = cateObj.optInt("channel_id");
                        item.channel_name = cateObj.optString("channel_name");
                        cates.add(item);
                    }
                }
            }
            // Parsed the same way as current_list; e.g. data with two current entries and no
            // unselect_list gives "cates" with 2 items and "cates1" empty.
            JSONArray array1 = sss == null ? null : sss.optJSONArray("unselect_list");
            if (array1 != null && array1.length() > 0) {
                for (int i = 0; i < array1.length(); i++) {
                    JSONObject cateObj = array1.optJSONObject(i);
                    if (cateObj != null) {
                        XYChannelListInfo item = new XYChannelListInfo ();
                        item.channel_id = cateObj.optInt("channel_id");
                        item.channel_name = cateObj.optString("channel_name");
                        cates1.add(item);
                    }
                }
            }
            // The map keys are what readers look up, so "cates" and "cates1" must match what code
            // reading this result expects.
            HashMap<String,ArrayList<XYChannelListInfo>> hash = new HashMap<>();
            hash.put("cates1",cates1);
            hash.put("cates",cates);
            response.setResultData(hash);
        }
    }

    /**
     * Each element of "data" becomes one XYChannelListInfo with only id and name; the result is
     * set only when the array has at least one element.
     */
    private void handleCateData(JSONObject object, Response response) {
        if (response.getResultCode() == 0) {

            JSONArray array = object.optJSONArray("data");
            if (array != null && array.length() > 0) {
                List<XYChannelListInfo> infos = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    XYChannelListInfo info = new XYChannelListInfo ();
                    JSONObject obj = array.optJSONObject(i);
                    info.channel_id = obj.optInt("channel_id");
                    info.channel_name = obj.optString("channel_name");
                    infos.add(info);
                }
                response.setResultData(infos);
            }
        }
    }
}
