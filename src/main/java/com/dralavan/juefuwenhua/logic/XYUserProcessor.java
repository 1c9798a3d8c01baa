/*
 * Turns JSON server responses for user, profile, content, payment and account actions into model
 * objects and hands them back on the Response. The framework calls getProcessRunnable, which
 * passes the request to the inherited connect, and processRespContent, which switches on the
 * request's action id to one handler per response shape. Nearly every handler acts only when the
 * response result code is 0 and reads its payload from the "data" key with org.json opt getters,
 * so absent fields become 0, an empty string, false or NaN instead of throwing. The login,
 * self-info and withdrawal handlers also write user data through UserInfoPreferences, the one
 * shared state besides the singleton itself.
 */
package com.dralavan.juefuwenhua.logic;

import cn.segi.framework.net.AbstractRequestProcessor;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.base.BaseProcessor;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.model.ApplyTypeInfo;
import com.dralavan.juefuwenhua.model.BankInfo;
import com.dralavan.juefuwenhua.model.LiveRoomMessageInfo;
import com.dralavan.juefuwenhua.model.PayMentInfo;
import com.dralavan.juefuwenhua.model.UserInfo;
import com.dralavan.juefuwenhua.model.VideoCateInfo;
import com.dralavan.juefuwenhua.model.XYAttentionInfo;
import com.dralavan.juefuwenhua.model.XYChargeListInfo;
import com.dralavan.juefuwenhua.model.XYCommonQInfo;
import com.dralavan.juefuwenhua.model.XYDynamicInfo;
import com.dralavan.juefuwenhua.model.XYGetRecordInfo;
import com.dralavan.juefuwenhua.model.XYMechanismListInfo;
import com.dralavan.juefuwenhua.model.XYMessageInfo;
import com.dralavan.juefuwenhua.model.XYMultipleItem;
import com.dralavan.juefuwenhua.model.XYMyIdeaInfo;
import com.dralavan.juefuwenhua.model.XYPersonAttentionInfo;
import com.dralavan.juefuwenhua.model.XYPersonInfo;
import com.dralavan.juefuwenhua.model.XYVideoInfo;
import com.dralavan.juefuwenhua.model.XYVideoListInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no instance fields. Handlers write only to the given Response, to UserInfoPreferences, or
 * to the UserInfo object that UserInfoPreferences returns.
 */
public class XYUserProcessor extends BaseProcessor {

    /**
     * Created lazily by getInstance and typed as the framework base class, so callers depend only
     * on AbstractRequestProcessor.
     */
    private static AbstractRequestProcessor sSingleton;

    /**
     * Synchronized so that two threads calling at once cannot both see null and build two
     * processors. After the first call, every caller gets the same instance.
     */
    public static synchronized AbstractRequestProcessor getInstance() {

        if (sSingleton == null) {
            sSingleton = new XYUserProcessor();
        }
        return sSingleton;
    }


    /**
     * Does no work of its own beyond passing the request to the inherited connect.
     */
    @Override
    protected void getProcessRunnable(Request request) {
        connect(request);
    }

