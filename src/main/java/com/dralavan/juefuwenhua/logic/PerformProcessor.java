/*
 * Parses JSON replies for performance, event and payment requests into values placed on the
 * Response. Like the news processor, it is a lazily built singleton: getProcessRunnable passes the
 * request to the inherited connect, and processRespContent picks a handler by action id (15009 and
 * 15016 to 15021). Handlers act only when the result code is 0. Most return the integer under
 * "data", while the payment handler also reads the original request's data map to decide how to
 * parse the reply.
 */
package com.dralavan.juefuwenhua.logic;

import cn.segi.framework.net.AbstractRequestProcessor;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;
import cn.segi.framework.util.StringUtils;

import com.dralavan.juefuwenhua.base.BaseProcessor;
import com.dralavan.juefuwenhua.model.PayMentInfo;
import com.dralavan.juefuwenhua.model.XYIncomeGiftInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PerformProcessor extends BaseProcessor {

    private static AbstractRequestProcessor sSingleton;

    /**
     * Synchronized so concurrent first calls cannot create two instances; every later call returns
     * the stored one.
     */
    public static synchronized AbstractRequestProcessor getInstance() {

        if (null == sSingleton) {
            sSingleton = new PerformProcessor();
        }

        return sSingleton;
    }

    @Override
    protected void getProcessRunnable(final Request request) {
        connect(request);
    }

    @Override
    protected void processRespContent(final Request request, final JSONObject jsonObject,
            final Response response) {
        // Action ids without a case here leave the response exactly as it arrived.
        switch (request.getActionId()) {
            case 15009://修改演出
                performUpdata(jsonObject, response);
                break;
            case 15016://订单支付
                profitPay(jsonObject, response, request);
                break;
            case 15017://获取日期+ 送礼物
                profitGiftList(jsonObject, response);
                break;
            case 15018://删除演出
                performDelete(jsonObject, response);
                break;
            case 15019://取消报名
                performRefund(jsonObject, response);
                break;
            case 15020://取消活动
                performCannal(jsonObject, response);
                break;
            case 15021://删除活动
                performDelEvent(jsonObject, response);
                break;
        }
    }

    /**
     * 删除活动
     * @param jsonObject
     * @param response
     */
    private void performDelEvent(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            // optInt gives 0 when "data" is missing or not numeric, so callers of the four cancel
            // and delete actions see 0 for a reply without a value.
            int data = jsonObject.optInt("data");
            response.setResultData(data);
        }
    }

    /**
     * 取消活动
     *
     * @param jsonObject
     * @param response
     */
    private void performCannal(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            int data = jsonObject.optInt("data");
            response.setResultData(data);
        }
    }

    /**
     * 取消报名
     *
     * @param jsonObject
     * @param response
     */
    private void performRefund(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            int data = jsonObject.optInt("data");
            response.setResultData(data);
        }
    }

    /**
     * 删除演出活动
     *
     * @param jsonObject
     * @param response
     */
    private void performDelete(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            int data = jsonObject.optInt("data");
            response.setResultData(data);
        }
    }

    /**
     * 收益界面获取礼物列表
     *
     * @param jsonObject
     * @param response
     */
    private void profitGiftList(JSONObject jsonObject, Response response) {
        // The list is set even when "data" is missing or empty, so callers of 15017 receive an
        // empty list rather than no result.
        if (response.getResultCode() == 0) {
            JSONArray array = jsonObject.optJSONArray("data");
            List<XYIncomeGiftInfo> list = new ArrayList<>();
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // Each array entry becomes one day group: its own day_date plus the gift
                    // records under its own "list" key.
                    XYIncomeGiftInfo info = new XYIncomeGiftInfo();
                    JSONObject object = array.optJSONObject(i);
                    info.day_date = object.optString("day_date");
                    // Created before parsing so a day with no gift records still has an empty,
                    // non-null list.
                    info.list = new ArrayList<>();
                    JSONArray jsonArray = object.optJSONArray("list");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject1 = jsonArray.optJSONObject(j);
                            XYIncomeGiftInfo.Beaninfo bean = new XYIncomeGiftInfo.Beaninfo();
                            bean.user_name = jsonObject1.optString("user_name");
                            bean.gift_name = jsonObject1.optString("gift_name");
                            bean.create_time = jsonObject1.optString("create_time");
                            bean.gift_img = jsonObject1.optString("gift_img");
                            // Each gift record also keeps its own day_date, read from the record
                            // itself and not copied from the enclosing day group.
                            bean.day_date = jsonObject1.optString("day_date");
                            info.list.add(bean);
                        }
                    }
                    list.add(info);
                }
            }

            response.setResultData(list);
        }
    }

    /**
     * 支付订单
     *
     * @param jsonObject
     * @param response
     * @param request
     */
    private void profitPay(JSONObject jsonObject, Response response, Request request) {
        if (response.getResultCode() == 0) {
            // The reply format depends on the "pay_type" the caller put into the request's data
            // map: no pay_type means a plain boolean, 11 means a string, and 21 means an object of
            // payment fields.
            HashMap hashMap = (HashMap) request.getData();
            String buy_status = (String) hashMap.get("pay_type");
            // Both null and empty pay_type take this branch, where a missing "data" reads as
            // false.
            if (StringUtils.isEmpty(buy_status)) {
                boolean data = jsonObject.optBoolean("data");
                response.setResultData(data);
            } else {
                // pay_type is parsed from its text form; a value that is neither 11 nor 21 matches
                // neither branch, and no result data is set.
                if (11 == Integer.valueOf(buy_status)) { //支付宝
                    String result = jsonObject.optString("data");
                    response.setResultData(result);
                } else if (21 == Integer.valueOf(buy_status)) {//微信
                    // The PayMentInfo is returned even when "data" is not an object, with all its
                    // fields left at their defaults.
                    PayMentInfo payMentInfo = new PayMentInfo();
                    JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                    if (jsonObject1 != null) {
                        // The JSON key "return_code" is stored in the result_code field.
                        payMentInfo.result_code = jsonObject1.optString("return_code");
                        payMentInfo.return_msg = jsonObject1.optString("return_msg");
                        payMentInfo.appid = jsonObject1.optString("appid");
                        payMentInfo.mch_id = jsonObject1.optString("mch_id");
                        payMentInfo.nonce_str = jsonObject1.optString("nonce_str");
                        payMentInfo.sign = jsonObject1.optString("sign");
                        payMentInfo.prepay_id = jsonObject1.optString("prepay_id");
                        payMentInfo.trade_type = jsonObject1.optString("trade_type");
                    }

                    response.setResultData(payMentInfo);
                }
            }
        }
    }

    /**
     * 修改演出
     */
    private void performUpdata(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            // Same shape as the delete and cancel handlers: the integer under "data", or 0 when it
            // is absent.
            int data = jsonObject.optInt("data");
            response.setResultData(data);
        }
    }

    /**
     * 发布活动
     */
    private void newEvent(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            int data = jsonObject.optInt("data");
            response.setResultData(data);
        }
    }

    /**
     * 发布演出
     */
    private void newRelease(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            int data = jsonObject.optInt("data");
            response.setResultData(data);
        }
    }

}
