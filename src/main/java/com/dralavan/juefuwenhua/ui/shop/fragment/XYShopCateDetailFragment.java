/*
 * Lists the goods of one shop category that can be added to a live room, and adds one when the
 * user confirms. The category id and title come from the arguments set by XYShopFragment, keyed by
 * TAG and "title"; initData sends them as action 12024 for up to 100 goods on page 1.
 * onProcessUiResult shows the returned list or an empty image. After a successful add (action
 * 12025) it marks that row with is_get = 1 and redraws the list.
 */
package com.dralavan.juefuwenhua.ui.shop.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.base.baseAppCallback;
import com.dralavan.juefuwenhua.logic.XYLiveProcessor;
import com.dralavan.juefuwenhua.model.XYLiveNewShopInfo;
import com.dralavan.juefuwenhua.ui.live.adapter.XYLiveShopGoodListAdatper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 *新商城的分类界面
 */
public class XYShopCateDetailFragment extends BaseFragment {
    /**
     * Used as the Bundle key for the category id; XYShopFragment writes the id under this same
     * key.
     */
    public static final String TAG = "MyFragment";
    private PopupWindow popupWindow;
    /**
     * Replaced by the list returned for action 12024; the click handler and the add result both
     * index into whatever list is held at that moment.
     */
    List<XYLiveNewShopInfo> mGoodsClassList = new ArrayList<>();
    private ListView listview;
    private TextView tv_title;
    private String parent_id;
    private String title;
    private XYLiveShopGoodListAdatper adatper;
    private ImageView iv_empty;

    public static boolean is_frist = true;

    @Override
    protected void initViews() {
        // The view is inflated only once, so a later initViews call keeps the existing view and
        // widgets.
        if (mView == null) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.x_fragment_shop_cate, null);

            listview = (ListView) findViewById(R.id.listview);
            tv_title = (TextView) findViewById(R.id.tv_title);
            iv_empty = (ImageView) findViewById(R.id.iv_empty);

        }
    }

    @Override
    protected void initEvents() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                showPopWindow("添加善品",
                        "确定添加" + mGoodsClassList.get(position).goods_name + "吗？"
                        , new baseAppCallback() {
                            @Override
                            public void onError(int code, String error) {

                            }

                            @Override
                            public void onSuccess() {
                                HashMap<String, String> requestData = new HashMap<>();
                                // The clicked row's goods_id is sent, and its position goes along
                                // so the result handler knows which row to mark.
                                requestData.put("goods_id", String.valueOf(mGoodsClassList.get(position).goods_id));
                                requestData.put("position", String.valueOf(position));
                                processNetAction(XYLiveProcessor.getInstance(), 12025, requestData);//添加直播间商品
                            }
                        });
            }
        });
    }

    @Override
    protected void initData() {
        if (getActivity() != null) {
            // Reads the category id under TAG, the key XYShopFragment uses when it builds this
            // fragment's arguments.
            parent_id = getArguments().getString(TAG);
            title = getArguments().getString("title");
            tv_title.setText(title);

            HashMap<String, String> requestDataList = new HashMap<>();
            // No search text is given; only category_id narrows the request, which asks for one
            // page of up to 100 goods.
            requestDataList.put("search", null);
            requestDataList.put("category_id", parent_id);
            requestDataList.put("page", "1");
            requestDataList.put("pagecount", "100");

            processNetAction(XYLiveProcessor.getInstance(), 12024, requestDataList);//可添加直播间商品列表
        }

    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Closes any loading dialog before handling the result, whatever the outcome.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (12024 == request.getActionId()) {
                mGoodsClassList = (List<XYLiveNewShopInfo>) response.getResultData();
                // A non-empty list gets a new adapter and hides the empty image; a null or empty
                // list shows the empty image instead.
                if (mGoodsClassList != null && mGoodsClassList.size() > 0) {
                    adatper = new XYLiveShopGoodListAdatper(getActivity(), mGoodsClassList);
                    listview.setAdapter(adatper);
                    iv_empty.setVisibility(View.GONE);
                } else if (mGoodsClassList != null && mGoodsClassList.size() > 0) {
                    iv_empty.setVisibility(View.GONE);
                } else {
                    iv_empty.setVisibility(View.VISIBLE);
                }
            } else if (12025 == request.getActionId()) {//添加直播间商品
                String position = (String) ((HashMap<String, String>) request.getData()).get("position");
                if (response.getResultData() != null) {
                    HashMap<String, String> resultData = (HashMap<String, String>) response.getResultData();
                    Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_SHORT).show();
                    // The position string from the request picks the row to mark as added; for
                    // example, position "2" sets is_get on the third item, and
                    // notifyDataSetChanged redraws it.
                    mGoodsClassList.get(Integer.valueOf(position)).is_get = 1;
                    adatper.notifyDataSetChanged();
                }

            }


        } else {
            show(response.getResultDesc());
        }
    }

}