    /**
     * Routes on the request's numeric action id, and several ids share one handler and so are
     * parsed the same way. 2030, 13017, 13018 and 13019 go to handleLoginData; 13005 and 13015 go
     * to handleMySelfInfo; 13024 and 13025 go to handleCateData; 13029 and 13030 go to
     * handlePersonAttenList. An id with no case, such as 13020, matches nothing and leaves the
     * response untouched.
     */
    @Override
    protected void processRespContent(Request request, JSONObject content, Response response) {
        switch (request.getActionId()) {
            case 2030:
                handleLoginData(request, content, response);
                break;
            case 13001:
                handlePersonData(content, response);
                break;
            case 13002:
                handlePersonDynamic(content, response);
                break;
            case 13003:
                handlePersonVideo(content, response);
                break;
            case 13004:
                handlePersonAttention(content, response);
                break;
            case 13005:
                handleMySelfInfo(content, response);
                break;
            case 13006:
                handleGetRecord(content, response);
                break;
            case 13007:
                handleMyIdea(content, response);
                break;
            case 13008:
                handleAddIdea(content, response);
                break;
            case 13009:
                handleCommonQ(content, response);
                break;
            case 13010:
                handleMessageList(content, response);
                break;
            case 13011:
                handleChargeList(content, response);
                break;
            case 13012:
                handleChargeMoney(content, response, request);
                break;
            case 13013:
                handleMechanmList(content, response);
                break;
            case 13014:
                handleHeadLineList(content, response);
                break;
            case 13015:
                handleMySelfInfo(content, response);
                break;
            case 13016:
                handleAttention(content, response);
                break;
            case 13017:
                handleLoginData(request, content, response);
                break;
            case 13018:
                handleLoginData(request, content, response);
                break;
            case 13019:
                handleLoginData(request, content, response);
                break;
            case 13022:
                // Besides the payload, the category, charge and login handlers also take the
                // request, because they read parameters that were sent with it.
                handleCateList(content, response, request);
                break;
            case 13023:
                handleCateList1(content, response, request);
                break;
            case 13024:
                handleCateData(content, response);
                break;
            case 13025:
                handleCateData(content, response);
                break;
            case 13027:
                handleAboutUs(content, response);
                break;
            case 13028:
                handleLiveRoomMessage(content, response);
                break;
            case 13029:
                handlePersonAttenList(content, response);
                break;
            case 13030:
                handlePersonAttenList(content, response);
                break;
            case 13031:
                handleApplyWithDraw(content, response);
                break;
            case 13032:
                handleGetBalance(content, response);
                break;
            case 13033:
                handleBackList(content, response);
                break;
            case 13034:
                handleApplyType(content, response);
                break;
            case 13035:
                handleForgetPwd(content, response);
                break;
        }

    }

    /**
     * Unlike the other handlers, this one does not check the result code. The boolean under "data"
     * is set whatever the code, and a missing or unreadable value gives false.
     */
    private void handleForgetPwd(JSONObject content, Response response) {
        boolean data=content.optBoolean("data");
        response.setResultData(data);
    }

    /**
     * Parses the "data" array into ApplyTypeInfo entries of id and name, in array order. As in
     * every list handler here, a missing or empty array means this call sets no result data.
     */
    private void handleApplyType(JSONObject content, Response response) {
        if(response.getResultCode()==0 ){
            JSONArray jsonArray=content.optJSONArray("data");
            if(jsonArray!=null && jsonArray.length()>0){
                List<ApplyTypeInfo> list=new ArrayList<>();
                for(int i=0;i<jsonArray.length();i++){
                    ApplyTypeInfo info=new ApplyTypeInfo();
                    // optJSONObject returns null for an element that is not an object, and the
                    // next line would then throw, so each array element must be a JSON object. The
                    // same holds in every list loop below.
                    JSONObject jsonObject=jsonArray.optJSONObject(i);
                    // Absent keys give 0 from optInt and an empty string from optString, rather
                    // than an exception.
                    info.id=jsonObject.optInt("id");
                    info.name=jsonObject.optString("name");
                    list.add(info);
                }
                response.setResultData(list);
            }
        }
    }

    /**
     * Builds BankInfo entries from bank_id and bank_name, keeping the server's order.
     */
    private void handleBackList(JSONObject content, Response response) {
        if(response.getResultCode()==0 ){
            JSONArray jsonArray=content.optJSONArray("data");
            if(jsonArray!=null && jsonArray.length()>0){
                List<BankInfo> list=new ArrayList<>();
                for(int i=0;i<jsonArray.length();i++){
                    BankInfo info=new BankInfo();
                    JSONObject jsonObject=jsonArray.optJSONObject(i);
                    info.bank_id=jsonObject.optInt("bank_id");
                    info.bank_name=jsonObject.optString("bank_name");
                    list.add(info);
                }
                response.setResultData(list);
            }
        }
    }

    /**
     * Passes the balance on as the raw string from the payload, not as a number. A data object
     * without a balance key gives an empty string.
     */
    private void handleGetBalance(JSONObject content, Response response) {
        if(response.getResultCode()==0 ){
            JSONObject jsonObject=content.optJSONObject("data");
            if(jsonObject!=null){
                String balance=jsonObject.optString("balance");
                response.setResultData(balance);
            }
        }
    }

    /**
     * Updates the stored user instead of building a new one. It loads the current UserInfo from
     * UserInfoPreferences, overwrites only withdraw_amount, sets that object as result data, and
     * saves it back with setUserData2, so the other stored fields are kept.
     */
    private void handleApplyWithDraw(JSONObject content, Response response) {
        if(response.getResultCode()==0 ){
            JSONObject jsonObject=content.optJSONObject("data");
            if(jsonObject!=null){
                UserInfo info= UserInfoPreferences.getInstance().getUserInfo();
                // optDouble yields NaN when withdraw_amount is missing, and that NaN is then saved
                // along with the rest.
                info.withdraw_amount=jsonObject.optDouble("withdraw_amount");
                response.setResultData(info);
                UserInfoPreferences.getInstance().setUserData2(info);
            }
        }
    }

