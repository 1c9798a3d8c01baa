/*
 * Turns JSON server replies for shop address, order, payment and after-sale actions into model
 * objects and stores them on the Response. Callers share one instance from getInstance;
 * getProcessRunnable passes each Request to connect, and processRespContent picks a handler by the
 * request's action id. Each handler acts only when the response result code is 0. It reads the
 * reply's "data" field with org.json opt accessors, so missing keys become 0, empty strings, false
 * or null rather than throwing, and stores the result with setResultData. When "data" is missing
 * or empty, the list handlers and the single-object handlers leave the result data unset.
 */
package com.dralavan.juefuwenhua.logic;

import cn.segi.framework.net.AbstractRequestProcessor;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.base.BaseProcessor;
import com.dralavan.juefuwenhua.model.MyAllOrderInfo;
import com.dralavan.juefuwenhua.model.OrderDetailInfo;
import com.dralavan.juefuwenhua.model.PayMentInfo;
import com.dralavan.juefuwenhua.model.ShopAddressInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopMyProcessor extends BaseProcessor {

    /**
     * Shared instance, created on the first getInstance call and returned on every later one.
     */
    private static AbstractRequestProcessor sSingleton;

    /**
     * 获取单例类
     *
     * @return AbstractRequestProcessor
     */
    public static synchronized AbstractRequestProcessor getInstance() {
        // Because the method is synchronized, concurrent first callers cannot each create an
        // instance, so only one is ever built.
        if (sSingleton == null) {
            sSingleton = new ShopMyProcessor();
        }
        return sSingleton;
    }

    @Override
    protected void getProcessRunnable(Request request) {
        connect(request);
    }

    @Override
    protected void processRespContent(Request request, JSONObject json, Response response) {
        // An action id with no case here gets no result data. 6002 and 6003 share the
        // single-address parser, and 6011 and 6012 both go through the confirm-receipt handler.
        switch (request.getActionId()) {
            case 6001:
                handleShopAddressList(json, response);
                break;
            case 6002:
            case 6003:
                handleShopAddressInfo(json, response);
                break;
            case 6004:
                handleShopAddressDel(json, response);
                break;
            case 6005:
                handleShopAddressDeF(json, response);
                break;
            case 6006:
                handleShopMyOrder(json, response);
                break;
            case 6007:
                handleMyOrderDetail(json, response);
                break;
            case 6008:
                handleCannalOrder(json, response);
                break;
            case 6009:
                handleOrderComment(json, response);
                break;
            case 6010:
                handleOrderPayment(json, response, request);
                break;
            case 6011:
                handleConfirmReceipt(json, response);
                break;
            case 6012:
                handleConfirmReceipt(json, response);
                break;
            case 6013:
                handleApplyRefund(json, response);
                break;
            case 6014:
                handleApplyReturnGoods(json, response);
                break;
            case 6015:
                handleApplyExchangeGoods(json, response);
                break;
        }
    }

    private void handleApplyExchangeGoods(JSONObject json, Response response) {
        if (response.getResultCode() == 0) {
            // optInt yields 0 when "data" is missing or cannot be read as a number, so a real 0
            // and an absent value look the same to the caller.
            int data = json.optInt("data");
            response.setResultData(data);
        }
    }

    private void handleApplyReturnGoods(JSONObject json, Response response) {
        if (response.getResultCode() == 0) {
            // Same parsing as the exchange and refund handlers: the integer "data" value, or 0,
            // becomes the result.
            int data = json.optInt("data");
            response.setResultData(data);
        }
    }

    private void handleApplyRefund(JSONObject json, Response response) {
        if (response.getResultCode() == 0) {
            // The integer "data" value, or 0 when it is missing, is stored as the result.
            int data = json.optInt("data");
            response.setResultData(data);
        }
    }

    private void handleConfirmReceipt(JSONObject json, Response response) {
        if (response.getResultCode() == 0) {
            // Used for both 6011 and 6012, so both actions produce the same integer result.
            int data = json.optInt("data");
            response.setResultData(data);
        }
    }

    //处理支付
    private void handleOrderPayment(JSONObject json, Response response, Request request) {
        if (response.getResultCode() == 0) {
            // Precondition: the request data must be a HashMap whose "buy_status" value is a
            // numeric string. The status chosen when the request was built decides how this reply
            // is parsed.
            HashMap hashMap = (HashMap) request.getData();
            String buy_status = (String) hashMap.get("buy_status");

            // A status of 2 passes "data" on as a raw string. A status of 1 parses it into a
            // PayMentInfo. Any other value sets no result data.
            if (2 == Integer.valueOf(buy_status)) {
                String result = json.optString("data");
                response.setResultData(result);
            } else if (1 == Integer.valueOf(buy_status)) {
                PayMentInfo infoResult = new PayMentInfo();
                JSONObject jsonObject = json.optJSONObject("data");
                // If "data" is not a JSON object, an empty PayMentInfo is still set as the result,
                // so callers get an object whose fields are all unset.
                if (jsonObject != null) {
                    // The reply key "return_code" fills the result_code field; the other fields
                    // use their own key names.
                    infoResult.result_code = jsonObject.optString("return_code");
                    infoResult.return_msg = jsonObject.optString("return_msg");
                    infoResult.appid = jsonObject.optString("appid");
                    infoResult.mch_id = jsonObject.optString("mch_id");
                    infoResult.nonce_str = jsonObject.optString("nonce_str");
                    infoResult.sign = jsonObject.optString("sign");
                    infoResult.prepay_id = jsonObject.optString("prepay_id");
                    infoResult.trade_type = jsonObject.optString("trade_type");
                }
                response.setResultData(infoResult);

            }
        }
    }


    //处理评价
    private void handleOrderComment(JSONObject json, Response response) {
        if (response.getResultCode() == 0) {
            // optBoolean returns false when "data" is missing or not a boolean, so an absent value
            // reads as a failed comment.
            boolean data = json.optBoolean("data");
            response.setResultData(data);
        }
    }

    //处理取消
    private void handleCannalOrder(JSONObject json, Response response) {
        if (response.getResultCode() == 0) {
            // As with comments, a missing "data" yields false.
            boolean data = json.optBoolean("data");
            response.setResultData(data);
        }
    }

    //处理订单详情
    private void handleMyOrderDetail(JSONObject json, Response response) {
        if (response.getResultCode() == 0) {
            // Order detail is a single object, not a list; without it no result is set.
            JSONObject dataJson = json.optJSONObject("data");
            if (dataJson != null) {
                OrderDetailInfo orderInfoItem = new OrderDetailInfo();
                orderInfoItem.order_id = dataJson.optInt("order_id");
                orderInfoItem.apply_refund = dataJson.optInt("apply_refund");
                orderInfoItem.order_status = dataJson.optInt("order_status");
                // end_time is read as an int here, while create_time is kept as a string.
                orderInfoItem.end_time = dataJson.optInt("end_time");
                orderInfoItem.order_sn = dataJson.optString("order_sn");
                orderInfoItem.consignee = dataJson.optString("consignee");
                orderInfoItem.mobile = dataJson.optString("mobile");
                orderInfoItem.address = dataJson.optString("address");
                orderInfoItem.order_amount = dataJson.optString("order_amount");
                orderInfoItem.create_time = dataJson.optString("create_time");

                // goods_list is always created, so it is an empty list, not null, when the reply
                // has no "goods_list" array.
                orderInfoItem.goods_list = new ArrayList<OrderDetailInfo.GoodsListBean>();
                JSONArray goodArry = dataJson.optJSONArray("goods_list");
                if (goodArry != null && goodArry.length() > 0) {
                    for (int j = 0; j < goodArry.length(); j++) {
                        JSONObject goodsJs = goodArry.optJSONObject(j);
                        OrderDetailInfo.GoodsListBean goodsListBean = new OrderDetailInfo.GoodsListBean();
                        goodsListBean.goods_id = goodsJs.optInt("goods_id");
                        goodsListBean.order_goods_status = goodsJs.optInt("order_goods_status");
                        goodsListBean.order_goods_id = goodsJs.optInt("order_goods_id");
                        goodsListBean.order_prom_type = goodsJs.optInt("order_prom_type");
                        goodsListBean.seven_return = goodsJs.optInt("seven_return");
                        goodsListBean.goods_num = goodsJs.optInt("goods_num");
                        goodsListBean.goods_name = goodsJs.optString("goods_name");
                        goodsListBean.market_price = goodsJs.optString("market_price");
                        goodsListBean.goods_price = goodsJs.optString("goods_price");
                        goodsListBean.sgp_key = goodsJs.optString("sgp_key");
                        goodsListBean.sgp_name = goodsJs.optString("sgp_name");
                        goodsListBean.is_send = goodsJs.optInt("is_send");
                        goodsListBean.order_goods_id = goodsJs.optInt("order_goods_id");
                        goodsListBean.goods_img = goodsJs.optString("goods_img");
                        orderInfoItem.goods_list.add(goodsListBean);
                    }
                }
                response.setResultData(orderInfoItem);
            }
        }
    }


    /**
     * The address list keeps the reply's array order.
     */
    private void handleShopAddressList(JSONObject json, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray arry = json.optJSONArray("data");
            // A missing or empty array leaves the result unset rather than setting an empty list,
            // so callers must handle a null result for "no addresses".
            if (arry != null && arry.length() > 0) {
                ArrayList<ShopAddressInfo> arylist = new ArrayList<ShopAddressInfo>();
                for (int i = 0; i < arry.length(); i++) {
                    JSONObject iJson = arry.optJSONObject(i);
                    ShopAddressInfo item = new ShopAddressInfo();
                    item.address_id = iJson.optInt("address_id");
                    item.country_id = iJson.optInt("country_id");
                    item.province_id = iJson.optInt("province_id");
                    item.city_id = iJson.optInt("city_id");
                    // List entries use different keys (district_id, zipcode, is_default, province,
                    // city, district) from the single-address reply parsed in
                    // handleShopAddressInfo. For example, the entry
                    // {"district_id":7,"zipcode":100000} gives area_id 7 and zip 100000.
                    item.area_id = iJson.optInt("district_id");
                    item.zip = iJson.optInt("zipcode");
                    item.is_default_address = iJson.optInt("is_default");
                    item.address = iJson.optString("address");
                    item.mobile = iJson.optString("mobile");
                    item.name = iJson.optString("name");
                    item.province_name = iJson.optString("province");
                    item.city_name = iJson.optString("city");
                    item.area_name = iJson.optString("district");
                    arylist.add(item);
                }
                response.setResultData(arylist);
            }
        }
    }

    //处理我的订单
    private void handleShopMyOrder(JSONObject json, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray arry = json.optJSONArray("data");
            if (arry != null && arry.length() > 0) {
                // Each order keeps its top-level fields and its nested goods list.
                ArrayList<MyAllOrderInfo> arylist = new ArrayList<MyAllOrderInfo>();
                for (int i = 0; i < arry.length(); i++) {
                    JSONObject iJson = arry.optJSONObject(i);
                    MyAllOrderInfo item = new MyAllOrderInfo();
                    //第一层
                    item.order_id = iJson.optInt("order_id");
                    item.apply_refund = iJson.optInt("apply_refund");
                    item.order_status = iJson.optInt("order_status");
                    item.order_sn = iJson.optString("order_sn");
                    item.order_amount = iJson.optString("order_amount");
                    item.create_time = iJson.optString("create_time");
                    //第二层
                    JSONArray jsonArray = iJson.optJSONArray("goods_list");
                    // The goods list is created before the loop, so an order without "goods_list"
                    // still has an empty list.
                    item.goods_list = new ArrayList<>();
                    // The null check sits in the loop condition, so a missing array simply runs no
                    // iterations.
                    for (int j = 0; jsonArray != null && j < jsonArray.length(); j++) {
                        JSONObject jsonObject = null;
                        try {
                            // getJSONObject throws when an entry is not an object. The catch skips
                            // only that entry, so [obj, 5, obj] yields two goods and the order is
                            // still added.
                            jsonObject = jsonArray.getJSONObject(j);
                            MyAllOrderInfo.GoodsListBean orderInfoItem = new MyAllOrderInfo.GoodsListBean();
                            orderInfoItem.goods_id = jsonObject.optInt("goods_id");
                            orderInfoItem.order_goods_status = jsonObject.optInt("order_goods_status");
                            orderInfoItem.order_goods_id = jsonObject.optInt("order_goods_id");
                            orderInfoItem.seven_return = jsonObject.optInt("seven_return");

                            orderInfoItem.goods_name = jsonObject.optString("goods_name");
                            orderInfoItem.goods_num = jsonObject.optInt("goods_num");

                            orderInfoItem.market_price = jsonObject.optString("market_price");
                            orderInfoItem.is_send = jsonObject.optInt("is_send");
                            orderInfoItem.goods_price = jsonObject.optString("goods_price");
                            orderInfoItem.sgp_key = jsonObject.optString("sgp_key");

                            orderInfoItem.sgp_name = jsonObject.optString("sgp_name");
                            orderInfoItem.goods_img = jsonObject.optString("goods_img");
                            item.goods_list.add(orderInfoItem);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The order is added even if some of its goods entries were skipped.
                    arylist.add(item);
                }
                response.setResultData(arylist);
            }
        }
    }

    private void handleShopAddressInfo(JSONObject json, Response response) {
        if (response.getResultCode() == 0) {
            // The single-address reply, used for actions 6002 and 6003, is read with key names
            // that match the model fields (area_id, zip, is_default_address, province_name).
            JSONObject iJson = json.optJSONObject("data");
            if (iJson != null) {
                ShopAddressInfo item = new ShopAddressInfo();
                item.address_id = iJson.optInt("address_id");
                item.country_id = iJson.optInt("country_id");
                item.province_id = iJson.optInt("province_id");
                item.city_id = iJson.optInt("city_id");
                item.area_id = iJson.optInt("area_id");
                item.zip = iJson.optInt("zip");
                item.is_default_address = iJson.optInt("is_default_address");
                item.address = iJson.optString("address");
                item.mobile = iJson.optString("mobile");
                item.name = iJson.optString("name");
                item.province_name = iJson.optString("province_name");
                item.city_name = iJson.optString("city_name");
                item.area_name = iJson.optString("area_name");
                response.setResultData(item);
            }
        }
    }

    private void handleShopAddressDel(JSONObject json, Response response) {
        if (response.getResultCode() == 0) {
            // The entries of the returned array are not read. A non-empty array sets an empty
            // ShopAddressInfo list, and a missing or empty array leaves the result unset.
            JSONArray arry = json.optJSONArray("data");
            if (arry != null && arry.length() > 0) {
                ArrayList<ShopAddressInfo> arylist = new ArrayList<ShopAddressInfo>();
                response.setResultData(arylist);
            }
        }
    }

    private void handleShopAddressDeF(JSONObject json, Response response) {
        if (response.getResultCode() == 0) {
            // The integer "data" value of the set-default reply, or 0 when it is missing, becomes
            // the result.
            int data = json.optInt("data");
            response.setResultData(data);
        }
    }
}
