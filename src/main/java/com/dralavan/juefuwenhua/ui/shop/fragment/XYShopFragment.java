/*
 * Shows the top-level shop categories in a list and the goods of the selected category beside it.
 * initData requests level-1 categories with parent_id 0 (action 8001). When they arrive, the row
 * given by the activity's "position" extra is marked checked, and an XYShopCateDetailFragment for
 * that category is placed into fl_container. Each row click moves the check mark and divider flags
 * to the clicked row and replaces the detail fragment with a new one for that category. The
 * category id goes under XYShopCateDetailFragment.TAG and the name under "title". Clicks on the
 * search area or the title open XYShopSearchActivity.
 */
package com.dralavan.juefuwenhua.ui.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.logic.ShopIndexProcessor;
import com.dralavan.juefuwenhua.model.ShopItemClass;
import com.dralavan.juefuwenhua.ui.shop.XYShopSearchActivity;
import com.dralavan.juefuwenhua.ui.shop.adapter.NewShopCateAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 *新商城的分类界面
 */
public class XYShopFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView listView;
    private NewShopCateAdapter newShopCateAdapter;

    String mCateId, mCateName;

    private XYShopCateDetailFragment newShopCateFragment;
    private TextView tv_title;
    private LinearLayout ll_search;

    private List<String> list = new ArrayList<>();

    private FragmentManager mFragmentManager;
    private FragmentTransaction transaction;
    List<ShopItemClass> mGoodsClassList = new ArrayList<>();
    /**
     * Static, so the last clicked row is shared by every instance of this class and outlives any
     * one of them; as an int field it starts at 0.
     */
    public static int mPosition; //默认为0


    /**
     * Row selected on first load, taken from the activity's "position" intent extra, with 0 as the
     * default.
     */
    private int currentPositon = 0;


    /**
     * 获得 XYShopFragment
     *
     * @return XYShopFragment
     */
    public static XYShopFragment newInstance(String cateId, String cateName) {
        // Stores the id and name under extra_data1 and extra_data2; initData sends its category
        // request only when arguments exist.
        XYShopFragment f = new XYShopFragment();
        Bundle args = new Bundle();
        args.putString("extra_data1", cateId);
        args.putString("extra_data2", cateName);
        f.setArguments(args);

        return f;
    }

    @Override
    protected void initViews() {
        mView = View.inflate(getActivity(), R.layout.x_fragment_new_shop_cate, null);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        ll_search.setOnClickListener(this);


    }

    @Override
    protected void initEvents() {
        findViewById(R.id.tv_title).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mCateId = getArguments().getString("extra_data1");
            mCateName = getArguments().getString("extra_data2");

            if (getActivity().getIntent() != null) {
                // This value later indexes the returned category list, so it must be below that
                // list's size.
                currentPositon = getActivity().getIntent().getIntExtra("position", 0);
            }


            HashMap<String, String> requestData = new HashMap<>();
            // Requests level 1 categories under parent_id 0, up to 100 on page 1.
            requestData.put("parent_id", "0");
            requestData.put("level", "1");
            requestData.put("page", "1");
            requestData.put("pagecount", "100");
            processNetAction(ShopIndexProcessor.getInstance(), 8001, requestData);//分类列表
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (response.getResultCode() == 0) {
            if (8001 == request.getActionId()) {
                mGoodsClassList = (List<ShopItemClass>) response.getResultData();
                if (mGoodsClassList != null && mGoodsClassList.size() > 0) {
                    // Marks exactly one row as checked: the one at currentPositon.
                    for (int i = 0; i < mGoodsClassList.size(); i++) {
                        if (currentPositon == i) {
                            mGoodsClassList.get(i).setIscheck(true);
                        } else {
                            mGoodsClassList.get(i).setIscheck(false);
                        }
                    }
                    newShopCateAdapter = new NewShopCateAdapter(getActivity(), mGoodsClassList);
                    listView.setAdapter(newShopCateAdapter);
                    // The first detail fragment is created only after the categories arrive,
                    // because its arguments need the selected category's id and name.
                    newShopCateFragment = new XYShopCateDetailFragment();
                    mFragmentManager = getActivity().getSupportFragmentManager();
                    transaction = mFragmentManager.beginTransaction();
                    transaction.replace(R.id.fl_container, newShopCateFragment);
                    Bundle bundle = new Bundle();
                    bundle.putString(XYShopCateDetailFragment.TAG, String.valueOf(mGoodsClassList.get(currentPositon).getCategoryId()));
                    bundle.putString("title", String.valueOf(mGoodsClassList.get(currentPositon).getName()));
                    newShopCateFragment.setArguments(bundle);
                    transaction.commit();
                }
            }
        } else {
            show(response.getResultDesc());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_search:
            case R.id.tv_title:
                Intent intent = new Intent(getActivity(), XYShopSearchActivity.class);
                // Passes the trimmed title text to the search screen under the key search.
                intent.putExtra("search", tv_title.getText().toString().trim());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked index is kept in the static mPosition before the rows are updated.
        mPosition = position;
        if (mGoodsClassList != null && mGoodsClassList.size() > 0) {
            // Rows are visited in order, so row i-1 is first reset to is_show 0 and then set back
            // to 1 when the clicked row i is reached. For a click on row 3, only rows 2 and 3 end
            // with is_show 1; for a click on row 0, only row 0 does.
            for (int i = 0; i < mGoodsClassList.size(); i++) {
                if (mPosition == i) {
                    if (i == 0) {
                        mGoodsClassList.get(i).is_show = 1;//显示上横线
                    } else {
                        mGoodsClassList.get(i).is_show = 1;//显示上横线
                        mGoodsClassList.get(i - 1).is_show = 1;//显示下横线
                    }

                    mGoodsClassList.get(i).setIscheck(true);
                } else {
                    mGoodsClassList.get(i).setIscheck(false);
                    mGoodsClassList.get(i).is_show = 0;
                }
            }
        }
        newShopCateAdapter.notifyDataSetChanged();

        // Only the clicked index matches, so one new detail fragment replaces the one in
        // fl_container, carrying that category's id and name.
        for (int i = 0; i < mGoodsClassList.size(); i++) {
            if (mPosition == i) {
                newShopCateFragment = new XYShopCateDetailFragment();
                mFragmentManager = getActivity().getSupportFragmentManager();
                transaction = mFragmentManager.beginTransaction();
                transaction.replace(R.id.fl_container, newShopCateFragment);
                Bundle bundle = new Bundle();
                bundle.putString(XYShopCateDetailFragment.TAG, String.valueOf(mGoodsClassList.get(mPosition).getCategoryId()));
                bundle.putString("title", String.valueOf(mGoodsClassList.get(mPosition).getName()));
                newShopCateFragment.setArguments(bundle);
                transaction.commit();
            }
        }

    }
}
