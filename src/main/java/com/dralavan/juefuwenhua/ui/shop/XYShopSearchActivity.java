/*
 * Shows a list of goods that can be searched, and lets the user add one after confirming. On
 * start, initData sends action 12024 with an empty search. Pressing Enter in the search field
 * hides the keyboard, clears the list and sends 12024 with the trimmed text. onProcessUiResult
 * drops any 12024 reply whose request "search" differs from the current search value, so only the
 * latest query fills the list. Tapping a row asks for confirmation and sends 12025. On a non-null
 * result, every row with that goods_id gets is_get = 1. The adapter holds the same list object, so
 * every change goes through list and is followed by notifyDataSetChanged.
 */
package com.dralavan.juefuwenhua.ui.shop;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.base.baseAppCallback;
import com.dralavan.juefuwenhua.logic.XYLiveProcessor;
import com.dralavan.juefuwenhua.model.XYLiveNewShopInfo;
import com.dralavan.juefuwenhua.ui.headline.adapter.XYSearchGoodListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYShopSearchActivity extends BaseActivity {
    private TextView tv_search;
    private EditText et_search;
    private RecyclerView recyclerView;
    /**
     * Latest query text; each 12024 reply is checked against it so that replies for older queries
     * are thrown away.
     */
    private String search;
    private XYSearchGoodListAdapter adapter;
    /**
     * The adapter was built over this exact object, so it must be changed in place (clear/addAll)
     * and never reassigned, or the screen would keep showing the old list.
     */
    private List<XYLiveNewShopInfo> list = new ArrayList<>();
    /**
     * Holds the raw result of the most recent accepted 12024 reply; it is replaced on each one and
     * copied into list.
     */
    private List<XYLiveNewShopInfo> datas = new ArrayList<>();
    private int mPage = 1;
    private int mPagecount = 5;
    private int order_status = -1;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyshop_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        et_search = (EditText) findViewById(R.id.et_search);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new XYSearchGoodListAdapter(R.layout.x_item_myshop,
                list);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        tv_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This view closes the screen instead of searching; searching is started only by
                // the Enter key handler in initEvents.
                XYShopSearchActivity.this.finish();

            }
        });

    }

    @Override
    protected void initEvents() {
        et_search.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 监听回车键作为搜索键
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(XYShopSearchActivity.this.getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // Rows are cleared before the request, so results from the previous query
                    // disappear while the new one is loading.
                    list.clear();
                    adapter.notifyDataSetChanged();
                    search = et_search.getText().toString().trim();
                    HashMap<String, String> requestData = new HashMap<>();
                    // The text stored here is what the reply check compares against search; for
                    // example, typing " tea " sends "tea" and sets search to "tea".
                    requestData.put("search", search);
                    requestData.put("page", "1");
                    requestData.put("pagecount", "100");
                    XYShopSearchActivity.this.processNetAction(XYLiveProcessor.getInstance(),
                            12024, requestData);
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it as well.
                return false;
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, final int position) {

                // position indexes list, so the confirmation names the goods_name of the tapped
                // row.
                showPopWindow("添加善品",
                        "确定添加" + list.get(position).goods_name + "吗？",
                        new baseAppCallback() {
                            @Override
                            public void onSuccess() {
                                HashMap<String, String> requestData = new HashMap<>();
                                requestData.put("goods_id", String.valueOf(list.get(position).goods_id));
                                // position travels with the request, but the reply handler finds
                                // rows by goods_id, so every row sharing that id is updated.
                                requestData.put("position", String.valueOf(position));
                                XYShopSearchActivity.this.processNetAction(XYLiveProcessor.getInstance(),
                                        12025, requestData);
                            }

                            @Override
                            public void onError(int posion, String error) {


                            }
                        });

            }
        });
    }


    @Override
    protected void initData() {
        // Starting with an empty search lets the first reply pass the staleness check, because
        // String.valueOf("") equals the "" stored in the request.
        search = "";
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("search", "");
        requestData.put("page", "1");
        requestData.put("pagecount", "100");
        processNetAction(XYLiveProcessor.getInstance(),
                12024, requestData);


    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // The loading dialog is dismissed for every reply, whether it succeeded or failed.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (12024 == request.getActionId()) {
                // Example: if the user searches "a" and then "ab" before the first reply arrives,
                // the reply carries search "a", which differs from "ab", so it is ignored.
                if (!String.valueOf(search).equals(((HashMap) request.getData()).get("search"))) {
                    return;
                }
                list.clear();
                adapter.notifyDataSetChanged();
                // A null or empty result leaves the list cleared, showing no rows.
                datas = (List<XYLiveNewShopInfo>) response.getResultData();
                if (datas != null && datas.size() > 0) {

                    list.addAll(datas);
                    adapter.notifyDataSetChanged();

                }

            } else if (12025 == request.getActionId()) {
                String position = (String) ( (HashMap) request.getData()).get("position");
                if (response.getResultData() != null) {

                   HashMap hashMap=(HashMap)response.getResultData();
                    Toast.makeText(this,"添加成功",Toast.LENGTH_SHORT).show();

                    // goods_id was put into the request as a String, so each row's numeric id is
                    // turned into a String before comparing.
                    Object goodsId = ((HashMap) request.getData()).get("goods_id");
                    for (XYLiveNewShopInfo info : list) {
                        if (String.valueOf(info.goods_id).equals(goodsId)) {
                            info.is_get = 1;
                        }
                    }

                    adapter.notifyDataSetChanged();

                }

            }

        } else {
            // Any non-zero result code only shows the server's description; the list is left as it
            // was.
            show(response.getResultDesc());
        }
    }

}
