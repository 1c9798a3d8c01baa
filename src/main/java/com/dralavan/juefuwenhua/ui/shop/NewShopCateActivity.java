/*
 * Shows a list of shop categories fetched with action 8001 and, beside it, a NewShopCateFragment
 * for the selected category. initData opens a loading dialog and sends the request.
 * onProcessUiResult checks the row at the intent's "position" extra, binds the adapter and puts
 * that category's fragment into fl_container. Each row tap rewrites the check and is_show flags on
 * the shared mGoodsClassList, refreshes the adapter and swaps in a new fragment for the tapped
 * category. The header buttons close the screen, open search, or open the cart for a logged-in
 * user.
 */
package com.dralavan.juefuwenhua.ui.shop;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.logic.ShopIndexProcessor;
import com.dralavan.juefuwenhua.model.ShopItemClass;
import com.dralavan.juefuwenhua.ui.shop.adapter.NewShopCateAdapter;
import com.dralavan.juefuwenhua.ui.shop.fragment.NewShopCateFragment;
import com.dralavan.juefuwenhua.utils.JumpActivityUtil;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品
 */

public class NewShopCateActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener{
    private ListView listView;
    private ImageView iv_back;
    private ImageView iv_cart;
    private List<String> list = new ArrayList<>();
    private NewShopCateAdapter newShopCateAdapter;
    private FragmentManager mFragmentManager;
    private FragmentTransaction transaction;
    private NewShopCateFragment newShopCateFragment;
    List<ShopItemClass> mGoodsClassList = new ArrayList<>();
    /**
     * Row index of the last tap; being static, it belongs to the class rather than to one activity
     * instance.
     */
    public static int mPosition;
    private LinearLayout ll_search;
    /**
     * Index of the row to preselect, read from the "position" extra in initData and 0 by default;
     * it also picks the category whose fragment is shown first.
     */
    private int currentPositon = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_shop_cate);
        ll_search = (LinearLayout)findViewById(R.id.ll_search);
        listView = (ListView)findViewById(R.id.listview);
        iv_back = (ImageView)findViewById(R.id.iv_back);
        iv_cart = (ImageView)findViewById(R.id.iv_cart);
        for (int i = 0; i < 13; i++) {
            list.add("第"+i+"行");
        }

       listView.setOnItemClickListener(this);
       iv_back.setOnClickListener(this);
       iv_cart.setOnClickListener(this);
       ll_search.setOnClickListener(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        // The dialog opened here is closed in onProcessUiResult on success and on failure alike.
        createLoadingDialog(this, false, R.string.loading);
        showLoadingDialog();
        if (getIntent() != null) {
            currentPositon = getIntent().getIntExtra("position",0);
        }

        HashMap<String, String> requestData = new HashMap<>();
        // Asks for page 1 with up to 100 entries for parent_id 0 at level 1, so the list arrives
        // in one response with no paging.
        requestData.put("parent_id", "0");
        requestData.put("level", "1");
        requestData.put("page", "1");
        requestData.put("pagecount", "100");
        processNetAction(ShopIndexProcessor.getInstance(), 8001, requestData);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (8001 == request.getActionId()) {
                mGoodsClassList = (List<ShopItemClass>) response.getResultData();

                if (mGoodsClassList != null && mGoodsClassList.size() > 0) {

                     // Only the row at currentPositon ends up checked; every other row is cleared
                     // so flags from the reply do not carry over.
                     for (int i=0;i<mGoodsClassList.size();i++){
                         if(currentPositon == i){
                             mGoodsClassList.get(i).setIscheck(true);
                         }else{
                             mGoodsClassList.get(i).setIscheck(false);
                         }
                     }
                    newShopCateAdapter = new NewShopCateAdapter(this, mGoodsClassList);
                    listView.setAdapter(newShopCateAdapter);

                    newShopCateFragment = new NewShopCateFragment();
                    mFragmentManager = getSupportFragmentManager();
                    transaction = mFragmentManager.beginTransaction();
                    transaction.replace(R.id.fl_container, newShopCateFragment);
                    Bundle bundle = new Bundle();
                    // The fragment gets the chosen category as its category id in string form
                    // under "MyFragment"; arguments are set before commit so they exist when the
                    // fragment is created.
                    bundle.putString("MyFragment", String.valueOf(mGoodsClassList.get(currentPositon).getCategoryId()));
                    newShopCateFragment.setArguments(bundle);
                    transaction.commit();

                }
            }
        } else {
            show(response.getResultDesc());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mPosition = position;
        if (mGoodsClassList != null && mGoodsClassList.size() > 0) {
            // Row i-1 is set when the loop reaches the tapped row, after its own pass already
            // reset it to 0, so this loop order is what keeps it set. Example: a tap on row 2
            // leaves is_show at 1 on rows 1 and 2 and 0 elsewhere, with only row 2 checked; a tap
            // on row 0 sets is_show on row 0 alone.
            for(int i=0;i<mGoodsClassList.size();i++){
                if(mPosition == i){
                    if(i == 0){
                        mGoodsClassList.get(i).is_show =1;
                    }else{
                        mGoodsClassList.get(i).is_show = 1;
                        mGoodsClassList.get(i-1).is_show = 1;
                    }

                    mGoodsClassList.get(i).setIscheck(true);
                }else{
                    mGoodsClassList.get(i).setIscheck(false);
                    mGoodsClassList.get(i).is_show = 0;

                }
            }
        }
        newShopCateAdapter.notifyDataSetChanged();

        // Only the pass whose index equals the tapped position acts, so one new fragment replaces
        // the old one, or none if the position lies outside the list.
        for(int i=0;i<mGoodsClassList.size();i++){
            if(mPosition == i){
                newShopCateFragment = new NewShopCateFragment();
                mFragmentManager = getSupportFragmentManager();
                transaction = mFragmentManager.beginTransaction();
                transaction.replace(R.id.fl_container, newShopCateFragment);
                Bundle bundle = new Bundle();
                bundle.putString("MyFragment", String.valueOf(mGoodsClassList.get(mPosition).getCategoryId()));
                newShopCateFragment.setArguments(bundle);
                transaction.commit();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_search:
                startActivity(NewShopSearchActivity.class);
                break;
            case R.id.iv_cart:
                // Users who are not logged in go to the login screen instead of the cart.
                if(Utils.isLogIn()){
                    startActivity(NewShopCartActivity.class);
                }else{
                    JumpActivityUtil.goIntoLogInActivity(this);
                }

                break;

        }

    }

}
