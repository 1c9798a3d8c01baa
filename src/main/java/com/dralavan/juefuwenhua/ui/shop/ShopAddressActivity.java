/*
 * Shows the user's saved shop addresses in a paged, pull-to-refresh list where an entry can be
 * picked, edited, added or sent as action 6005. Pages are fetched with action 6001 and appended in
 * onProcessUiResult, which also marks the entry whose id matches the address_id extra as selected.
 * onRefresh resets to page 1 and empties the list before fetching. A successful 6005 reply and a
 * RESULT_OK return from ShopAddressEditActivity both go through onRefresh. When started with tag
 * 1, tapping an entry posts it on the default EventBus and closes the screen.
 */
package com.dralavan.juefuwenhua.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.logic.ShopMyProcessor;
import com.dralavan.juefuwenhua.model.ShopAddressInfo;
import com.dralavan.juefuwenhua.ui.shop.adapter.ShopAddressAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopAddressActivity extends BaseActivity implements View.OnClickListener ,BaseQuickAdapter.RequestLoadMoreListener ,SwipeRefreshLayout.OnRefreshListener {
    RecyclerView recyclerView;
    List<ShopAddressInfo> list;
    ShopAddressAdapter shopAddressAdapter;
    LinearLayout ll;
    SwipeRefreshLayout swipeRefreshLayout;
    View notLoadingView;
    /**
     * Id of the entry to show as selected after each page loads; 0 when the address_id extra is
     * absent.
     */
    int mAddress_id;

    private long lastTime = 0;
    /**
     * mPage is the 1-based page last requested; mPageCount is the page size sent with every 6001
     * request.
     */
    private int mPage = 1;
    private int mPageCount = 6;
    private TextView tv_add;
    private ImageView iv;
    /**
     * Set from the tag extra (default 0); only 1 turns an entry tap into a pick that returns the
     * entry and closes.
     */
    private int tag=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_shop_address);
        if (getIntent()!=null) {
            tag = getIntent().getIntExtra("tag", 0);
        }
        recyclerView = (RecyclerView) findViewById(R.id.ship_address_recycleview);
        tv_add = (TextView)findViewById(R.id.tv_add);
        iv = (ImageView) findViewById(R.id.no_date);
        ll = (LinearLayout)findViewById(R.id.ll);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.sv_switch);
        list = new ArrayList<>();
        mAddress_id = getIntent().getIntExtra("address_id",0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        shopAddressAdapter=new ShopAddressAdapter(R.layout.item_ship_address,list);
        shopAddressAdapter.openLoadAnimation();
        recyclerView.setAdapter(shopAddressAdapter);
        // Registering with the RecyclerView lets the adapter call onLoadMoreRequested when the
        // user scrolls to the end of the list.
        shopAddressAdapter.setOnLoadMoreListener(this, recyclerView);

        findViewById(R.id.iv_back).setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        tv_add.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
        shopAddressAdapter.setOnItemChooseListener(new ShopAddressAdapter.OnItemChooseListener() {
            @Override
            public void onItemChoose(View v, int position) {
                // Taps less than 500 ms after the last accepted one are ignored: with one accepted
                // at 1000 ms, a tap at 1300 ms does nothing and a tap at 1500 ms sends. lastTime
                // only moves when a request is actually sent.
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastTime >= 500) {
                    if (list.isEmpty() == true) {
                        return;
                    }
                    lastTime = System.currentTimeMillis();
                    createLoadingDialog(ShopAddressActivity.this, false, "正在设置默认地址...");
                    showLoadingDialog();
                    HashMap<String, String> requestData = new HashMap<>();
                    lastposition = position;
                    // position indexes list directly, so list and adapter must hold the same
                    // entries in the same order.
                    requestData.put("address_id", Integer.toString(list.get(position).getAddress_id()));
                    processNetAction(ShopMyProcessor.getInstance(), 6005, requestData);
                }
            }
        });
        shopAddressAdapter.setOnItemEditListener(new ShopAddressAdapter.OnItemEditListener() {
            @Override
            public void onItemEdit(View v, int position) {
                if (list.isEmpty() == true) {
                    return;
                }
                ShopAddressInfo info = list.get(position);
                Intent in = new Intent(ShopAddressActivity.this, ShopAddressEditActivity.class);
                in.putExtra("type",1);
                in.putExtra("extra_data1",info);
                // Request code 1000 is shared with the add button; onActivityResult checks only
                // the result code, so both paths refresh the same way.
                startActivityForResult(in,1000);
            }
        });

        //选择地址
        shopAddressAdapter.setOnItemCListener(new ShopAddressAdapter.OnItemCListener() {
            @Override
            public void onItemC(View v, int position) {
                // Marks only the tapped entry as selected, notifies the adapter, then hands the
                // entry to EventBus subscribers before finishing.
                if (1==tag){
                    for (int i = 0; i <list.size() ; i++) {

                            if (i == position) {
                                list.get(position).setSelect(true);
                            } else {
                                list.get(i).setSelect(false);
                            }

                        }
                        shopAddressAdapter.notifyDataSetChanged();
                        ShopAddressInfo shopAddressInfo = list.get(position);
                        EventBus.getDefault().post(shopAddressInfo);
                        finish();
                    }
                }
        });
    }

    @Override
    protected void initData() {
        // Loads the first page; later pages come from onLoadMoreRequested.
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("page", Integer.toString(mPage));
        requestData.put("pagecount",Integer.toString(mPageCount));
        processNetAction(ShopMyProcessor.getInstance(), 6001, requestData);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Runs for every reply, including 6001 replies where no loading dialog was shown.
        dismissLoadingDialog();

        if (response.getResultCode() == 0) {

            if (6001 == request.getActionId()) {
                // A null result is treated as the end of the data: loadMoreEnd stops further
                // load-more calls, and the empty-state image shows only if no entry has been
                // loaded at all.
                if (response.getResultData()==null) {
                   shopAddressAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    shopAddressAdapter.loadMoreEnd();
                    if (list!=null && list.size()>0){
                        iv.setVisibility( View.GONE);
                    }else {
                        iv.setVisibility(View.VISIBLE);
                    }
            }else{
                List<ShopAddressInfo> tmp = (List<ShopAddressInfo>) response.getResultData();
                // Appends to what is already shown, so a first page only replaces old entries
                // because onRefresh cleared them.
                list.addAll(tmp);
                // Re-marks every loaded entry, older pages included, so exactly the entries with
                // id mAddress_id are selected.
                for (int i = 0; i<list.size();i++){
                    if (list.get(i).getAddress_id()!=mAddress_id){
                        list.get(i).setSelect(false);
                    }else {
                        list.get(i).setSelect(true);
                    }
                }
                shopAddressAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                shopAddressAdapter.loadMoreComplete();
            }
        } else if (6005 == request.getActionId()) {
                // A successful 6005 reply reloads from page 1 so the list reflects the server's
                // new state.
                onRefresh();
            }
        } else {
            show(response.getResultDesc());
            if (6001 == request.getActionId()) {
                swipeRefreshLayout.setRefreshing(false);
                // Rolls back the page that failed: if page 3 fails, mPage returns to 2 and the
                // next load-more asks for 3 again. A failed page 1 keeps mPage at 1.
                if (mPage > 1) {
                    mPage--;
                    shopAddressAdapter.loadMoreFail();
                }
            }
        }
    }

    int lastposition;
    @Override
    public void onClick(View v) {
        Intent in;
        switch (v.getId()){
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_add:
                in=new Intent(ShopAddressActivity.this,ShopAddressEditActivity.class);
                in.putExtra("type",2);
                startActivityForResult(in,1000);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, which ShopAddressEditActivity sets after a successful save.
        if (resultCode==-1)
        {
            onRefresh();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request; the failure branch of onProcessUiResult undoes
        // this.
        mPage++;
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("page", Integer.toString(mPage));
        requestData.put("pagecount",Integer.toString(mPageCount));
        processNetAction(ShopMyProcessor.getInstance(), 6001, requestData);
    }


    @Override
    public void onRefresh() {
        // The page resets to 1 and the list is emptied before the request, so the first page
        // replaces the old entries instead of being appended after them. Every caller (the swipe,
        // the 6005 reply, onActivityResult) is on the main thread, where the list is shown, and
        // the adapter is told of the emptied list.
        mPage = 1;
        list.clear();
        shopAddressAdapter.notifyDataSetChanged();
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("page", Integer.toString(mPage));
        requestData.put("pagecount",Integer.toString(mPageCount));
        processNetAction(ShopMyProcessor.getInstance(), 6001, requestData);
    }
}
