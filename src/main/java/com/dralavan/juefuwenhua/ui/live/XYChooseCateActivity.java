/*
 * Lets the user pick a video category, optionally narrowed by search text, and returns its id and
 * name to the caller. The "kindsof" extra picks the cate_id sent with action 12001 (2 sends 2, 1
 * sends 4, any other value sends no request); on the value 1 path the user first presses one of
 * two group buttons, which sets btn_kind_of and filters replies by top name. Pull-to-refresh,
 * Enter, a button press and a debounced text change all go through onRefresh, which clears the
 * list and asks for page 1, while load-more asks for the next page with the last search text.
 */
package com.dralavan.juefuwenhua.ui.live;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.logic.XYLiveProcessor;
import com.dralavan.juefuwenhua.model.VideoCateInfo;
import com.dralavan.juefuwenhua.ui.live.adapter.XYCateListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYChooseCateActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    private RecyclerView recyclerView;
    private ImageView iv_back;
    private SwipeRefreshLayout refresh;
    private XYCateListAdapter adapter;
    private Button choose_btn_edu, choose_btn_wenhua;
    private EditText et_earch;
    /**
     * Result code given to setResult when a category is picked.
     */
    private final int RESULT_CODE = 4;
    /**
     * Backing list of the adapter; filtered replies are appended here and onRefresh empties it.
     */
    private List<VideoCateInfo> list = new ArrayList<>();
    /**
     * Holds only the latest raw reply before it is filtered into list.
     */
    private List<VideoCateInfo> data = new ArrayList<>();

    private long last_time;
    /**
     * Page number sent with the next request; starts at 1, is raised by load-more and lowered
     * again when a request fails.
     */
    private int mPage = 1;
    /**
     * Search term sent with each request; null until the first onRefresh reads the edit box, and
     * load-more reuses the value from the last refresh.
     */
    private String search = null;
    /**
     * 0 means no group button was pressed, and replies are kept unfiltered.
     */
    private int btn_kind_of = 0; // 1 是文化  2是教育
    private int kindsof;
    /**
     * Time of the newest search-text change, also overwritten when a debounced refresh runs.
     */
    private long lastTime = 0;
    /** The latest 12001 request; a reply to an earlier one is dropped, as the list was cleared for this one. */
    private Request mCateRequest;
    /**
     * Debounces typing: each text change stamps lastTime and posts message 1 to arrive 550 ms
     * later, and a message only refreshes when more than 500 ms have passed since the newest
     * stamp. For example, edits at 0 ms and 300 ms post messages for 550 and 850 ms; at 550 the
     * gap is 250 ms and nothing happens, at 850 the gap is 550 ms and one refresh runs.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 间隔时间过长，搜索文本改变
                    // 当前系统时间
                    long curTime = System.currentTimeMillis();
                    // 上次保存的时间和这次之间的时间差超过500毫秒
                    if (curTime - lastTime > 500) {
                        // 保存这次时间，交给onRefresh处理
                        onRefresh();
                        lastTime = curTime;
                    }
                    break;
            }
        }

        ;
    };

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_choose_troupe);
        // 0 when the extra is missing, in which case initData, onRefresh and load-more send no
        // request.
        kindsof = getIntent().getIntExtra("kindsof", 0);

        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        choose_btn_edu = (Button) findViewById(R.id.choose_btn_edu);
        choose_btn_wenhua = (Button) findViewById(R.id.choose_btn_wenhua);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_earch = (EditText) findViewById(R.id.et_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new XYCateListAdapter(R.layout.item_troupe, list);
        recyclerView.setAdapter(adapter);

        // 刷新请求
        refresh.setOnRefreshListener(this);
        // 点击加载更多
        adapter.setOnLoadMoreListener(this);
        choose_btn_edu.setOnClickListener(this);
        choose_btn_wenhua.setOnClickListener(this);

        // For kindsof 2 the group buttons are skipped and the list shows at once, so btn_kind_of
        // stays 0 and replies are not filtered by top name.
        if (kindsof == 2) {
            choose_btn_wenhua.setVisibility(View.GONE);
            choose_btn_edu.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void initEvents() {
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks only the tapped row as checked and notifies the adapter before the result
                // is set and the screen closes.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).is_check = 1;
                    } else {
                        list.get(i).is_check = 0;
                    }
                }
                adapter.notifyDataSetChanged();

                Intent intent = new Intent();
                int troupe_id = list.get(position).getCate_id();
                String troupe_name = list.get(position).getCate_name();
                // The id is sent as a string under "troupe_id", so the caller must read it with
                // getStringExtra.
                intent.putExtra("troupe_id", String.valueOf(troupe_id));
                intent.putExtra("troupe_name", troupe_name);
                setResult(RESULT_CODE, intent);
                finish();
            }
        });

        et_earch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    onRefresh();
                }
                // Returning false lets the edit box still handle the key itself.
                return false;
            }
        });

        et_earch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                lastTime = System.currentTimeMillis(); // 保存本次改变时间
                handler.sendEmptyMessageDelayed(1, 550); // 550毫秒后触发事件
            }
        });
    }

    @Override
    protected void initData() {
        last_time = System.currentTimeMillis();
        HashMap<String, String> requestData = new HashMap<>();
        if (kindsof == 2) {
            // search is still null on this first request, as only onRefresh reads the edit box.
            requestData.put("search", search);
            requestData.put("page", String.valueOf(mPage));
            requestData.put("pagecount", String.valueOf(20));
            requestData.put("cate_id", String.valueOf(2));
            mCateRequest = processNetAction(XYLiveProcessor.getInstance(), 12001, requestData);
        } else if (kindsof == 1) {
            requestData.put("search", search);
            requestData.put("page", String.valueOf(mPage));
            requestData.put("pagecount", String.valueOf(20));
            requestData.put("cate_id", String.valueOf(4));
            mCateRequest = processNetAction(XYLiveProcessor.getInstance(), 12001, requestData);
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        // This check runs before the result code is read, so a stale failure neither shows its
        // message nor lowers mPage.
        if (12001 == request.getActionId() && request != mCateRequest) {
            return;
        }
        if (response.getResultCode() == 0) {
            if (12001 == request.getActionId()) {
                if (12001 == request.getActionId()) {
                    data = (List<VideoCateInfo>) response.getResultData();
                    if (data != null && !data.isEmpty()) {
                        for (int i = 0; i < data.size(); i++) {
                            // Items with a cate_id of 0 or less are never listed.
                            if (data.get(i).getCate_id() > 0) {
                                // btn_kind_of 2, set by the edu button, keeps only items whose top
                                // name is one of the two names below; 1, set by the wenhua button,
                                // keeps the other pair; 0 keeps every item.
                                if (btn_kind_of == 2) {
                                    if (data.get(i).getTopname().equals("家长") || data.get(i).getTopname().equals("学生")) {
                                        list.add(data.get(i));
                                    }
                                } else if (btn_kind_of == 1) {
                                    if (data.get(i).getTopname().equals("文化") || data.get(i).getTopname().equals("其他")) {
                                        list.add(data.get(i));
                                    }
                                } else {
                                    list.add(data.get(i));
                                }

                            }
                        }
                        adapter.loadMoreComplete();
                        refresh.setRefreshing(false);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.loadMoreComplete();
                        refresh.setRefreshing(false);
                        adapter.loadMoreEnd();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    adapter.loadMoreComplete();
                    adapter.notifyDataSetChanged();
                }
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            refresh.setRefreshing(false);
            adapter.loadMoreFail();
            // Rolling the page back makes the next load-more ask for the same page again: a failed
            // page 3 leaves mPage at 2, and the retry requests 3. Page 1 is never lowered.
            if (mPage > 1) {
                mPage--;
            }
            show(response.getResultDesc());
        }
    }

    @Override
    public void onRefresh() {
        // The list is emptied now, but the adapter is notified only when the reply comes back.
        list.clear();
        mPage = 1;
        last_time = System.currentTimeMillis();
        // The trimmed text becomes the search term for this request and for later load-more
        // requests.
        search = et_earch.getText().toString().trim();
        HashMap<String, String> requestData = new HashMap<>();
        if (kindsof == 2) {
            requestData.put("search", search);
            requestData.put("page", String.valueOf(mPage));
            requestData.put("pagecount", String.valueOf(20));
            requestData.put("cate_id", String.valueOf(2));
            mCateRequest = processNetAction(XYLiveProcessor.getInstance(), 12001, requestData);
        } else if (kindsof == 1) {
            requestData.put("search", search);
            requestData.put("page", String.valueOf(mPage));
            requestData.put("pagecount", String.valueOf(20));
            requestData.put("cate_id", String.valueOf(4));
            mCateRequest = processNetAction(XYLiveProcessor.getInstance(), 12001, requestData);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request and rolled back in onProcessUiResult if the request fails.
        mPage++;
        HashMap<String, String> requestData = new HashMap<>();
        if (kindsof == 2) {
            requestData.put("search", search);
            requestData.put("page", String.valueOf(mPage));
            requestData.put("pagecount", String.valueOf(20));
            requestData.put("cate_id", String.valueOf(2));
            mCateRequest = processNetAction(XYLiveProcessor.getInstance(), 12001, requestData);
        } else if (kindsof == 1) {
            requestData.put("search", search);
            requestData.put("page", String.valueOf(mPage));
            requestData.put("pagecount", String.valueOf(20));
            requestData.put("cate_id", String.valueOf(4));
            mCateRequest = processNetAction(XYLiveProcessor.getInstance(), 12001, requestData);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_btn_edu:// 教育
                choose_btn_wenhua.setVisibility(View.GONE);
                choose_btn_edu.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // 点击按钮从新获取一次数据
                btn_kind_of = 2;
                onRefresh();
                break;
            case R.id.choose_btn_wenhua:// 文化
                choose_btn_wenhua.setVisibility(View.GONE);
                choose_btn_edu.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // 点击按钮从新获取一次数据
                btn_kind_of = 1;
                onRefresh();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Drops any queued debounce message so it cannot call onRefresh after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
