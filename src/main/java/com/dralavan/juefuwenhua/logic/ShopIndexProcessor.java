/*
 * Turns JSON replies from the shop's network actions into model objects and stores them as the
 * response's result data. getInstance hands out one shared instance, getProcessRunnable passes
 * each request to connect, and processRespContent picks a parser by the request's action ID. Each
 * parser first checks that the response's result code is 0, then reads the top-level "data" field;
 * the cart-count parser reads "error_no" instead. When the code is non-zero, or the expected data
 * is absent (or, for many parsers, empty), setResultData is never called. Missing keys fall back
 * to the org.json defaults: 0 for ints, an empty string for strings, NaN for doubles and false for
 * booleans.
 */
package com.dralavan.juefuwenhua.logic;

import cn.segi.framework.net.AbstractRequestProcessor;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.base.BaseProcessor;
import com.dralavan.juefuwenhua.model.BannerInfo;
import com.dralavan.juefuwenhua.model.CommentCountInfo;
import com.dralavan.juefuwenhua.model.LimitGoodInfo;
import com.dralavan.juefuwenhua.model.MyCollectionInfo;
import com.dralavan.juefuwenhua.model.NewGoodDetailInfo;
import com.dralavan.juefuwenhua.model.NewShopGoodSpecInfo;
import com.dralavan.juefuwenhua.model.NewShopOrder;
import com.dralavan.juefuwenhua.model.NewShopdDiscussInfo;
import com.dralavan.juefuwenhua.model.OrderInfo;
import com.dralavan.juefuwenhua.model.ProductBean;
import com.dralavan.juefuwenhua.model.ShopGoodsInfo;
import com.dralavan.juefuwenhua.model.ShopHotRecommendInfo;
import com.dralavan.juefuwenhua.model.ShopItemClass;
import com.ralnevel.lib.model.ShareInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no instance fields. Each parsing method works only on the content and response it is
 * given, so the shared instance carries nothing of its own from one request to the next.
 */
public class ShopIndexProcessor extends BaseProcessor {

    /**
     * Created lazily on the first getInstance call. It is typed as the framework base class, so
     * callers only see the AbstractRequestProcessor API.
     */
    private static AbstractRequestProcessor sSingleton;

    /**
     * Synchronized so that two threads calling at the same moment cannot both see null and build
     * two instances. After the first call, every caller gets the same object.
     */
    public synchronized static AbstractRequestProcessor getInstance() {
        if (sSingleton == null) {
            sSingleton = new ShopIndexProcessor();
        }
        return sSingleton;
    }

    @Override
    protected void getProcessRunnable(Request request) {
        // Passes the request straight to the inherited connect with no setup of its own.
        connect(request);
    }

    @Override
    protected void processRespContent(Request request, JSONObject content, Response response) {
        // Dispatches on the numeric action ID. Actions 8009 and 8011 share the banner parser. An
        // ID with no matching case falls through, so this class sets no result data for it.
        switch (request.getActionId()) {
            case 8010:
                handleShopCollection(content, response);
                break;
            case 8002:
                handleShopGoodsList(content, response);
                break;
            case 8001:
                handleShopGoodsClassList(content, response);
                break;
            case 8003:
                handleShopGoodsDetail(content, response);
                break;
            case 8004:
                handleShopConfirmDetail(content, response);
                break;
            case 8005:
                handleShopConfirmOrder(content, response);
                break;
            case 8006:
                handleShopCarList(content, response);
                break;
            case 8007:
                handleShopAddCar(content, response);
                break;
            case 8008:
                handleShopCarDelete(content, response);
                break;
            case 8009:
                handleShopBanner(content, response);
                break;
            case 8011:
                handleShopBanner(content, response);
                break;
            case 8012:
                handleShopHotRecommend(content, response);
                break;
            case 8013:
                handleShopHotSearch(content, response);
                break;
            case 8014:
                handleShopHotGOODSPEC(content, response);
                break;
            case 8015:
                handleShopCartNum(content, response);
                break;
            case 8016:
                handleMyCollection(content, response);
                break;
            case 8017:
                handleLimitBuy(content, response);
                break;
            case 8018:
                handleCommentList(content, response);
                break;
            case 8019:
                handleCommentCount(content, response);
                break;
        }

    }

