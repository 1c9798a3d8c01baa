/*
 * Turns server JSON for action IDs 7001, 7002 and 7003 into model objects and stores them on the
 * Response. Callers get the shared instance through getInstance. getProcessRunnable passes each
 * Request to BaseProcessor's connect, and processRespContent later receives the parsed JSON and
 * routes it by action ID to one handler. Each handler parses only when the response's result code
 * is 0; the 7001 and 7002 handlers also need a "data" object. Otherwise no result data is set. The
 * 7001 handler builds an address and a goods detail from nested objects and arrays and returns
 * both in one map.
 */
package com.dralavan.juefuwenhua.logic;

import cn.segi.framework.net.AbstractRequestProcessor;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.base.BaseProcessor;
import com.dralavan.juefuwenhua.model.ShopAddressInfo;
import com.dralavan.juefuwenhua.model.ShopOrder;
import com.dralavan.juefuwenhua.model.TheGoosDetailInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActProcessor extends BaseProcessor {
    /**
     * Holds the single lazily created instance, typed as the framework base class so callers use
     * it through AbstractRequestProcessor.
     */
    private static AbstractRequestProcessor sSingleton;

    /**
     * 获取ActProcessor实例(单例)
     * @return AbstractRequestProcessor
     */
    public static synchronized AbstractRequestProcessor getInstance()
    { if (sSingleton == null) sSingleton = new ActProcessor();
        // Because the method is synchronized on the class, two threads calling at once cannot both
        // see null and create two instances.
        return sSingleton;
    }

    /**
     * 实现抽象类Process的抽象方法，完成网络层的连接
     * @param request ：在BaseProcessor中的参数封装
     */
    @Override
    protected void getProcessRunnable(Request request) {
        // Every request goes to BaseProcessor's connect unchanged; this class adds no per-action
        // setup before sending.
        connect(request);
    }

    /**
     * 将对应的请求和对象解析关联
     * @param actionId
     * @param respContent
     * @param response
     */
    @Override
    protected void processRespContent(Request actionId, JSONObject respContent, Response response) {
        // Action IDs that match no case fall through the switch, and this processor sets no result
        // data for them.
        switch (actionId.getActionId()) {
            case 7001:
                handlePriorityAddressInfo(respContent,response);
                    break;
            case 7002:
                handleFozhuMakeOrderInfo(respContent,response);
                break;
            case 7003:
                handleFozhuPayMoney(respContent,response);
                break;

        }
    }

    /**
     * 福柱祈福对应的商品信息
     * @param respContent
     * @param response
     */
    private void handlePriorityAddressInfo(JSONObject respContent, Response response) {
        // A nonzero result code skips all parsing, so the caller gets no result data from this
        // handler.
        if (response.getResultCode() == 0) {
            JSONObject jsonObject = respContent.optJSONObject("data");
            if (jsonObject != null) {
                // The address object is created even when "addrInfo" is absent, so the map below
                // always holds a ShopAddressInfo; in that case its fields stay as constructed.
                ShopAddressInfo addressInfo = new ShopAddressInfo();
                JSONObject addrInfo = jsonObject.optJSONObject("addrInfo");
                if (addrInfo != null){
                    // optInt and optString return fallback values for missing keys instead of
                    // throwing, so a partial addrInfo still yields an object; a missing "zip", for
                    // example, gives 0.
                    addressInfo.address_id = addrInfo.optInt("address_id");//收货地址id
                    addressInfo.country_id = addrInfo.optInt("country_id");//现居国家id
                    addressInfo.province_id = addrInfo.optInt("province_id");//省份ID
                    addressInfo.city_id = addrInfo.optInt("city_id");//所在城市ID
                    addressInfo.area_id = addrInfo.optInt("area_id");//所在地区ID
                    addressInfo.zip = addrInfo.optInt("zip");//邮政编码
                    addressInfo.is_default_address = addrInfo.optInt("is_default_address");//是否默认地址:0=不是，1=是。整型
                    addressInfo.address = addrInfo.optString("address");//收货地址
                    addressInfo.mobile = addrInfo.optString("mobile");//收货人手机号
                    addressInfo.name = addrInfo.optString("name");//收货人姓名
                    addressInfo.province_name = addrInfo.optString("province_name");//省名
                    addressInfo.city_name = addrInfo.optString("city_name");//市名
                    addressInfo.area_name = addrInfo.optString("area_name");//地区名
                }

                // Like the address, the goods detail is always created and put in the map, but it
                // is filled only when "activityInfo" exists.
                TheGoosDetailInfo theActStateInfo = new TheGoosDetailInfo();
                JSONObject activityInfo = jsonObject.optJSONObject("activityInfo");
                if (activityInfo != null){
                    theActStateInfo.category_id = activityInfo.optInt("category_id");
                    theActStateInfo.item_id = activityInfo.optInt("item_id");
                    // The state field is filled from the JSON key named "stage", not "state".
                    theActStateInfo.state = activityInfo.optInt("stage");
                    theActStateInfo.type = activityInfo.optInt("type");
                    theActStateInfo.freight_payer = activityInfo.optInt("freight_payer");
                    theActStateInfo.basic_sales = activityInfo.optInt("basic_sales");
                    theActStateInfo.freight_tpl_id = activityInfo.optInt("freight_tpl_id");
                    theActStateInfo.is_free_logistics = activityInfo.optInt("is_free_logistics");
                    theActStateInfo.quota = activityInfo.optInt("quota");
                    theActStateInfo.is_show_sale = activityInfo.optInt("is_show_sale");
                    theActStateInfo.title = activityInfo.optString("title");
                    theActStateInfo.original_price = activityInfo.optString("original_price");
                    // Both dollar prices are kept as raw JSONObjects rather than strings, so the
                    // consumer reads their inner structure.
                    theActStateInfo.original_dollar_price = activityInfo.optJSONObject("original_dollar_price");
                    theActStateInfo.price = activityInfo.optString("price");
                    theActStateInfo.dollar_price = activityInfo.optJSONObject("dollar_price");
                    theActStateInfo.post_fee = activityInfo.optString("post_fee");
                    theActStateInfo.goods_no = activityInfo.optString("goods_no");
                    theActStateInfo.unit = activityInfo.optString("unit");
                    theActStateInfo.weight = activityInfo.optString("weight");
                    theActStateInfo.volume = activityInfo.optString("volume");

                    //arr_img
                    theActStateInfo.arr_img = new ArrayList<String>();
                    JSONArray arr_img = activityInfo.optJSONArray("arr_img");
                    if (arr_img != null && arr_img.length() > 0) {
                        for (int j = 0; j < arr_img.length(); j++) {
                            try {
                                // An element that getString rejects is logged and skipped inside
                                // the loop, and the remaining images are still added.
                                theActStateInfo.arr_img.add(arr_img.getString(j));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    theActStateInfo.sku_groups = new ArrayList<TheGoosDetailInfo.SkuGroupsBean>();
                    JSONArray sku_groups = activityInfo.optJSONArray("sku_groups");
                    // Groups are parsed into SkuGroupsBean objects in array order, so index n of
                    // the list matches index n of the JSON array.
                    if (sku_groups!=null && sku_groups.length() >=0){
                        for (int n = 0; n<sku_groups.length(); n++){
                            TheGoosDetailInfo.SkuGroupsBean skuGroupTBean = new TheGoosDetailInfo.SkuGroupsBean();
                            JSONObject jsonObject1 = sku_groups.optJSONObject(n);
                            skuGroupTBean.sku_id = jsonObject1.optInt("sku_id");
                            skuGroupTBean.num = jsonObject1.optInt("num");
                            skuGroupTBean.props = jsonObject1.optString("props");
                            skuGroupTBean.alias = jsonObject1.optString("alias");
                            skuGroupTBean.price = jsonObject1.optString("price");
                            skuGroupTBean.o_price = jsonObject1.optString("o_price");
                            skuGroupTBean.tag = jsonObject1.optString("tag");
                            theActStateInfo.sku_groups.add(skuGroupTBean);
                        }
                    }

                    //sku_item_list
                    theActStateInfo.sku_item_list = new ArrayList<TheGoosDetailInfo.SkuItemListBean>();
                    JSONArray sku_item_list = activityInfo.optJSONArray("sku_item_list");
                    if (sku_item_list!=null && sku_item_list.length() >= 0){
                        // Each item-list entry has its own nested "list" of properties; a missing
                        // or empty nested array leaves that entry with an empty list, but the
                        // entry is still added.
                        for (int m = 0; m<sku_item_list.length(); m++){
                            TheGoosDetailInfo.SkuItemListBean skuItemList =  new TheGoosDetailInfo.SkuItemListBean();
                            JSONObject optJSONObject = sku_item_list.optJSONObject(m);
                            skuItemList.attr_id = optJSONObject.optInt("attr_id");
                            skuItemList.attr_name = optJSONObject.optString("attr_name");
                            skuItemList.list = new ArrayList<TheGoosDetailInfo.SkuItemListBean.ListBean>();
                            JSONArray alist = optJSONObject.optJSONArray("list");
                            if (alist!=null && alist.length()>0){
                                for (int a = 0; a < alist.length(); a++){
                                    JSONObject jsonObject1 = alist.optJSONObject(a);
                                    TheGoosDetailInfo.SkuItemListBean.ListBean listBean = new TheGoosDetailInfo.SkuItemListBean.ListBean();
                                    listBean.prop_id = jsonObject1.optInt("prop_id");
                                    listBean.prop_name = jsonObject1.optString("prop_name");
                                    skuItemList.list.add(listBean);
                                }
                            }
                            theActStateInfo.sku_item_list.add(skuItemList);
                        }
                    }

                    //item_params
                    theActStateInfo.item_params = new ArrayList<TheGoosDetailInfo.ItemParamsBean>();
                    JSONArray item_params = activityInfo.optJSONArray("item_params");
                    // Item params are name/value pairs copied in order; an absent or empty array
                    // leaves the list empty.
                    if (item_params != null && item_params.length() > 0) {
                        for (int b = 0; b < item_params.length(); b++) {
                            TheGoosDetailInfo.ItemParamsBean itemParamsBean = new TheGoosDetailInfo.ItemParamsBean();
                            JSONObject jsonObject1 = item_params.optJSONObject(b);
                            itemParamsBean.name = jsonObject1.optString("name");
                            itemParamsBean.value = jsonObject1.optString("value");
                            theActStateInfo.item_params.add(itemParamsBean);
                        }
                    }
                }

                // The caller reads this map by key: "item" holds the address and "theActStateInfo"
                // holds the goods detail.
                HashMap<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("item", addressInfo);
                dataMap.put("theActStateInfo", theActStateInfo);
                response.setResultData(dataMap);
            }
        }
    }

    /**
     * 福柱祈福提交对应的数据订单数据信息
     * @param respContent
     * @param response
     */
    private void handleFozhuMakeOrderInfo(JSONObject respContent, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject jsonObject = respContent.optJSONObject("data");
            if (jsonObject != null) {
                // Only order_id is read, so data {"order_id": 42} yields a ShopOrder with order_id
                // 42, and a missing key gives 0.
                ShopOrder shopOrder = new ShopOrder();
                shopOrder.order_id = jsonObject.optInt("order_id");

                response.setResultData(shopOrder);

            }

        }
    }



    /**
     * 福柱祈福订单的支付对应的参数信息
     */

    private void handleFozhuPayMoney(JSONObject respContent, Response response) {
        if (response.getResultCode() == 0) {
            // Unlike the other handlers, "data" is read as a string, so the caller receives text
            // rather than a parsed model; an object value becomes its JSON text. The result data
            // is set even when "data" is absent, to optString's fallback.
            String jsonObject = respContent.optString("data");
            response.setResultData(jsonObject);
        }
    }

}