    /**
     * Shared by actions 13029 and 13030. Each entry carries the listed user's id, nickname,
     * description and head image, plus an attention_id.
     */
    private void handlePersonAttenList(JSONObject content, Response response) {
        if(response.getResultCode()==0 ){
            JSONArray jsonArray=content.optJSONArray("data");
            if(jsonArray!=null && jsonArray.length()>0){
                List<XYPersonAttentionInfo> list=new ArrayList<>();
                for(int i=0;i<jsonArray.length();i++){
                    XYPersonAttentionInfo info=new XYPersonAttentionInfo();
                    JSONObject jsonObject=jsonArray.optJSONObject(i);
                    info.user_id=jsonObject.optInt("user_id");
                    info.nick_name=jsonObject.optString("nick_name");
                    info.user_des=jsonObject.optString("user_des");
                    info.head_img=jsonObject.optString("head_img");
                    info.attention_id=jsonObject.optInt("attention_id");
                    list.add(info);
                }
                response.setResultData(list);
            }
        }
    }

    /**
     * Maps the single "data" object into one LiveRoomMessageInfo; no list is built here. A missing
     * object sets no result data.
     */
    private void handleLiveRoomMessage(JSONObject content, Response response) {
        if(response.getResultCode()==0 ){
            JSONObject object=content.optJSONObject("data");
            if(object!=null){
                LiveRoomMessageInfo info=new LiveRoomMessageInfo();
                info.head_img=object.optString("head_img");
                info.live_nick_name=object.optString("live_nick_name");
                info.describe=object.optString("describe");
                info.vedio_name=object.optString("vedio_name");
                info.title=object.optString("title");
                info.bg_img=object.optString("bg_img");
                info.vedio_path=object.optString("vedio_path");
                // Counts and flags are read with optInt, so a missing or non-numeric value becomes
                // 0.
                info.care_count=object.optInt("care_count");
                info.fans_count=object.optInt("fans_count");
                info.sex=object.optInt("sex");
                info.xyh=object.optInt("xyh");
                info.online_num=object.optInt("online_num");
                info.live_star=object.optInt("live_star");
                response.setResultData(info);
            }
        }
    }

    private void handleAboutUs(JSONObject content, Response response) {
        if(response.getResultCode()==0 ){
            // Sets the "data" value as a plain string. When the key is absent, optString yields
            // the empty string, and that is what gets set.
            String link=content.optString("data");
            if(link!=null){
                response.setResultData(link);
            }
        }
    }

    /**
     * Used by actions 13024 and 13025. Each category keeps its sort value as sent, and the list is
     * not reordered here.
     */
    private void handleCateData(JSONObject content, Response response) {
        if(response.getResultCode()==0 ){
            JSONArray jsonArray=content.optJSONArray("data");
            if(jsonArray!=null && jsonArray.length()>0){
                List<VideoCateInfo> list=new ArrayList<>();
                for(int i=0;i<jsonArray.length();i++){
                    VideoCateInfo info=new VideoCateInfo();
                    JSONObject jsonObject=jsonArray.optJSONObject(i);
                    info.cate_id=jsonObject.optInt("cate_id");
                    info.cate_name=jsonObject.optString("cate_name");
                    info.sort=jsonObject.optInt("sort");
                    list.add(info);
                }
                response.setResultData(list);
            }
        }
    }