    /**
     * Reads the four comment tallies from the data object into one CommentCountInfo. Only a null
     * data object is rejected, so an empty object still produces a result with all four counts at
     * 0.
     */
    private void handleCommentCount(JSONObject content, Response response) {
        int resultCode = response.getResultCode();
        if (resultCode == 0) {
            JSONObject dataArr = content.optJSONObject("data");
            if (dataArr != null) {
                CommentCountInfo item = new CommentCountInfo();
                item.comment_count = dataArr.optInt("comment_count");
                item.comment_count_bad = dataArr.optInt("comment_count_bad");
                item.comment_count_good = dataArr.optInt("comment_count_good");
                item.comment_count_middle = dataArr.optInt("comment_count_middle");
                response.setResultData(item);
            }
        }
    }

    /**
     * Builds one NewShopdDiscussInfo per element of the data array, in the order the server sent
     * them. Each element is expected to be a JSON object, because the field reads below call
     * methods on what optJSONObject returns.
     */
    private void handleCommentList(JSONObject content, Response response) {
        int resultCode = response.getResultCode();
        if (resultCode == 0) {
            // optJSONArray gives null when data is missing or is not an array, and the length test
            // then covers the empty case.
            JSONArray dataArr = content.optJSONArray("data");
            // An absent or empty array leaves the result data unset rather than storing an empty
            // list; the other list parsers below follow the same rule.
            if (dataArr != null && dataArr.length() > 0) {
                ArrayList<NewShopdDiscussInfo> datas = new ArrayList<>();
                for (int i = 0; i < dataArr.length(); i++) {
                    JSONObject object = dataArr.optJSONObject(i);
                    NewShopdDiscussInfo item = new NewShopdDiscussInfo();
                    item.comment_star = object.optInt("comment_star");
                    item.level = object.optInt("level");
                    item.mobileno = object.optString("mobileno");
                    item.comment_time = object.optString("comment_time");
                    item.sgp_name = object.optString("sgp_name");
                    item.head_img = object.optString("head_img");
                    item.nick_name = object.optString("nick_name");
                    item.comment = object.optString("comment");
                    datas.add(item);
                }
                response.setResultData(datas);
            }
        }
    }

    /**
     * Maps each data element to a LimitGoodInfo. end_time is read as an int while start_time stays
     * a string. price is a double that becomes NaN when the key is missing, while market_price is
     * kept as the raw string.
     */
    private void handleLimitBuy(JSONObject content, Response response) {
        int resultCode = response.getResultCode();
        if (resultCode == 0) {
            JSONArray dataArr = content.optJSONArray("data");
            if (dataArr != null && dataArr.length() > 0) {
                ArrayList<LimitGoodInfo> datas = new ArrayList<>();
                for (int i = 0; i < dataArr.length(); i++) {
                    JSONObject object = dataArr.optJSONObject(i);
                    LimitGoodInfo item = new LimitGoodInfo();
                    item.goods_id = object.optInt("goods_id");
                    item.buy_limit = object.optInt("buy_limit");
                    item.buy_num = object.optInt("buy_num");
                    item.order_num = object.optInt("order_num");
                    item.end_time = object.optInt("end_time");
                    item.price = object.optDouble("price");
                    item.prom_type = object.optInt("prom_type");
                    item.sales_count = object.optInt("sales_count");
                    item.store_count = object.optInt("store_count");

                    item.goods_name = object.optString("goods_name");
                    item.start_time = object.optString("start_time");
                    item.market_price = object.optString("market_price");
                    item.original_img = object.optString("original_img");
                    datas.add(item);
                }
                response.setResultData(datas);
            }
        }
    }

