/*
 * Shows the second-level categories under one parent in a ListView. initData reads the parent id
 * from the arguments under the key held in TAG and requests page 1 with up to 100 entries through
 * action 8001. onProcessUiResult builds a new adapter from the returned list, or shows the
 * response description when the request fails.
 */
package com.dralavan.juefuwenhua.ui.shop.fragment;

import android.view.LayoutInflater;
import android.widget.ListView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.logic.ShopIndexProcessor;
import com.dralavan.juefuwenhua.model.ShopItemClass;
import com.dralavan.juefuwenhua.ui.shop.adapter.NewShopCateDetailAdatper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewShopCateFragment extends BaseFragment {
    public static final String TAG = "MyFragment";


    List<ShopItemClass> mGoodsClassList = new ArrayList<ShopItemClass>();
    private NewShopCateDetailAdatper newShopCateDetailAdatper;
    private ListView listview;
    public static boolean is_frist = true;
    private String parent_id;


    @Override
    protected void initViews() {
        // Inflates only while mView is still null, so later calls reuse the existing view and
        // listview instead of inflating again.
        if (mView == null) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_shop_cate, null);
            listview = (ListView) findViewById(R.id.listview);
        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        // The request is skipped while the fragment has no activity; the arguments bundle must be
        // present, because getString is called on it directly.
        if (getActivity() == null) {
            return;
        }
        parent_id = getArguments().getString(TAG);

        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("parent_id", parent_id);
        requestData.put("level", "2");
        requestData.put("page", "1");
        requestData.put("pagecount", "100");

        processNetAction(ShopIndexProcessor.getInstance(), 8001, requestData);
    }


    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // The loading dialog is dismissed for every result, whether it succeeded or failed.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (8001 == request.getActionId()) {
                // The field takes the returned list as it is; a null or empty result returns early
                // and leaves the list view's current adapter untouched.
                mGoodsClassList = (List<ShopItemClass>) response.getResultData();
                if (mGoodsClassList == null || mGoodsClassList.size() <= 0) {
                    return;
                }
                newShopCateDetailAdatper = new NewShopCateDetailAdatper(getActivity(), mGoodsClassList);
                listview.setAdapter(newShopCateDetailAdatper);

            }

        } else {

            // Any non-zero result code, for any action, shows the response description.
            show(response.getResultDesc());
        }
    }


}