    /**
     * Same split as handleCateList, with three differences: it is keyed on the request parameter
     * target_type instead of browse_type, it tests for "11" instead of "1", and neither branch
     * reads play_time.
     */
    private void handleCateList1(JSONObject content, Response response, Request request) {
        if(response.getResultCode()==0 ){
            // The request data must be a HashMap of strings, or this cast throws. A null getData
            // makes the get below throw.
            HashMap<String, String> requestData = (HashMap<String, String>) request.getData();
            JSONArray jsonArray=content.optJSONArray("data");

            // The local is named browse_type but holds the target_type parameter.
            String browse_type=requestData.get("target_type");
            // Comparing the constant against the value keeps a missing target_type from throwing.
            // A null value, or anything other than "11" (such as "1"), takes the video branch.
            if("11".equals(browse_type)){
                if(jsonArray!=null && jsonArray.length()>0){
                    List<XYMultipleItem> list=new ArrayList<>();
                    for(int i=0;i<jsonArray.length();i++){
                        XYMultipleItem info=new XYMultipleItem();
                        JSONObject jsonObject=jsonArray.optJSONObject(i);
                        info.user_id=jsonObject.optInt("user_id");
                        info.nick_name=jsonObject.optString("nick_name");
                        info.head_img=jsonObject.optString("head_img");
                        info.title=jsonObject.optString("title");
                        info.interval_time=jsonObject.optString("interval_time");
                        info.news_id=jsonObject.optInt("news_id");
                        info.comment_count=jsonObject.optInt("comment_count");
                        info.news_type =jsonObject.optInt("news_type");
                        // Each item in this branch gets its own images list, possibly empty, so
                        // readers of it need no null check.
                        info.images=new ArrayList<>();
                        JSONArray jsonArray1=jsonObject.optJSONArray("images");
                        if(jsonArray1!=null && jsonArray1.length()>0){
                            for(int j=0;j<jsonArray1.length();j++){
                                // optString turns a non-string array element into its string form
                                // instead of failing.
                                String s=jsonArray1.optString(j);
                                info.images.add(s);
                            }

                        }
                        list.add(info);
                    }
                    response.setResultData(list);
                }
            }else {
                // Any other target_type yields XYVideoListInfo entries. The caller must know from
                // the target_type it sent which list type it gets back.
                if(jsonArray!=null && jsonArray.length()>0){
                    List<XYVideoListInfo> list=new ArrayList<>();
                    for(int i=0;i<jsonArray.length();i++){
                        XYVideoListInfo info=new XYVideoListInfo();
                        JSONObject jsonObject=jsonArray.optJSONObject(i);
                        // Video entries carry attention_id alongside vid and user_id; each is 0
                        // when absent.
                        info.vid=jsonObject.optInt("vid");
                        info.user_id=jsonObject.optInt("user_id");
                        info.attention_id=jsonObject.optInt("attention_id");
                        info.comment_count=jsonObject.optInt("comment_count");
                        info.play_count=jsonObject.optInt("play_count");
                        info.backplay_img=jsonObject.optString("backplay_img");
                        info.vedio_path=jsonObject.optString("vedio_path");
                        info.vedio_name=jsonObject.optString("vedio_name");
                        info.nick_name=jsonObject.optString("nick_name");
                        info.head_img=jsonObject.optString("head_img");
                        info.interval_time=jsonObject.optString("interval_time");
                        list.add(info);
                    }
                    response.setResultData(list);
                }
            }
        }
    }

    /**
     * Parses one "data" array into one of two model types, chosen by the browse_type request
     * parameter. "1" gives XYMultipleItem news-style entries with an image list; anything else
     * gives XYVideoListInfo entries. For example, browse_type "1" with a two-element array sets a
     * list of two XYMultipleItem objects, while browse_type "2" with the same array sets two
     * XYVideoListInfo objects.
     */
    private void handleCateList(JSONObject content, Response response, Request request) {
        if(response.getResultCode()==0 ){
            HashMap<String, String> requestData = (HashMap<String, String>) request.getData();
            JSONArray jsonArray=content.optJSONArray("data");

            String browse_type=requestData.get("browse_type");
            // A missing browse_type is null and falls to the video branch rather than throwing.
            if("1".equals(browse_type)){
                if(jsonArray!=null && jsonArray.length()>0){
                    List<XYMultipleItem> list=new ArrayList<>();
                    for(int i=0;i<jsonArray.length();i++){
                        XYMultipleItem info=new XYMultipleItem();
                        JSONObject jsonObject=jsonArray.optJSONObject(i);
                        info.user_id=jsonObject.optInt("user_id");
                        info.nick_name=jsonObject.optString("nick_name");
                        info.head_img=jsonObject.optString("head_img");
                        info.title=jsonObject.optString("title");
                        info.interval_time=jsonObject.optString("interval_time");
                        // Unlike handleCateList1, this handler reads play_time in both branches.
                        info.play_time=jsonObject.optString("play_time");
                        info.news_id=jsonObject.optInt("news_id");
                        info.comment_count=jsonObject.optInt("comment_count");
                        info.news_type=jsonObject.optInt("news_type");
                        info.images=new ArrayList<>();
                        JSONArray jsonArray1=jsonObject.optJSONArray("images");
                        if(jsonArray1!=null && jsonArray1.length()>0){
                            for(int j=0;j<jsonArray1.length();j++){
                                String s=jsonArray1.optString(j);
                                info.images.add(s);
                            }

                        }
                        list.add(info);
                    }
                    response.setResultData(list);
                }
            }else {
                if(jsonArray!=null && jsonArray.length()>0){
                    List<XYVideoListInfo> list=new ArrayList<>();
                    for(int i=0;i<jsonArray.length();i++){
                        XYVideoListInfo info=new XYVideoListInfo();
                        JSONObject jsonObject=jsonArray.optJSONObject(i);
                        info.vid=jsonObject.optInt("vid");
                        info.user_id=jsonObject.optInt("user_id");
                        info.attention_id=jsonObject.optInt("attention_id");
                        info.comment_count=jsonObject.optInt("comment_count");
                        info.play_count=jsonObject.optInt("play_count");
                        info.backplay_img=jsonObject.optString("backplay_img");
                        info.vedio_path=jsonObject.optString("vedio_path");
                        info.vedio_name=jsonObject.optString("vedio_name");
                        info.nick_name=jsonObject.optString("nick_name");
                        info.head_img=jsonObject.optString("head_img");
                        info.interval_time=jsonObject.optString("interval_time");
                        info.play_time=jsonObject.optString("play_time");
                        list.add(info);
                    }
                    response.setResultData(list);
                }
            }
        }
    }