    /**
     * Maps each collected item to a MyCollectionInfo, including that item's list of image strings.
     */
    private void handleMyCollection(JSONObject content, Response response) {
        int resultCode = response.getResultCode();
        if (resultCode == 0) {
            JSONArray dataArr = content.optJSONArray("data");
            if (dataArr != null && dataArr.length() > 0) {
                ArrayList<MyCollectionInfo> datas = new ArrayList<>();
                for (int i = 0; i < dataArr.length(); i++) {
                    JSONObject object = dataArr.optJSONObject(i);
                    MyCollectionInfo item = new MyCollectionInfo();
                    item.goods_id = object.optInt("goods_id");
                    item.collect_id = object.optInt("collect_id");
                    item.store_count = object.optInt("store_count");
                    item.goods_name = object.optString("goods_name");
                    item.create_time = object.optString("create_time");
                    item.subtitle = object.optString("subtitle");
                    item.goods_price = object.optString("goods_price");
                    // The image list is created before the array is checked, so it is empty rather
                    // than unassigned when original_img is missing or empty.
                    item.original_img = new ArrayList<>();
                    JSONArray jsonArray = object.optJSONArray("original_img");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int j = 0; j < jsonArray.length(); j++) {
                            try {
                                // An entry that getString rejects is skipped after its stack trace
                                // is printed, so the list can be shorter than the server array.
                                // For example, three entries with one rejected give a two-item
                                // list.
                                String img = jsonArray.getString(j);
                                item.original_img.add(img);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    datas.add(item);
                }
                response.setResultData(datas);
            }
        }
    }

    /**
     * Ignores data and stores the top-level error_no as a boxed Integer, which is 0 when the key
     * is absent.
     */
    private void handleShopCartNum(JSONObject content, Response response) {
        int resultCode = response.getResultCode();
        if (resultCode == 0) {
            int error_no = content.optInt("error_no");
            response.setResultData(error_no);
        }
    }

    /**
     * Builds a NewShopGoodSpecInfo from three arrays in data (spec_list, sgp_list and attr_list),
     * then links the spec options to the sgp entries through a merged key map. All three lists are
     * always created, even when their arrays are missing, so the merging loops at the end can
     * iterate them without null checks.
     */
    private void handleShopHotGOODSPEC(JSONObject content, Response response) {
        int resultCode = response.getResultCode();
        if (resultCode == 0) {
            JSONObject dataArr = content.optJSONObject("data");
            // Needs a non-empty data object; an empty one sets no result.
            if (dataArr != null && dataArr.length() > 0) {
                NewShopGoodSpecInfo newShopGoodSpecInfo = new NewShopGoodSpecInfo();

                newShopGoodSpecInfo.spec_list = new ArrayList<>();
                JSONArray jsonArray = dataArr.optJSONArray("spec_list");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        NewShopGoodSpecInfo.SpecListBean specListBean = new NewShopGoodSpecInfo.SpecListBean();

                        specListBean.goods_id = jsonObject.optInt("goods_id");
                        specListBean.spec_id = jsonObject.optInt("spec_id");
                        specListBean.name = jsonObject.optString("name");

                        specListBean.item_list = new ArrayList<>();
                        JSONArray jsonArray1 = jsonObject.optJSONArray("item_list");
                        // The null test sits in the loop condition, so a spec without item_list
                        // still gets an empty item list and still reaches generate_item_map.
                        for (int j = 0; jsonArray1 != null && j < jsonArray1.length(); j++) {
                            NewShopGoodSpecInfo.SpecListBean.ItemListBean itemListBean = new NewShopGoodSpecInfo.SpecListBean.ItemListBean();
                            JSONObject jsonObject1 = jsonArray1.optJSONObject(j);

                            itemListBean.item_id = jsonObject1.optInt("item_id");
                            itemListBean.item = jsonObject1.optString("item");

                            // These are starting values for every option: in stock and not
                            // selected. setStoreStage runs on each spec only after all sgp entries
                            // have been read.
                            itemListBean.hasStore = true;
                            itemListBean.ischeck = false;
                            specListBean.item_list.add(itemListBean);
                        }
                        // Runs once per spec, after all of its items have been added and before
                        // the spec joins spec_list.
                        specListBean.generate_item_map();
                        newShopGoodSpecInfo.spec_list.add(specListBean);
                    }
                }


                newShopGoodSpecInfo.sgp_list = new ArrayList<>();
                JSONArray jsonArray1 = dataArr.optJSONArray("sgp_list");
                if (jsonArray1 != null && jsonArray1.length() > 0) {
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject jsonObject = jsonArray1.optJSONObject(i);
                        NewShopGoodSpecInfo.SgpListBean sgpListBean = new NewShopGoodSpecInfo.SgpListBean();

                        sgpListBean.sgp_id = jsonObject.optInt("sgp_id");
                        sgpListBean.sales_count = jsonObject.optInt("sales_count");
                        // Server keys and model names differ here: sgp_key goes to key, sgp_name
                        // to key_name and goods_price to price.
                        sgpListBean.key = jsonObject.optString("sgp_key");
                        sgpListBean.key_name = jsonObject.optString("sgp_name");
                        sgpListBean.price = jsonObject.optString("goods_price");
                        sgpListBean.store_count = jsonObject.optInt("store_count");
                        sgpListBean.bar_code = jsonObject.optString("bar_code");
                        sgpListBean.image_src = jsonObject.optString("image_src");
                        // Runs after every field of the entry, key included, has been assigned.
                        sgpListBean.generate_key_map();

                        newShopGoodSpecInfo.sgp_list.add(sgpListBean);
                    }
                }


                newShopGoodSpecInfo.attr_list = new ArrayList<>();
                JSONArray jsonArray2 = dataArr.optJSONArray("attr_list");
                if (jsonArray2 != null && jsonArray2.length() > 0) {
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        JSONObject jsonObject = jsonArray2.optJSONObject(i);
                        // Each attribute becomes an AttrBean holding a name string and a value
                        // string.
                        NewShopGoodSpecInfo.AttrBean sgpListBean = new NewShopGoodSpecInfo.AttrBean();

                        sgpListBean.attr_name = jsonObject.optString("attr_name");
                        sgpListBean.attr_value = jsonObject.optString("attr_value");

                        newShopGoodSpecInfo.attr_list.add(sgpListBean);
                    }
                }
                // Merges the key maps of all sgp entries into one map. putAll overwrites on a
                // duplicate key, so when two entries share a key, the one later in sgp_list wins.
                HashMap<Integer, Integer> hasStoreMap = new HashMap<>();
                for (int i = 0; i < newShopGoodSpecInfo.sgp_list.size(); i++) {
                    // Each getKey_map call is given its own fresh empty list.
                    hasStoreMap.putAll(newShopGoodSpecInfo.sgp_list.get(i).getKey_map(new ArrayList<>()));
                }
                // The combined map is handed to each spec only after every sgp entry has been
                // merged, so setStoreStage sees entries from the whole sgp_list rather than a
                // partial one.
                for (int i = 0; i < newShopGoodSpecInfo.spec_list.size(); i++) {
                    newShopGoodSpecInfo.spec_list.get(i).setStoreStage(hasStoreMap);
                }

