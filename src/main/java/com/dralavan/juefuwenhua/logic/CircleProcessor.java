/*
 * Converts server JSON for action IDs 5001 to 5010 into model lists or single objects and sets
 * them as the Response result data. getInstance hands out one shared instance, and
 * getProcessRunnable sends each request through BaseProcessor's connect. getMethod reports 0 for
 * every request, and processRespContent dispatches by action ID to a handler. List handlers build
 * an ArrayList only when "data" is a non-empty array, so an empty or missing array leaves the
 * result unset rather than giving an empty list. Every handler except the search handler first
 * requires result code 0.
 */
package com.dralavan.juefuwenhua.logic;

import cn.segi.framework.net.AbstractRequestProcessor;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.base.BaseProcessor;
import com.dralavan.juefuwenhua.model.CircleCateInfo;
import com.dralavan.juefuwenhua.model.CircleCommentInfo;
import com.dralavan.juefuwenhua.model.CircleLabelInfo;
import com.dralavan.juefuwenhua.model.CricleCateInInfo;
import com.dralavan.juefuwenhua.model.UpvoteInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleProcessor extends BaseProcessor {
    /**
     * Holds the shared instance, created on the first getInstance call and reused afterwards.
     */
    private static AbstractRequestProcessor sSingleton;

    /**
     * 获取CircleProcessor实例(单例)
     * @return AbstractRequestProcessor
     */
    public static synchronized AbstractRequestProcessor getInstance()
    { if (sSingleton == null) sSingleton = new CircleProcessor();
        // Synchronizing on the class keeps concurrent first calls from creating two instances.
        return sSingleton;
    }

    /**
     * 实现抽象类Process的抽象方法，完成网络层的连接
     * @param request ：在BaseProcessor中的参数封装
     */
    @Override
    protected void getProcessRunnable(Request request) {
        // Requests go to BaseProcessor's connect as they are, with no per-action preparation here.
        connect(request);
    }

    /**
     * 请求的方法，所有请求均为0
     * @param httpRequestId
     * @param requestParams
     * @return
     */
    @Override
    public int getMethod(int httpRequestId, Object requestParams) {
        // Returns 0 whatever the request ID or parameters are, so every circle request reports the
        // same method value.
        return 0;
    }

    /**
     * 获取网络层的返回数据
     * @param actionId  ：请求，含动作Id
     * @param respContent ：返回的JSON数据
     * @param response  :返回的对象关联成的数据类型
     */
    @Override
    protected void processRespContent(Request actionId, JSONObject respContent, Response response) {
        // IDs outside 5001 to 5010 match no case and get no parsing or result data here.
        switch (actionId.getActionId()) {
            case 5001:
                handleCateData(respContent,response);
                break;
            case 5002:
                handleCircleDate(respContent,response);
                break;
            case 5003:
                handleLabelDate(respContent,response);
                break;
            case 5004:
                handleCircleDetailDate(respContent,response);
                break;
            case 5005:
                handleCircleCommentsDate(respContent,response);
                break;
            case 5006:
                handleCircleUpvoteDate(respContent,response);
                break;
            case 5007:
                handleCircleDoCommentDate(respContent,response);
                break;
            case 5008:
                handleRelationList(respContent,response);
                break;
            case 5009:
                handleCircleSearchList(respContent,response);
                break;
            case 5010:
                handleCirclePublishList(respContent,response);
                break;
        }
    }

    /**
     * 圈子搜索列表的信息
     *
     * @param respContent
     * @param response
     */
    private void handleCircleSearchList(JSONObject respContent, Response response) {
        // This handler parses whenever "data" is a non-empty array, whatever the response's result
        // code is.
        JSONArray dataArray = respContent.optJSONArray("data");
        if (dataArray != null && dataArray.length() > 0) {
            ArrayList<CricleCateInInfo> cates = new ArrayList<CricleCateInInfo>();
            for (int i = 0; i < dataArray.length(); i++) {
                // optJSONObject gives null for elements that are not objects, and those are
                // skipped, so the list can be shorter than the array; [obj, 5, obj] yields two
                // entries.
                JSONObject cateObj = dataArray.optJSONObject(i);
                if (cateObj != null) {
                    CricleCateInInfo cateInfo = new CricleCateInInfo();
                    cateInfo.nick_name = cateObj.optString("nick_name");
                    cateInfo.head_img = cateObj.optString("head_img");
                    cateInfo.user_id = cateObj.optString("user_id");
                    cateInfo.circle_id = cateObj.optString("circle_id");
                    cateInfo.circle_title = cateObj.optString("circle_title");
                    cateInfo.content = cateObj.optString("content");
                    cateInfo.like_count = cateObj.optString("like_count");//点赞数
                    cateInfo.like_id = cateObj.optString("like_id");//是否点赞:0没有点赞、>0为已点赞。
                    // List entries carry one "image" string, while the detail handler for 5004
                    // fills an "images" list instead.
                    cateInfo.image = cateObj.optString("image");

                    cates.add(cateInfo);
                }
            }
            response.setResultData(cates);
        }
    }

    /**
     * 个人发布的所有的
     *
     * @param respContent
     * @param response
     */
    private void handleRelationList(JSONObject respContent, Response response) {
        // Uses the same field mapping as the circle list and search handlers, and like the circle
        // list it requires result code 0 first.
        if (response.getResultCode() == 0) {
            JSONArray dataArray = respContent.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                ArrayList<CricleCateInInfo> cates = new ArrayList<CricleCateInInfo>();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject cateObj = dataArray.optJSONObject(i);
                    if (cateObj != null) {
                        CricleCateInInfo cateInfo = new CricleCateInInfo();
                        cateInfo.nick_name = cateObj.optString("nick_name");
                        cateInfo.head_img = cateObj.optString("head_img");
                        cateInfo.user_id = cateObj.optString("user_id");
                        cateInfo.circle_id = cateObj.optString("circle_id");
                        cateInfo.circle_title = cateObj.optString("circle_title");
                        cateInfo.content = cateObj.optString("content");
                        cateInfo.like_count = cateObj.optString("like_count");//点赞数
                        cateInfo.like_id = cateObj.optString("like_id");//是否点赞:0没有点赞、>0为已点赞。
                        cateInfo.image = cateObj.optString("image");

                        cates.add(cateInfo);
                    }
                }
                // Result data is set only inside the non-empty branch, so an empty array leaves
                // the Response without a list.
                response.setResultData(cates);
            }
        }

    }

    /**
     * 类型的数据
     *
     * @param respContent
     * @param response
     */
    private void handleCateData(JSONObject respContent, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray dataArray = respContent.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                ArrayList<CircleCateInfo> cates = new ArrayList<CircleCateInfo>();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject cateObj = dataArray.optJSONObject(i);
                    if (cateObj != null) {
                        CircleCateInfo cateInfo = new CircleCateInfo();
                        // cate_id is read as a number with optInt, while the circle handlers keep
                        // their IDs as strings.
                        cateInfo.cate_id = cateObj.optInt("cate_id");
                        cateInfo.name = cateObj.optString("name");
                        cates.add(cateInfo);
                    }
                }
                // The caller receives an ArrayList of CircleCateInfo in server order.
                response.setResultData(cates);
            }
        }
    }

    /**
     * 处理对应的圈子列表数据
     *
     * @param respContent
     * @param response
     */
    private void handleCircleDate(JSONObject respContent, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray dataArray = respContent.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                // Builds one CricleCateInInfo for each object element, keeping the server's order.
                ArrayList<CricleCateInInfo> cates = new ArrayList<CricleCateInInfo>();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject cateObj = dataArray.optJSONObject(i);
                    if (cateObj != null) {
                        CricleCateInInfo cateInfo = new CricleCateInInfo();
                        cateInfo.nick_name = cateObj.optString("nick_name");
                        cateInfo.head_img = cateObj.optString("head_img");
                        cateInfo.user_id = cateObj.optString("user_id");
                        cateInfo.circle_id = cateObj.optString("circle_id");
                        cateInfo.circle_title = cateObj.optString("circle_title");
                        cateInfo.content = cateObj.optString("content");
                        cateInfo.like_count = cateObj.optString("like_count");//点赞数
                        cateInfo.like_id = cateObj.optString("like_id");//是否点赞:0没有点赞、>0为已点赞。
                        cateInfo.image = cateObj.optString("image");

                        cates.add(cateInfo);
                    }
                }
                // The list is set only when at least one element was present in the array, though
                // it may still be empty if no element was an object.
                response.setResultData(cates);
            }
        }
    }

    /**
     * 标签的获取对应的数据
     *
     * @param respContent
     * @param response
     */
    private void handleLabelDate(JSONObject respContent, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray dataArray = respContent.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                ArrayList<CircleLabelInfo> list = new ArrayList<CircleLabelInfo>();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject cateObj = dataArray.optJSONObject(i);
                    if (cateObj != null) {
                        CircleLabelInfo labelInfo = new CircleLabelInfo();
                        labelInfo.lab_id = cateObj.optInt("lab_id");
                        labelInfo.name = cateObj.optString("name");
                        // Every label starts unselected; isSelected is client-side state and is
                        // never read from the JSON.
                        labelInfo.isSelected = false;
                        list.add(labelInfo);
                    }
                }
                // The caller receives the labels in server order, all with isSelected false.
                response.setResultData(list);
            }
        }
    }

    /**
     * 圈子详情的信息
     *
     * @param respContent
     * @param response
     */
    private void handleCircleDetailDate(JSONObject respContent, Response response) {
        if (response.getResultCode() == 0) {
            // Detail responses carry a single object under "data", not an array, so a missing
            // object leaves no result data.
            JSONObject cateObj = respContent.optJSONObject("data");
            if (cateObj != null) {
                CricleCateInInfo cateInfo = new CricleCateInInfo();
                cateInfo.nick_name = cateObj.optString("nick_name");
                cateInfo.head_img = cateObj.optString("head_img");
                cateInfo.user_id = cateObj.optString("user_id");
                cateInfo.circle_id = cateObj.optString("circle_id");
                cateInfo.circle_title = cateObj.optString("circle_title");
                cateInfo.content = cateObj.optString("content");
                cateInfo.like_count = cateObj.optString("like_count");//点赞数
                cateInfo.like_id = cateObj.optString("like_id");//是否点赞:0没有点赞、>0为已点赞。

                // images and labels are set to empty lists before parsing, so consumers never see
                // null for them even when the arrays are absent.
                cateInfo.images = new ArrayList<String>();
                JSONArray jsonArray = cateObj.optJSONArray("images");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            // An element that getString rejects is skipped without logging, and
                            // the loop continues with the next image.
                            cateInfo.images.add(jsonArray.getString(i));
                        } catch (JSONException e) {
                            // 跳过无法读取的图片
                        }
                    }
                }

                cateInfo.labels = new ArrayList<String>();
                JSONArray labels = cateObj.optJSONArray("labels");
                if (labels != null && labels.length() > 0) {
                    for (int b = 0; b < labels.length(); b++) {
                        try {
                            // Labels are kept as plain strings here, unlike the CircleLabelInfo
                            // objects built for 5003.
                            cateInfo.labels.add(labels.getString(b));
                        } catch (JSONException e) {
                            // 跳过无法读取的标签
                        }
                    }
                }

                // Counts and times are kept as strings exactly as sent; no number or date parsing
                // happens here.
                cateInfo.comment_count = cateObj.optString("comment_count");//评论数
                cateInfo.create_time = cateObj.optString("create_time");//发表时间
                cateInfo.att_id = cateObj.optString("att_id");//是否关注:0没有关注、>0为已关注。

                // The caller receives one CricleCateInInfo, not a list, for action 5004.
                response.setResultData(cateInfo);
            }
        }

    }

    /**
     * 处理对应的发布的评论的信息
     *
     * @param respContent
     * @param response
     */
    private void handleCircleCommentsDate(JSONObject respContent, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray dataArray = respContent.optJSONArray("data");
            // An empty comment array leaves no result data, so callers see the same Response state
            // as when the result code is nonzero, apart from the code itself.
            if (dataArray != null && dataArray.length() > 0) {
                ArrayList<CircleCommentInfo> list = new ArrayList<CircleCommentInfo>();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject cateObj = dataArray.optJSONObject(i);
                    if (cateObj != null) {
                        CircleCommentInfo commentInfo = new CircleCommentInfo();
                        commentInfo.nick_name = cateObj.optString("nick_name");
                        commentInfo.head_img = cateObj.optString("head_img");
                        commentInfo.circle_id = cateObj.optString("circle_id");
                        commentInfo.comment = cateObj.optString("comment");
                        commentInfo.create_time = cateObj.optString("create_time");
                        commentInfo.comment_id = cateObj.optString("comment_id");
                        commentInfo.p_comment = cateObj.optString("p_comment");
                        commentInfo.p_nick_name = cateObj.optString("p_nick_name");

                        // Only object elements become CircleCommentInfo entries, in array order.
                        list.add(commentInfo);
                    }
                }
                response.setResultData(list);
            }
        }
    }

    /**
     * 处理对应的是朋友圈发布的点赞的信息
     *
     * @param respContent
     * @param response
     */
    private void handleCircleUpvoteDate(JSONObject respContent, Response response) {
        if (response.getResultCode() == 0) {
            // The upvote response is a single object, which holds the updated count and like
            // state.
            JSONObject jsonObject = respContent.optJSONObject("data");
            if (jsonObject != null) {
                UpvoteInfo upvoteInfo = new UpvoteInfo();
                upvoteInfo.like_count = jsonObject.optString("like_count");//点赞数
                // like_id is read as an int into islike here, while the list handlers keep like_id
                // as a string.
                upvoteInfo.islike = jsonObject.optInt("like_id");//0:未点赞。大于0：已点赞
                response.setResultData(upvoteInfo);
            }
        }
    }

    /**
     * 处理发布评论的信息
     *
     * @param respContent
     * @param response
     */
    private void handleCircleDoCommentDate(JSONObject respContent, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject jsonObject = respContent.optJSONObject("data");
            if (jsonObject != null) {
                // Builds one comment from the single object returned after posting, with the same
                // field set as each entry of the 5005 comment list.
                CircleCommentInfo circleCommentInfo = new CircleCommentInfo();
                circleCommentInfo.nick_name = jsonObject.optString("nick_name");
                circleCommentInfo.head_img = jsonObject.optString("head_img");
                circleCommentInfo.circle_id = jsonObject.optString("circle_id");
                circleCommentInfo.comment = jsonObject.optString("comment");
                circleCommentInfo.create_time = jsonObject.optString("create_time");
                circleCommentInfo.comment_id = jsonObject.optString("comment_id");
                circleCommentInfo.p_comment = jsonObject.optString("p_comment");
                circleCommentInfo.p_nick_name = jsonObject.optString("p_nick_name");

                response.setResultData(circleCommentInfo);
            }
        }
    }

    /**
     * 发布圈子的信息
     *
     * @param respContent
     * @param response
     */
    private void handleCirclePublishList(JSONObject respContent, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject jsonObject = respContent.optJSONObject("data");
            if (jsonObject != null) {
                CricleCateInInfo circleCommentInfo = new CricleCateInInfo();
                // circle_id is read with optInt and then turned into text, so {"circle_id": 12}
                // becomes "12" and a missing key becomes "0".
                circleCommentInfo.circle_id = String.valueOf(jsonObject.optInt("circle_id"));
                response.setResultData(circleCommentInfo);
            }

        }
    }
}