    /**
     * Builds a fresh UserInfo from the login payload and stores it with setUserData, but sets no
     * result data on the Response; the parsed user is only stored. Actions 2030, 13017, 13018 and
     * 13019 all come here.
     */
    private void handleLoginData(Request request, JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONObject object = content.optJSONObject("data");
            if (object != null) {
                // The password does not come from the response. It is copied from the "password"
                // parameter of the outgoing request, and is null if that parameter was not sent.
                HashMap<String, String> requestData = (HashMap<String, String>) request.getData();
                UserInfo info = new UserInfo();
                info.userId = object.optString("user_id");
                info.name=object.optString("nick_name");
                // The avatar comes from face_img here, while handleMySelfInfo fills the same ico
                // field from head_img.
                info.ico=object.optString("face_img");
                info.tel=object.optString("mobile");
                info.pwd=requestData.get("password");
                info.sex=object.optString("sex");
                info.birthday=object.optString("birthday");
                info.token=object.optString("token");
                info.fansCount=object.optInt("fans_count");
                info.careCount=object.optInt("care_count");
                info.isAnchor=object.optInt("is_anchor");
                info.points=object.optInt("points");
                // balance is read as a double, so a missing value becomes NaN rather than 0.
                info.balance=object.optDouble("balance");
                info.im_user=object.optString("im_user");
                info.im_sign=object.optString("im_sign");
                // Stored through setUserData, whereas the self-info and withdrawal handlers use
                // setUserData2.
                UserInfoPreferences.getInstance().setUserData(info);
            }
        }
    }

    /**
     * Returns only the attention_id from the data object, boxed as an Integer. A data object
     * without that key gives 0.
     */
    private void handleAttention(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONObject itemObj = content.optJSONObject("data");
            if (itemObj != null) {
                int attention_id = itemObj.optInt("attention_id");
                response.setResultData(attention_id);
            }
        }
    }

    /**
     * Action 13014 uses the same XYMultipleItem mapping as the news branch of handleCateList, plus
     * browse_count.
     */
    private void handleHeadLineList(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONArray jsonArray = content.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                List<XYMultipleItem> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    XYMultipleItem info = new XYMultipleItem();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    info.user_id = jsonObject.optInt("user_id");
                    info.browse_count = jsonObject.optInt("browse_count");
                    info.nick_name = jsonObject.optString("nick_name");
                    info.head_img = jsonObject.optString("head_img");
                    info.play_time = jsonObject.optString("play_time");
                    info.title = jsonObject.optString("title");
                    info.interval_time = jsonObject.optString("interval_time");
                    info.news_id=jsonObject.optInt("news_id");
                    info.comment_count=jsonObject.optInt("comment_count");
                    info.news_type = jsonObject.optInt("news_type");
                    // A missing or empty images array leaves an empty list here, not null.
                    info.images = new ArrayList<>();
                    JSONArray jsonArray1 = jsonObject.optJSONArray("images");
                    if (jsonArray1 != null && jsonArray1.length() > 0) {
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            String s = jsonArray1.optString(j);
                            info.images.add(s);
                        }

                    }
                    list.add(info);
                }
                response.setResultData(list);
            }
        }
    }

    /**
     * Maps each element into XYMechanismListInfo, reading troupe_name and fans_count alongside the
     * usual profile fields.
     */
    private void handleMechanmList(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONArray jsonArray = content.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                List<XYMechanismListInfo> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    XYMechanismListInfo info = new XYMechanismListInfo();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    info.nick_name = jsonObject.optString("nick_name");
                    info.backplay_img = jsonObject.optString("backplay_img");
                    info.head_img = jsonObject.optString("head_img");
                    info.troupe_name = jsonObject.optString("troupe_name");
                    info.user_des = jsonObject.optString("user_des");
                    info.fans_count = jsonObject.optInt("fans_count");
                    info.user_id = jsonObject.optInt("user_id");
                    list.add(info);
                }
                response.setResultData(list);
            }
        }
    }

    /**
     * How the payload is read depends on the charge_type request parameter. "2" sets the "data"
     * value as a plain string, "1" expects an object and sets a PayMentInfo, and any other number
     * sets nothing. Integer.valueOf throws if charge_type is missing or not a whole number, so the
     * request must carry it.
     */
    private void handleChargeMoney(JSONObject content, Response response, Request request) {
        if (0 == response.getResultCode()) {
            HashMap<String, String> requestData = (HashMap<String, String>) request.getData();
            String buy_status = requestData.get("charge_type");
            // For example, charge_type "2" with data "abc" sets the string "abc", while
            // charge_type "1" skips to the next branch.
            if (2 == Integer.valueOf(buy_status)) {
                // optString turns a non-string data value into text, so a number here arrives as
                // its string form.
                String result = content.optString("data");
                response.setResultData(result);
            } else if (1 == Integer.valueOf(buy_status)) {
                // The PayMentInfo is created before the data check, so a missing data object still
                // sets an instance whose fields were never assigned here.
                PayMentInfo payMentInfo = new PayMentInfo();
                JSONObject jsonObject = content.optJSONObject("data");
                if (jsonObject != null) {

                    // The payload key return_code lands in the result_code field. The other keys
                    // map to fields of the same name.
                    payMentInfo.result_code = jsonObject.optString("return_code");
                    payMentInfo.return_msg = jsonObject.optString("return_msg");
                    payMentInfo.appid = jsonObject.optString("appid");
                    payMentInfo.mch_id = jsonObject.optString("mch_id");
                    payMentInfo.nonce_str = jsonObject.optString("nonce_str");
                    payMentInfo.sign = jsonObject.optString("sign");
                    payMentInfo.prepay_id = jsonObject.optString("prepay_id");
                    payMentInfo.trade_type = jsonObject.optString("trade_type");
                }
                response.setResultData(payMentInfo);
            }
        }
    }

    /**
     * price is kept as the server's string rather than parsed. sort and recharge_id are ints, 0
     * when absent, and the list keeps the server's order.
     */
    private void handleChargeList(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONArray jsonArray = content.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                List<XYChargeListInfo> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    XYChargeListInfo info = new XYChargeListInfo();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    info.price = jsonObject.optString("price");
                    info.create_time = jsonObject.optString("create_time");
                    info.title = jsonObject.optString("title");
                    info.des = jsonObject.optString("des");
                    info.sort=jsonObject.optInt("sort");
                    info.recharge_id = jsonObject.optInt("recharge_id");
                    list.add(info);
                }
                response.setResultData(list);
            }
        }
    }

    /**
     * Each message keeps its numeric type and status codes as sent; they are not interpreted here.
     */
    private void handleMessageList(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONArray jsonArray = content.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                List<XYMessageInfo> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    XYMessageInfo info = new XYMessageInfo();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    info.send_time = jsonObject.optString("send_time");
                    info.message_id = jsonObject.optInt("message_id");
                    info.message = jsonObject.optString("message");
                    info.type = jsonObject.optInt("type");
                    info.status = jsonObject.optInt("status");
                    list.add(info);
                }
                response.setResultData(list);
            }
        }
    }

    /**
     * Maps question-and-answer pairs, with their id and create_time, into one XYCommonQInfo per
     * element.
     */
    private void handleCommonQ(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONArray jsonArray = content.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                List<XYCommonQInfo> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    XYCommonQInfo info = new XYCommonQInfo();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    info.ask = jsonObject.optString("ask");
                    info.answer = jsonObject.optString("answer");
                    info.create_time = jsonObject.optString("create_time");
                    info.id = jsonObject.optInt("id");
                    list.add(info);
                }
                response.setResultData(list);
            }
        }
    }

    /**
     * The add-feedback response returns the entry as a single object. It is parsed with the same
     * fields as each element in handleMyIdea.
     */
    private void handleAddIdea(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONObject jsonObject = content.optJSONObject("data");
            if (jsonObject != null) {
                XYMyIdeaInfo info = new XYMyIdeaInfo();
                info.feedback_des = jsonObject.optString("feedback_des");
                info.nick_name = jsonObject.optString("nick_name");
                info.head_img = jsonObject.optString("head_img");
                info.create_time = jsonObject.optString("create_time");
                info.feedback_type = jsonObject.optInt("feedback_type");
                response.setResultData(info);
            }
        }
    }

    /**
     * List form of the feedback fields that handleAddIdea reads from a single object.
     */
    private void handleMyIdea(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONArray jsonArray = content.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                List<XYMyIdeaInfo> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    XYMyIdeaInfo info = new XYMyIdeaInfo();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    info.feedback_des = jsonObject.optString("feedback_des");
                    info.nick_name = jsonObject.optString("nick_name");
                    info.head_img = jsonObject.optString("head_img");
                    info.create_time = jsonObject.optString("create_time");
                    info.feedback_type = jsonObject.optInt("feedback_type");
                    list.add(info);
                }
                response.setResultData(list);
            }
        }
    }

    /**
     * money and running_number stay strings, and have_pay is an int read alongside have_pay_text.
     */
    private void handleGetRecord(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONArray jsonArray = content.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                List<XYGetRecordInfo> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    XYGetRecordInfo info = new XYGetRecordInfo();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    info.create_time = jsonObject.optString("create_time");
                    info.running_number = jsonObject.optString("running_number");
                    info.reason = jsonObject.optString("reason");
                    info.have_pay_text = jsonObject.optString("have_pay_text");
                    info.money = jsonObject.optString("money");
                    info.have_pay = jsonObject.optInt("have_pay");
                    list.add(info);
                }
                response.setResultData(list);
            }
        }
    }

    /**
     * Shared by actions 13005 and 13015. Builds a new UserInfo from the profile payload, sets it
     * as result data, and stores it with setUserData2. Fields the login handler fills, such as
     * token, tel and userId, are not assigned here.
     */
    private void handleMySelfInfo(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONObject jsonObject = content.optJSONObject("data");
            if (jsonObject != null) {
                UserInfo info = new UserInfo();
                info.user_type = jsonObject.optInt("user_type");
                info.sex = jsonObject.optString("sex");
                info.birthday = jsonObject.optString("birthday");

                // Region codes are ints; their names are read separately below.
                info.province=jsonObject.optInt("province");
                info.city=jsonObject.optInt("city");
                info.district=jsonObject.optInt("district");
                info.fansCount = jsonObject.optInt("fans_count");
                info.careCount = jsonObject.optInt("care_count");
                info.dynamicCount = jsonObject.optInt("dynamic_count");
                info.videoCount = jsonObject.optInt("vedio_count");
                // The money fields withdraw_amount, profit_total and frozen_balance become NaN
                // when absent, while gifts_amount and withdraw_count are kept as strings.
                info.withdraw_amount=jsonObject.optDouble("withdraw_amount");
                info.user_des = jsonObject.optString("user_des");
                // The province name goes into the field spelled provinve_name.
                info.provinve_name = jsonObject.optString("province_name");
                info.city_name = jsonObject.optString("city_name");
                info.district_name = jsonObject.optString("district_name");
                info.name=jsonObject.optString("nick_name");
                info.ico=jsonObject.optString("head_img");
                info.gifts_amount=jsonObject.optString("gifts_amount");
                info.profit_total=jsonObject.optDouble("profit_total");
                info.frozen_balance=jsonObject.optDouble("frozen_balance");
                info.withdraw_count=jsonObject.optString("withdraw_count");
                // follow is always a list, and is empty when the payload has no follow array.
                info.follow=new ArrayList<>();
                JSONArray jsonArray=jsonObject.optJSONArray("follow");
                if(jsonArray!=null && jsonArray.length()>0){
                    for(int i=0;i<jsonArray.length();i++){
                        // Each follow element must be an object; only its nick_name and head_img
                        // are kept.
                        JSONObject jsonObject1=jsonArray.optJSONObject(i);
                        UserInfo.FollowBean bean=new UserInfo.FollowBean();
                        bean.nick_name=jsonObject1.optString("nick_name");
                        bean.head_img=jsonObject1.optString("head_img");
                        info.follow.add(bean);

                    }
                }
                response.setResultData(info);
                // The instance stored here is the same one already set as result data; no copy is
                // made in this method.
                UserInfoPreferences.getInstance().setUserData2(info);
            }
        }
    }

    /**
     * Action 13004 reads article and video counts for each listed user, each 0 when absent.
     */
    private void handlePersonAttention(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONArray jsonArray = content.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                List<XYAttentionInfo> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    XYAttentionInfo info = new XYAttentionInfo();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    info.nick_name = jsonObject.optString("nick_name");
                    info.head_img = jsonObject.optString("head_img");
                    info.user_des = jsonObject.optString("user_des");
                    info.article_count = jsonObject.optInt("article_count");
                    info.vedio_count = jsonObject.optInt("vedio_count");
                    info.user_id = jsonObject.optInt("user_id");
                    list.add(info);
                }
                response.setResultData(list);
            }
        }
    }

    /**
     * vid and play_count are ints, while play_time stays a string, as in the category lists.
     */
    private void handlePersonVideo(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONArray jsonArray = content.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                List<XYVideoInfo> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    XYVideoInfo info = new XYVideoInfo();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    info.vid = jsonObject.optInt("vid");
                    info.vedio_name = jsonObject.optString("vedio_name");
                    info.backplay_img = jsonObject.optString("backplay_img");
                    info.play_time = jsonObject.optString("play_time");
                    info.nick_name = jsonObject.optString("nick_name");
                    info.play_count = jsonObject.optInt("play_count");
                    list.add(info);
                }
                response.setResultData(list);
            }
        }
    }

    /**
     * Keeps both the numeric dynamic_type and its text form dynamic_type_text. the_type is read as
     * a string, while the_id is an int.
     */
    private void handlePersonDynamic(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONArray jsonArray = content.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                List<XYDynamicInfo> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    XYDynamicInfo info = new XYDynamicInfo();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    info.nick_name = jsonObject.optString("nick_name");
                    info.dynamic_title = jsonObject.optString("dynamic_title");
                    info.create_time = jsonObject.optString("create_time");
                    info.dynamic_type_text = jsonObject.optString("dynamic_type_text");
                    info.dynamic_img = jsonObject.optString("dynamic_img");
                    info.head_img = jsonObject.optString("head_img");
                    info.dynamic_type = jsonObject.optInt("dynamic_type");
                    info.the_id = jsonObject.optInt("the_id");
                    info.like_count = jsonObject.optInt("like_count");
                    info.dynamic_id = jsonObject.optInt("dynamic_id");
                    info.comment_count=jsonObject.optInt("comment_count");
                    info.news_type=jsonObject.optInt("news_type");
                    info.the_type=jsonObject.optString("the_type");
                    list.add(info);
                }
                response.setResultData(list);
            }
        }
    }

    /**
     * Single-object result: one XYPersonInfo, with attention_sign and live_id read as ints that
     * become 0 when absent.
     */
    private void handlePersonData(JSONObject content, Response response) {
        if (0 == response.getResultCode()) {
            JSONObject jsonObject = content.optJSONObject("data");
            if (jsonObject != null) {
                XYPersonInfo info = new XYPersonInfo();
                info.user_type = jsonObject.optInt("user_type");
                info.live_id = jsonObject.optInt("live_id");
                info.user_id = jsonObject.optInt("user_id");
                info.fans_count = jsonObject.optInt("fans_count");
                info.attention_sign = jsonObject.optInt("attention_sign");
                info.care_count = jsonObject.optInt("care_count");
                info.user_des = jsonObject.optString("user_des");
                info.nick_name = jsonObject.optString("nick_name");
                info.head_img=jsonObject.optString("head_img");
                response.setResultData(info);
            }
        }
    }
}