                response.setResultData(newShopGoodSpecInfo);
            }
        }
    }

    /**
     * Collects only the name of each hot-search element, giving a plain string list with one
     * string per element. An element without name adds an empty string.
     */
    private void handleShopHotSearch(JSONObject content, Response response) {
        int resultCode = response.getResultCode();
        if (resultCode == 0) {
            JSONArray dataArr = content.optJSONArray("data");
            if (dataArr != null && dataArr.length() > 0) {
                ArrayList<String> datas = new ArrayList<>();
                for (int i = 0; i < dataArr.length(); i++) {
                    String name = dataArr.optJSONObject(i).optString("name");
                    datas.add(name);
                }
                response.setResultData(datas);
            }
        }
    }

    /**
     * Maps each element to a ShopHotRecommendInfo. shop_price is filled from the server's
     * goods_price key, not from a key named shop_price.
     */
    private void handleShopHotRecommend(JSONObject content, Response response) {
        int resultCode = response.getResultCode();
        if (resultCode == 0) {
            JSONArray dataArr = content.optJSONArray("data");
            if (dataArr != null && dataArr.length() > 0) {
                ArrayList<ShopHotRecommendInfo> datas = new ArrayList<>();
                for (int i = 0; i < dataArr.length(); i++) {
                    JSONObject object = dataArr.optJSONObject(i);
                    ShopHotRecommendInfo item = new ShopHotRecommendInfo();
                    item.goods_id = object.optInt("goods_id");
                    item.store_count = object.optInt("store_count");
                    item.prom_type = object.optInt("prom_type");
                    item.sales_count = object.optInt("sales_count");
                    item.goods_name = object.optString("goods_name");
                    item.market_price = object.optString("market_price");

                    item.shop_price = object.optString("goods_price");
                    item.original_img = object.optString("original_img");
                    datas.add(item);
                }
                response.setResultData(datas);
            }
        }
    }

    /**
     * The result is the collect_id from data as a boxed Integer; a data object without that key
     * gives 0.
     */
    private void handleShopCollection(JSONObject content, Response response) {
        int resultCode = response.getResultCode();
        if (resultCode == 0) {
            JSONObject jsonObject = content.optJSONObject("data");
            if (jsonObject != null) {
                int conllection = jsonObject.optInt("collect_id");
                response.setResultData(conllection);
            }
        }
    }

    /**
     * On success, the result is the data field as a Boolean: false when nothing was deleted.
     */
    private void handleShopCarDelete(JSONObject content, Response response) {
        // optBoolean also yields false when data is missing or cannot be read as a boolean, so a
        // false result alone does not tell those cases apart from a false reply.
        int resultCode = response.getResultCode();
        if (resultCode == 0) {
            boolean f = content.optBoolean("data");
            response.setResultData(f);
        }
    }

    /**
     * Packs cart_id and cart_count from data into a HashMap under those same two string keys. A
     * missing key maps to 0, and an empty or missing data object sets no result.
     */
    private void handleShopAddCar(JSONObject content, Response response) {
        int resultCode = response.getResultCode();
        if (resultCode == 0) {
            JSONObject dataArr = content.optJSONObject("data");
            if (dataArr != null && dataArr.length() > 0) {
                int cart_id = dataArr.optInt("cart_id");
                int cart_count = dataArr.optInt("cart_count");
                HashMap<String, Integer> hashMap = new HashMap<>();
                hashMap.put("cart_id", cart_id);
                hashMap.put("cart_count", cart_count);
                response.setResultData(hashMap);
            }
        }
    }

    /**
     * Maps each cart row to a ProductBean. goods_store_count and spec_store_count are kept as
     * separate fields, and all prices stay strings exactly as sent.
     */
    private void handleShopCarList(JSONObject content, Response response) {
        int resultCode = response.getResultCode();
        if (resultCode == 0) {
            JSONArray dataArr = content.optJSONArray("data");
            if (dataArr != null && dataArr.length() > 0) {
                ArrayList<ProductBean> datas = new ArrayList<>();
                for (int i = 0; i < dataArr.length(); i++) {
                    JSONObject object = dataArr.optJSONObject(i);
                    ProductBean item = new ProductBean();
                    item.cart_id = object.optInt("cart_id");
                    item.goods_id = object.optInt("goods_id");
                    item.goods_num = object.optInt("goods_num");
                    item.sgp_id = object.optInt("sgp_id");
                    item.collect_id = object.optInt("collect_id");
                    item.goods_store_count = object.optInt("goods_store_count");
                    item.spec_store_count = object.optInt("spec_store_count");
                    item.goods_name = object.optString("goods_name");
                    item.subtitle = object.optString("subtitle");
                    item.market_price = object.optString("market_price");
                    item.goods_price = object.optString("goods_price");
                    item.sgp_key = object.optString("sgp_key");
                    item.sgp_name = object.optString("sgp_name");
                    item.bar_code = object.optString("bar_code");
                    item.image = object.optString("image");
                    datas.add(item);
                }
                response.setResultData(datas);
            }
        }
    }

    /**
     * Shared by actions 8009 and 8011, so both replies are read with the same element layout. Each
     * element becomes a BannerInfo with int IDs and type codes and string image and link values.
     */
    private void handleShopBanner(JSONObject content, Response response) {
        int resultCode = response.getResultCode();
        if (resultCode == 0) {
            JSONArray dataArr = content.optJSONArray("data");
            if (dataArr != null && dataArr.length() > 0) {
                ArrayList<BannerInfo> list = new ArrayList<>();
                for (int i = 0; i < dataArr.length(); i++) {
                    JSONObject object = dataArr.optJSONObject(i);
                    BannerInfo bannerInfo = new BannerInfo();
                    bannerInfo.banner_id = object.optInt("banner_id");
                    bannerInfo.banner_type = object.optInt("banner_type");
                    bannerInfo.tag_id = object.optInt("tag_id");
                    bannerInfo.target_type = object.optInt("target_type");
                    bannerInfo.target_id = object.optInt("target_id");
                    bannerInfo.banner_image = object.optString("banner_image");
                    bannerInfo.target_link = object.optString("target_link");
                    list.add(bannerInfo);
                }
                response.setResultData(list);
            }
        }
    }

    /**
     * Keeps only order_id and the amount from data. order_amount is stored in total_fee as a
     * double, so a reply of order_amount 25.5 gives 25.5, and a missing key gives NaN rather than
     * 0.
     */
    private void handleShopConfirmOrder(JSONObject content, Response response) {
        int resultCode = response.getResultCode();
        if (resultCode == 0) {
            JSONObject dataArr = content.optJSONObject("data");
            if (dataArr != null) {
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.order_id = dataArr.optInt("order_id");
                orderInfo.total_fee = dataArr.optDouble("order_amount");
                response.setResultData(orderInfo);
            }
        }
    }

    /**
     * Builds a NewGoodDetailInfo from the data object, with a single nested sgp entry, an image
     * list and share details. Only a null data object is rejected, so an empty one still yields an
     * object filled with defaults.
     */
    private void handleShopGoodsDetail(JSONObject content, Response response) {
        int resultCode = response.getResultCode();
        if (resultCode == 0) {
            JSONObject dataArr = content.optJSONObject("data");
            if (dataArr != null) {
                NewGoodDetailInfo newGoodDetailInfo = new NewGoodDetailInfo();
                newGoodDetailInfo.goods_id = dataArr.optInt("goods_id");
                newGoodDetailInfo.prom_type = dataArr.optInt("prom_type");
                newGoodDetailInfo.sales_count = dataArr.optInt("sales_count");
                newGoodDetailInfo.prom_type = dataArr.optInt("prom_type");
                newGoodDetailInfo.click_count = dataArr.optInt("click_count");
                newGoodDetailInfo.store_count = dataArr.optInt("store_count");
                newGoodDetailInfo.comment_count = dataArr.optInt("comment_count");
                newGoodDetailInfo.seven_return = dataArr.optInt("seven_return");
                newGoodDetailInfo.is_free_shipping = dataArr.optInt("is_free_shipping");
                newGoodDetailInfo.goods_type = dataArr.optInt("goods_type");
                newGoodDetailInfo.spec_type = dataArr.optInt("spec_type");
                newGoodDetailInfo.spec_type = dataArr.optInt("spec_type");
                newGoodDetailInfo.freight_price = dataArr.optInt("freight_price");
                newGoodDetailInfo.cart_count = dataArr.optInt("cart_count");
                newGoodDetailInfo.collect_id = dataArr.optInt("collect_id");
                newGoodDetailInfo.end_time = dataArr.optInt("end_time");
                newGoodDetailInfo.goods_name = dataArr.optString("goods_name");
                newGoodDetailInfo.start_time = dataArr.optString("start_time");
                newGoodDetailInfo.subtitle = dataArr.optString("subtitle");
                newGoodDetailInfo.market_price = dataArr.optString("market_price");
                // shop_price is read from the goods_price key.
                newGoodDetailInfo.shop_price = dataArr.optString("goods_price");
                newGoodDetailInfo.goods_remark = dataArr.optString("goods_remark");
                newGoodDetailInfo.goods_content = dataArr.optString("goods_content");
                newGoodDetailInfo.detail_link = dataArr.optString("detail_link");
                // Created up front, so the image list is empty rather than unassigned when
                // original_img is absent.
                newGoodDetailInfo.original_img = new ArrayList<>();//原图列表
                // The sgp holder is always created, so when sgp_list is missing the caller still
                // gets an object whose fields are simply not assigned here.
                newGoodDetailInfo.sgp_list = new NewGoodDetailInfo.SgpListBean();
                JSONObject jsonObject1 = dataArr.optJSONObject("sgp_list");
                if (jsonObject1 != null) {
                    newGoodDetailInfo.sgp_list.sgp_id = jsonObject1.optInt("sgp_id");
                    newGoodDetailInfo.sgp_list.sgp_key = jsonObject1.optString("sgp_key");
                    newGoodDetailInfo.sgp_list.sgp_name = jsonObject1.optString("sgp_name");
                    newGoodDetailInfo.sgp_list.spec_keys = jsonObject1.optString("spec_keys");
                    newGoodDetailInfo.sgp_list.goods_price = jsonObject1.optString("goods_price");
                    newGoodDetailInfo.sgp_list.bar_code = jsonObject1.optString("bar_code");
                    newGoodDetailInfo.sgp_list.image = jsonObject1.optString("image");
                    newGoodDetailInfo.sgp_list.sales_count = jsonObject1.optInt("sales_count");
                    newGoodDetailInfo.sgp_list.store_count = jsonObject1.optInt("store_count");
                }

                JSONArray arr_img = dataArr.optJSONArray("original_img");
                if (arr_img != null && arr_img.length() > 0) {
                    for (int j = 0; j < arr_img.length(); j++) {
                        // A failing entry is not skipped here, unlike in handleMyCollection:
                        // string stays null and is still added, so the list length matches the
                        // array length.
                        String string = null;
                        try {
                            string = arr_img.getString(j);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        newGoodDetailInfo.original_img.add(string);
                    }
                }
                ShareInfo shareInfo = new ShareInfo();
                JSONObject jsonObject = dataArr.optJSONObject("share_info");
                // A missing share_info is replaced by an empty object, so the four share fields
                // become empty strings and a ShareInfo is always attached.
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }
                shareInfo.imageUrl = jsonObject.optString("image");
                shareInfo.title = jsonObject.optString("title");
                shareInfo.content = jsonObject.optString("detail");
                shareInfo.url = jsonObject.optString("link");
                // style is set to 14 regardless of what the server sends.
                shareInfo.style = 14;
                newGoodDetailInfo.share_info = shareInfo;
                response.setResultData(newGoodDetailInfo);
            }
        }
    }

    /**
     * Builds a two-level category tree. Each top-level element becomes a ShopItemClass, and its
     * subclass array becomes a list of SubclassBean entries with id, name and image.
     */
    private void handleShopGoodsClassList(JSONObject content, Response response) {
        int resultCode = response.getResultCode();
        if (resultCode == 0) {
            JSONArray dataArr = content.optJSONArray("data");
            if (dataArr != null && dataArr.length() > 0) {
                ArrayList<ShopItemClass> datas = new ArrayList<>();
                for (int i = 0; i < dataArr.length(); i++) {
                    JSONObject object = dataArr.optJSONObject(i);
                    ShopItemClass item = new ShopItemClass();
                    item.category_id = object.optInt("category_id");
                    item.name = object.optString("name");
                    item.image = object.optString("image");

                    // Created before the array is checked, so a category with no subclasses has an
                    // empty list rather than an unassigned one.
                    item.subclass = new ArrayList<>();
                    JSONArray subclass = object.optJSONArray("subclass");
                    if (subclass != null && subclass.length() > 0) {
                        for (int b = 0; b < subclass.length(); b++) {
                            JSONObject jsonObject = subclass.optJSONObject(b);
                            ShopItemClass.SubclassBean subclassBean = new ShopItemClass.SubclassBean();
                            subclassBean.id = jsonObject.optInt("id");
                            subclassBean.name = jsonObject.optString("name");
                            subclassBean.image = jsonObject.optString("image");
                            item.subclass.add(subclassBean);
                        }
                    }

                    datas.add(item);
                }
                response.setResultData(datas);
            }
        }
    }

    /**
     * Maps server keys onto differently named ShopGoodsInfo fields: goods_id to item_id,
     * store_count to num, sales_count to basic_sales, prom_type to is_show_sale, goods_name to
     * title, market_price to original_price, goods_price to price and original_img to pic_url.
     */
    private void handleShopGoodsList(JSONObject content, Response response) {
        int resultCode = response.getResultCode();
        if (resultCode == 0) {
            JSONArray dataArr = content.optJSONArray("data");
            if (dataArr != null && dataArr.length() > 0) {
                ArrayList<ShopGoodsInfo> datas = new ArrayList<>();
                for (int i = 0; i < dataArr.length(); i++) {
                    JSONObject object = dataArr.optJSONObject(i);
                    ShopGoodsInfo item = new ShopGoodsInfo();
                    item.item_id = object.optInt("goods_id");
                    item.num = object.optInt("store_count");
                    item.basic_sales = object.optInt("sales_count");
                    item.is_show_sale = object.optInt("prom_type");
                    item.title = object.optString("goods_name");
                    item.original_price = object.optString("market_price");
                    item.price = object.optString("goods_price");
                    item.pic_url = object.optString("original_img");
                    item.start_time = object.optString("start_time");
                    item.end_time = object.optInt("end_time");
                    item.comment_count = object.optInt("comment_count");
                    datas.add(item);
                }
                response.setResultData(datas);
            }
        }
    }

    /**
     * Builds a NewShopOrder from data, with its list of goods lines and an optional delivery
     * address. Only a null data object is rejected.
     */
    private void handleShopConfirmDetail(JSONObject content, Response response) {
        int resultCode = response.getResultCode();
        if (resultCode == 0) {
            JSONObject object = content.optJSONObject("data");
            if (object != null) {
                NewShopOrder item = new NewShopOrder();

                // goods_list is always created, so it is empty rather than unassigned when the
                // reply has no goods.
                item.goods_list = new ArrayList<>();
                JSONArray jsonArray = object.optJSONArray("goods_list");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        NewShopOrder.GoodsListBean bean = new NewShopOrder.GoodsListBean();
                        bean.goods_id = jsonObject.optInt("goods_id");
                        bean.is_free_shipping = jsonObject.optInt("is_free_shipping");//是否包邮
                        bean.seven_return = jsonObject.optInt("seven_return");//是否可7天无理由退货
                        bean.store_count = jsonObject.optInt("store_count");
                        bean.num = jsonObject.optInt("num");//下单数量
                        bean.post_fee = jsonObject.optInt("post_fee");//邮费

                        bean.goods_name = jsonObject.optString("goods_name");//商品名
                        bean.sgp_key = jsonObject.optString("sgp_key");//规格key
                        bean.sgp_name = jsonObject.optString("sgp_name");//规格名称
                        bean.goods_price = jsonObject.optString("goods_price");//商品价格
                        bean.image = jsonObject.optString("image");//商品图片
                        item.goods_list.add(bean);
                    }
                }



                // address_info is assigned only when the reply contains it; otherwise the field
                // keeps whatever value NewShopOrder starts with.
                JSONObject jsonObject = object.optJSONObject("address_info");
                if(jsonObject!=null){
                    item.address_info = new NewShopOrder.AddressInfoBean();
                    item.address_info.address_id = jsonObject.optInt("address_id");
                    item.address_info.country_id = jsonObject.optInt("country_id");
                    item.address_info.province_id = jsonObject.optInt("province_id");
                    item.address_info.city_id = jsonObject.optInt("city_id");
                    item.address_info.district_id = jsonObject.optInt("district_id");
                    item.address_info.zipcode = jsonObject.optInt("zipcode");
                    item.address_info.is_default = jsonObject.optInt("is_default");

                    item.address_info.name = jsonObject.optString("name");
                    item.address_info.mobile = jsonObject.optString("mobile");
                    item.address_info.address = jsonObject.optString("address");
                    item.address_info.province = jsonObject.optString("province");
                    item.address_info.city = jsonObject.optString("city");
                    item.address_info.district = jsonObject.optString("district");
                }
                response.setResultData(item);
            }
        }
    }

}
