/*
 * Turns the JSON bodies of video-related responses into model objects and stores them on the
 * Response. getInstance returns one lazily created instance, and getProcessRunnable passes each
 * request to connect. processRespContent switches on the request's action id and calls one handler
 * per id. Each handler acts only when the response's result code is 0. It reads the "data" member
 * as an object, array or boolean and copies fields with org.json opt* getters, so absent keys
 * become 0, empty strings or false. It then stores the built value with setResultData.
 */
package com.dralavan.juefuwenhua.logic;

import cn.segi.framework.net.AbstractRequestProcessor;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.base.BaseProcessor;
import com.dralavan.juefuwenhua.model.VideoCateInfo;
import com.dralavan.juefuwenhua.model.XYCommentInfo;
import com.dralavan.juefuwenhua.model.XYVideoCommentInfo;
import com.dralavan.juefuwenhua.model.XYVideoDetailInfo;
import com.dralavan.juefuwenhua.model.XYVideoListInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XYVideoProcessor extends BaseProcessor {

    /**
     * Holds the single shared instance; it stays null until getInstance is first called. It is
     * typed as the base AbstractRequestProcessor, so callers only see the base type.
     */
    private static AbstractRequestProcessor sSingleton;
    /**
     * The method is synchronized, so two threads making the first call at the same time cannot
     * both construct an instance. Every later call returns the same object.
     */
    public static synchronized AbstractRequestProcessor getInstance() {
        if (sSingleton == null) {
            sSingleton = new XYVideoProcessor();
        }
        return sSingleton;
    }

    @Override
    protected void getProcessRunnable(Request req) {
        // No per-request work happens here; each request goes straight to the base class's
        // connect.
        connect(req);
    }

    @Override
    protected void processRespContent(Request request, JSONObject content, Response response) {
        // Routes by action id; the order of the cases does not matter. For example, id 11004
        // reaches handleVideoDetail and leaves an XYVideoDetailInfo as the result. An id with no
        // case matches nothing, and the response keeps whatever it already held.
        switch (request.getActionId()) {
            case 11001:
                handleCateData(content, response);
                break;

            case 11003:
                handleVideoListData(content, response);
                break;

            case 11004:
                handleVideoDetail(content, response);
                break;
            case 11002:
                handleCommentListData(content,response);
                break;
            case 11005:
                handleVideoComment(content,response);
                break;
            case 11006:
                handleVideoCollection(content,response);
                break;
            case 11007:
                handleVideoLike(content,response);
                break;
            case 11008:
                handleZanCommet(content,response);
                break;
            case 11009:
                handleUserCommentinfo(content,response);
                break;
            case 11010:
                handleParentComment(content,response);
                break;
            case 11011:
                handleTengXunKeyComment(content,response);
                break;

        }
    }

    //拿到key

    private void handleTengXunKeyComment(JSONObject content, Response response) {
          // The result is a plain String taken from data.key. A missing key gives "" through
          // optString. A missing "data" object, or a non-zero result code, leaves the result
          // unset.
          if (response.getResultCode()==0){
              JSONObject jsonObject = content.optJSONObject("data");
              if (jsonObject!=null){
                  String key = jsonObject.optString("key");
                  response.setResultData(key);
              }
          }
    }


    //评论列表所有的
    private void handleParentComment(JSONObject content, Response response) {
        // Each element is parsed field for field like handleCommentListData does it, so a field
        // added to one of these two handlers usually belongs in both.
        if (response.getResultCode()==0){
            JSONArray jsonArray = content.optJSONArray("data");
            // An absent or empty array sets no result at all, not even an empty list. A caller
            // must therefore cope with no list being set for this action.
            if (jsonArray!=null&&jsonArray.length()>0){
                List<XYVideoCommentInfo> list=new ArrayList<>();
                for (int i=0;i<jsonArray.length();i++){
                    XYVideoCommentInfo info=new XYVideoCommentInfo();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    // Integer ids fall back to 0 when a key is missing. For example, an element
                    // without parent_id yields parent_id 0.
                    info.comment_id = jsonObject.optInt("comment_id");
                    info.like_id = jsonObject.optInt("like_id");
                    info.user_id = jsonObject.optInt("user_id");
                    info.nick_name = jsonObject.optString("nick_name");
                    info.interval_time = jsonObject.optString("interval_time"); // 时间间隔
                    info.head_img = jsonObject.optString("head_img"); //头像
                    info.comment = jsonObject.optString("comment");  //评论内容
                    info.m_comment = jsonObject.optString("m_comment");
                    info.parent_id = jsonObject.optInt("parent_id");//父的评论的id
                    info.like_count = jsonObject.optInt("like_count");
                    info.comment_count = jsonObject.optInt("comment_count");
                    info.m_nick_name = jsonObject.optString("m_nick_name");
                    info.create_time = jsonObject.optString("create_time");
                    info.m_create_time = jsonObject.optString("m_create_time");
                    // m_like_cout is kept as text, while like_count above is parsed as an int. A
                    // numeric value such as 5 arrives as "5".
                    info.m_like_cout = jsonObject.optString("m_like_cout");
                    list.add(info);
                }
                response.setResultData(list);
            }
        }
    }

    //用户的评论的信息
    private void handleUserCommentinfo(JSONObject content, Response response) {
        // Builds one XYCommentInfo for the commenting user. It holds counts, an attention flag and
        // the comment text, plus a nested list of users that carries only a nickname and an avatar
        // each.
        if (response.getResultCode()==0){
            JSONObject jsonObject = content.optJSONObject("data");
            if (jsonObject!=null){
                XYCommentInfo info=new XYCommentInfo();
                info.user_id = jsonObject.optInt("user_id");
                info.comment_count = jsonObject.optInt("comment_count");
                info.attention_sign = jsonObject.optInt("attention_sign"); //是否关注
                info.like_count = jsonObject.optInt("like_count");
                info.comment = jsonObject.optString("comment");
                info.create_time = jsonObject.optString("create_time");
                info.nick_name = jsonObject.optString("nick_name");
                info.head_img = jsonObject.optString("head_img");
                // The list is created before the array is checked, so info.list is never null
                // after this handler. A missing "list" or "list":[] both give an empty list.
                info.list=new ArrayList<>();
                JSONArray jsonArray = jsonObject.optJSONArray("list");
                if (jsonArray!=null&&jsonArray.length()>0){
                    for (int i=0;i<jsonArray.length();i++){
                       XYCommentInfo.ListBean bean=new XYCommentInfo.ListBean();
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        bean.nick_name = jsonObject1.optString("nick_name");
                        bean.head_img = jsonObject1.optString("head_img");
                        info.list.add(bean);
                    }
                }
                response.setResultData(info);
            }
        }
    }

    //赞评论
    private void handleZanCommet(JSONObject content, Response response) {
        if (response.getResultCode()==0){
            // optBoolean yields false when "data" is missing or is not a boolean. It also accepts
            // the string "true" in any case, so false can mean either a false answer or an absent
            // value.
            boolean data = content.optBoolean("data");
            response.setResultData(data);
        }
    }



    //喜欢小眼视频
    private void handleVideoLike(JSONObject content, Response response) {
        if (response.getResultCode()==0){
            // Same shape as the comment-like handler: a Boolean result, which defaults to false
            // when "data" is absent.
            boolean data = content.optBoolean("data");
            response.setResultData(data);
        }
    }

    //收藏小眼视频
    private void handleVideoCollection(JSONObject content, Response response) {
        // Only the collect_id from the returned object is kept; the rest of "data" is ignored.
        if (response.getResultCode() == 0){
            JSONObject jsonObject = content.optJSONObject("data");
            if (jsonObject != null) {
                // optString converts non-string values to text, so a numeric id of 42 is stored as
                // "42".
                String collect_id = jsonObject.optString("collect_id");
                response.setResultData(collect_id);
            }
        }
    }



    private void handleVideoComment(JSONObject content, Response response) {
          if (response.getResultCode()==0){
              JSONObject jsonObject = content.optJSONObject("data");
              if (jsonObject!=null){
                // A single comment comes back here, not a list; unlike the list handlers it also
                // reads m_head_img. An answer to an answer shows m_nick_name, as in the lists.
                XYVideoCommentInfo info=new XYVideoCommentInfo();
                info.comment_id = jsonObject.optInt("comment_id");
                info.user_id = jsonObject.optInt("user_id");
                info.like_id = jsonObject.optInt("like_id");
                info.nick_name = jsonObject.optString("nick_name");
                info.interval_time = jsonObject.optString("interval_time"); //间隔时间
                info.head_img = jsonObject.optString("head_img"); //头像
                info.comment = jsonObject.optString("comment");
                info.m_comment = jsonObject.optString("m_comment");
                info.parent_id = jsonObject.optInt("parent_id");
                info.like_count = jsonObject.optInt("like_count");  //点赞个数
                info.like_count = jsonObject.optInt("like_count");
                info.m_like_cout = jsonObject.optString("m_like_cout");
                info.m_head_img = jsonObject.optString("m_head_img");
                info.m_nick_name = jsonObject.optString("m_nick_name");
                info.create_time = jsonObject.optString("create_time");//评论的创建时间
                info.m_create_time = jsonObject.optString("m_create_time");
                  // The result here is a single XYVideoCommentInfo, not a List as for actions
                  // 11002 and 11010. Callers must cast it accordingly.
                  response.setResultData(info);
              }
          }
    }


    //小眼视频详情


    private void handleVideoDetail(JSONObject content, Response response) {
        // Reads the flag fields such as like_sign, tread_sign, collect_sign and attention_sign as
        // ints. Each is 0 when the key is missing.
        if (response.getResultCode()==0){
            JSONObject jsonObject = content.optJSONObject("data");
            if (jsonObject!=null){
                XYVideoDetailInfo info=new XYVideoDetailInfo();
                info.vid = jsonObject.optInt("vid");
                info.user_id = jsonObject.optInt("user_id");
                info.like_sign = jsonObject.optInt("like_sign");//喜欢的标志位
                info.like_count = jsonObject.optInt("like_count");
                info.tread_count = jsonObject.optInt("tread_count");
                info.tread_sign = jsonObject.optInt("tread_sign");
                info.collect_sign = jsonObject.optInt("collect_sign");//收藏标记
                info.attention_sign = jsonObject.optInt("attention_sign");
                info.cate_id = jsonObject.optInt("cate_id");
                info.vedio_type = jsonObject.optInt("vedio_type");
                info.comment_count = jsonObject.optInt("comment_count");
                info.play_count = jsonObject.optInt("play_count");
                info.vedio_des = jsonObject.optString("vedio_des");
                info.backplay_img = jsonObject.optString("backplay_img");
                info.vedio_path = jsonObject.optString("vedio_path");
                info.vedio_name = jsonObject.optString("vedio_name");
                info.nick_name = jsonObject.optString("nick_name");
                info.head_img = jsonObject.optString("head_img");
                // The list is created up front, so catelist is non-null even when "catelist" is
                // absent or empty.
                info.catelist=new ArrayList<>();
                JSONArray jsonArray = jsonObject.optJSONArray("catelist");
                if (jsonArray!=null&&jsonArray.length()>0){
                    for (int i=0;i<jsonArray.length();i++){
                        XYVideoDetailInfo.CatelistBean bean=new XYVideoDetailInfo.CatelistBean();

                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        // Each related-video entry keeps only the fields a short listing needs:
                        // id, play count, cover image, play time, title and author nickname.
                        bean.vid = jsonObject1.optInt("vid");
                        bean.play_count = jsonObject1.optInt("play_count");
                        bean.backplay_img = jsonObject1.optString("backplay_img");
                        bean.play_time = jsonObject1.optString("play_time");//播放时间
                        bean.vedio_name = jsonObject1.optString("vedio_name");
                        bean.nick_name = jsonObject1.optString("nick_name");
                        info.catelist.add(bean);
                    }
                }

                // The share info maps the server's keys onto its own names. vedio_des becomes
                // detail, vedio_name becomes title, url becomes link and backplay_img becomes
                // image.
                info.share_info = new XYVideoDetailInfo.ShareInfo();
                JSONObject jsonObject1 = jsonObject.optJSONObject("sharelist");
                info.share_info.detail = jsonObject1.optString("vedio_des");
                info.share_info.title = jsonObject1.optString("vedio_name");
                info.share_info.link = jsonObject1.optString("url");
                info.share_info.image = jsonObject1.optString("backplay_img");



                response.setResultData(info);
            }
        }
    }

    /**
     * Parses a page of videos into XYVideoListInfo objects, in array order. Each entry carries its
     * author fields and a nested share block.
     */
    private void handleVideoListData(JSONObject content, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray jsonArray = content.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                List<XYVideoListInfo> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    XYVideoListInfo info = new XYVideoListInfo();
                    JSONObject obj = jsonArray.optJSONObject(i);
                    info.vid = obj.optInt("vid");
                    info.user_id = obj.optInt("user_id");
                    info.attention_id = obj.optInt("attention_id");
                    info.comment_count = obj.optInt("comment_count");  //评论个数
                    info.play_count = obj.optInt("play_count");
                    info.backplay_img = obj.optString("backplay_img"); //背景图片
                    info.vedio_path = obj.optString("vedio_path");
                    info.vedio_name = obj.optString("vedio_name");
                    info.nick_name = obj.optString("nick_name");
                    info.head_img = obj.optString("head_img");
                    // The two-argument optString returns "00:17" when play_time is absent. When
                    // play_time is present, its value is used unchanged.
                    info.play_time = obj.optString("play_time", "00:17"); //播放时间
                    // 分享
                    info.share_info = new XYVideoListInfo.ShareInfo();
                    // Uses the same sharelist key mapping as handleVideoDetail. Each list item
                    // gets its own ShareInfo object.
                    JSONObject share = obj.optJSONObject("sharelist");
                    info.share_info.detail = share.optString("vedio_des");
                    info.share_info.title= share.optString("vedio_name");
                    info.share_info.link = share.optString("url");
                    info.share_info.image= share.optString("backplay_img");

                    list.add(info);
                }
                // As in the other list handlers, an empty or missing array sets no result.
                response.setResultData(list);
            }
        }
    }

    //处理评论列表
    private void handleCommentListData(JSONObject content, Response response) {
        // Produces a List of XYVideoCommentInfo in the server's order. Missing numeric fields
        // become 0 and missing text fields become "".
        if (response.getResultCode()==0){
            JSONArray jsonArray = content.optJSONArray("data");
            if (jsonArray!=null&&jsonArray.length()>0){
                List<XYVideoCommentInfo> list=new ArrayList<>();
                for (int i=0;i<jsonArray.length();i++){

                    XYVideoCommentInfo info=new XYVideoCommentInfo();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    info.comment_id = jsonObject.optInt("comment_id");
                    info.like_id = jsonObject.optInt("like_id");
                    info.user_id = jsonObject.optInt("user_id");
                    info.nick_name = jsonObject.optString("nick_name");
                    info.interval_time = jsonObject.optString("interval_time"); // 时间间隔
                    info.head_img = jsonObject.optString("head_img"); //头像
                    info.comment = jsonObject.optString("comment");  //评论内容
                    info.m_comment = jsonObject.optString("m_comment");
                    info.parent_id = jsonObject.optInt("parent_id");//父的评论的id
                    info.like_count = jsonObject.optInt("like_count");
                    info.comment_count = jsonObject.optInt("comment_count");
                    info.m_nick_name = jsonObject.optString("m_nick_name");
                    info.create_time = jsonObject.optString("create_time");
                    info.m_create_time = jsonObject.optString("m_create_time");
                    info.m_like_cout = jsonObject.optString("m_like_cout");
                    list.add(info);
                }
                response.setResultData(list);
            }
        }
    }


    /**
     * Parses video categories. For example, data [{"cate_id":3,"cate_name":"x"}] gives one
     * VideoCateInfo with cate_id 3, cate_name "x" and sort 0, because sort is absent.
     */
    private void handleCateData(JSONObject content, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray jsonArray = content.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                List<VideoCateInfo> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    VideoCateInfo info = new VideoCateInfo();

                    JSONObject obj = jsonArray.optJSONObject(i);
                    // The sort value is copied as given and the list is not reordered here.
                    // Entries stay in array order.
                    info.cate_id = obj.optInt("cate_id");
                    info.cate_name = obj.optString("cate_name");
                    info.sort = obj.optInt("sort");

                    list.add(info);
                }
                // The list is set only when at least one category was present.
                response.setResultData(list);
            }
        }
    }
}
