/*
 * Shows one category's live rooms, paged 20 at a time through action 12002, beneath a header
 * holding an advert pager and a vertical reservation strip. A second copy of both sits in the main
 * layout and appears only while the list is empty. initData sends the advert request (3006), the
 * first list page and, for category 0 only, the reservation request (12003), and onProcessUiResult
 * handles each reply by its action id. Tapping a room or an advert sends 4005, and a successful
 * reply opens TCLivePlayerActivity with the returned LiveRoomInfo. Tapping a reservation sends
 * 12005, whose reply adds the returned push tag to JPush; mPage is shared by refresh, load-more
 * and the reservation request.
 */
package com.dralavan.juefuwenhua.ui.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.common.view.LivePagerAdvertLayout;
import com.dralavan.juefuwenhua.logic.FollowProcessor;
import com.dralavan.juefuwenhua.logic.HomeProcessor;
import com.dralavan.juefuwenhua.logic.XYLiveProcessor;
import com.dralavan.juefuwenhua.model.LiveRoomInfo;
import com.dralavan.juefuwenhua.model.XYAutoScrollViewInfo;
import com.dralavan.juefuwenhua.model.XYLivelistInfo;
import com.dralavan.juefuwenhua.ui.live.TCLivePlayerActivity;
import com.dralavan.juefuwenhua.ui.live.XYOrderListActivity;
import com.dralavan.juefuwenhua.ui.live.adapter.XYLiveListAdapter;
import com.dralavan.juefuwenhua.ui.user.XYPersonInformationActivity;
import com.dralavan.juefuwenhua.utils.Utils;
import com.dralavan.juefuwenhua.view.VerticalAutoScrollView;
import com.raltero.view.advert.AdvertInfo;
import com.raltero.view.advert.OnAdvertClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class XYLiveListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    String mCateId;
    String mCateName;
    /**
     * Backing rows for xyLiveListAdapter; the click handlers index into it directly by position.
     */
    private List<XYLivelistInfo> videolist = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private XYLiveListAdapter xyLiveListAdapter;
    /**
     * Current page of the live list, 1-based; it is also sent as the page of the reservation
     * request.
     */
    private int mPage = 1;
    public static int sequence = 1;
    private int mPagecount = 5;
    private int order_status = -1;
    private int mCannalPosition = -1;
    private ImageView iv_empty;
    /**
     * Inflated separately and added to the adapter as a header, so its adverts and reservations
     * scroll together with the rooms.
     */
    private View headview;
    private LivePagerAdvertLayout mMyAdvertLayout;
    private VerticalAutoScrollView mAutoScrollView;
    /**
     * These two sit in the fragment's own layout rather than in the header, and act as a fallback
     * shown only when videolist is empty.
     */
    private VerticalAutoScrollView mLiveAutoScrollView;
    private LivePagerAdvertLayout mLiveMyAdvertLayout;
    private LiveRoomInfo mLiveRoomInfo;

    public XYLiveListFragment() {
    }

    public static XYLiveListFragment newInstance(String id, String name) {
        XYLiveListFragment fragment = new XYLiveListFragment();
        Bundle data = new Bundle();
        data.putString("extra_data1", id);
        data.putString("extra_data2", name);
        fragment.setArguments(data);

        return fragment;
    }

    @Override
    protected void initViews() {
        mView = View.inflate(getActivity(), R.layout.fragment_live_list, null);
        headview = View.inflate(getActivity(), R.layout.headview_livef, null);
        // Header children are looked up on headview because the header is not part of mView.
        mMyAdvertLayout = (LivePagerAdvertLayout) headview.findViewById(R.id.advertLayout);
        mAutoScrollView = (VerticalAutoScrollView) headview.findViewById(R.id.top_autoscrllo);
        mLiveMyAdvertLayout = (LivePagerAdvertLayout) findViewById(R.id.mLiveMyAdvertLayout);
        mLiveAutoScrollView = (VerticalAutoScrollView) findViewById(R.id.mLiveAutoScrollView);

        mMyAdvertLayout.setDefaultImgToViewPager(Utils.getDrawable(), getResources().getDimensionPixelSize(R.dimen.x230));
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        xyLiveListAdapter = new XYLiveListAdapter(R.layout.item_livelist, videolist);
        xyLiveListAdapter.openLoadAnimation();

        // The header is added before the adapter is attached to the RecyclerView.
        xyLiveListAdapter.addHeaderView(headview);
        recyclerView.setAdapter(xyLiveListAdapter);
        xyLiveListAdapter.setOnLoadMoreListener(this, recyclerView);
        xyLiveListAdapter.setEmptyView(R.layout.empty_view);


    }


    @Override
    protected void initEvents() {
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The dialog is closed when the 4005 reply arrives, in the success and the failure
                // branch alike.
                XYLiveListFragment.this.createLoadingDialog(XYLiveListFragment.this.getContext(), false, "正在进入直播间！");
                showLoadingDialog();
                HashMap<String, String> requestData = new HashMap<>();
                // position is used as an index into videolist directly.
                requestData.put("live_id", String.valueOf(videolist.get(position).live_id));
                processNetAction(FollowProcessor.getInstance(), 4005,
                        requestData);
            }
        });
        xyLiveListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A child view click opens the anchor's profile, passing type 2 and that row's
                // anchor_id.
                Intent intent = new Intent(getActivity(), XYPersonInformationActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("user_id", videolist.get(position).anchor_id);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mCateId = getArguments().getString("extra_data1");
            mCateName = getArguments().getString("extra_data2");
            //获取广告数据
            HashMap<String, String> requestData = new HashMap<>();
            // Adverts for this category come from one fixed request: page 1 with ten entries.
            requestData.put("page", "1");
            requestData.put("pagecount", "10");
            requestData.put("cate_id", mCateId);
            processNetAction(HomeProcessor.getInstance(),
                    3006, requestData);
            getLiveListData();
            //获取轮播预约的条目
            if (Integer.valueOf(mCateId) == 0) {
                getOrderListInfoHome();
            }
        }

    }

    /**
     * Asks for reservations with the shared mPage and mPagecount of 5; it is called from initData,
     * where mPage is still 1.
     */
    private void getOrderListInfoHome() {
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(mPagecount));
        processNetAction(XYLiveProcessor.getInstance(), 12003,
                requestData);

    }

    /**
     * 获取后台数据
     */
    private void getLiveListData() {

        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("cate_id", String.valueOf(mCateId));
        requestData.put("page", String.valueOf(mPage));
        // Asks for 20 rooms per page for the category in mCateId.
        requestData.put("pagecount", String.valueOf(20));

        processNetAction(XYLiveProcessor.getInstance(), 12002,
                requestData);

    }


    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (response.getResultCode() == 0) {
            if (12002 == request.getActionId()) {
                // A non-null page is appended to videolist; a null result ends load-more.
                if (response.getResultData() != null) {
                    List<XYLivelistInfo> orderHomeInfos = (List<XYLivelistInfo>) response.getResultData();
                    videolist.addAll(orderHomeInfos);
                    xyLiveListAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    xyLiveListAdapter.loadMoreComplete();
                } else {
                    xyLiveListAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    xyLiveListAdapter.loadMoreEnd();

                }
                // Checked after every list reply. If rooms are present, the fallback advert and
                // reservation views in the main layout are hidden; an empty list, as for a
                // category with no rooms, shows them.
                if (videolist.size() > 0) {
                    mLiveAutoScrollView.setVisibility(View.GONE);
                    mLiveMyAdvertLayout.setVisibility(View.GONE);
                } else {
                    mLiveAutoScrollView.setVisibility(View.VISIBLE);
                    mLiveMyAdvertLayout.setVisibility(View.VISIBLE);
                }
            } else if (4005 == request.getActionId()) {
                // Closed on every 4005 reply, including those from advert clicks, which never
                // showed the dialog.
                dismissLoadingDialog();
                if (response.getResultData() != null) {
                    //观看成功
                    mLiveRoomInfo = (LiveRoomInfo) response.getResultData();
                    HashMap<String, String> requestData = (HashMap<String, String>) request.getData();
                    String s = requestData.get("live_id");
                    //进入直播间
                    Intent mIntent = new Intent(getActivity(), TCLivePlayerActivity.class);
                    Bundle mBundle = new Bundle();
                    // The room info goes to the player as a Serializable extra under the key
                    // mLiveRoomInfo.
                    mBundle.putSerializable("mLiveRoomInfo", mLiveRoomInfo);
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);


                }

            } else if (3006 == request.getActionId()) {
                //广告跳转直播间
                if (response.getResultData() != null) {


                    ArrayList<AdvertInfo> list = (ArrayList<AdvertInfo>) response.getResultData();

                    // Both advert layouts get the same list and matching click handlers; nothing
                    // is loaded when the list is empty.
                    if (list != null && list.size() > 0) {
                        mMyAdvertLayout.setVisibility(View.VISIBLE);
                        mMyAdvertLayout.loaderAdverts(list,
                                new OnAdvertClickListener() {


                                    @Override
                                    public void onAdvertChooseItem(Object o) {
                                        if (o != null && o instanceof AdvertInfo) {
                                            AdvertInfo data = (AdvertInfo) o;
                                            // Any non-zero linktype treats link as a live id and
                                            // joins that room through 4005; adverts with linktype
                                            // 0 do nothing when clicked.
                                            if (data.linktype != 0) {
                                                HashMap<String, String> requestData = new HashMap<>();
                                                requestData.put("live_id", String.valueOf(data.link));
                                                // Unlike a tap on a list row, no loading dialog is
                                                // shown before this request.
                                                XYLiveListFragment.this.processNetAction(FollowProcessor.getInstance(), 4005,
                                                        requestData);
                                            } else if (data.linktype == 2) {

                                            }
                                        }
                                    }
                                });
                        mLiveMyAdvertLayout.loaderAdverts(list,
                                new OnAdvertClickListener() {


                                    @Override
                                    public void onAdvertChooseItem(Object o) {
                                        if (o != null && o instanceof AdvertInfo) {
                                            AdvertInfo data = (AdvertInfo) o;
                                            if (data.linktype != 0) {
                                                HashMap<String, String> requestData = new HashMap<>();
                                                requestData.put("live_id", String.valueOf(data.link));
                                                XYLiveListFragment.this.processNetAction(FollowProcessor.getInstance(), 4005,
                                                        requestData);
                                            } else if (data.linktype == 2) {

                                            }
                                        }
                                    }
                                });

                    }
                }
            } else if (12003 == request.getActionId()) {
                //轮播预约的条目
                if (response.getResultData() != null) {
                    List<XYAutoScrollViewInfo> list = (List<XYAutoScrollViewInfo>) response.getResultData();
                    // The header strip becomes visible only once data arrives, while the fallback
                    // strip's visibility stays under the videolist check above.
                    mAutoScrollView.setVisibility(View.VISIBLE);
                    mAutoScrollView.setData(list);
                    mLiveAutoScrollView.setData(list);
                    // Item taps on either strip send 12005 with that entry's reserve_id.
                    mAutoScrollView.setClickListener(new VerticalAutoScrollView.OnItemClickListener<XYAutoScrollViewInfo>() {
                        @Override
                        public void onItemClick(View v, XYAutoScrollViewInfo data) {
                            HashMap<String, String> requestData = new HashMap<>();
                            requestData.put("reserve_id", String.valueOf(data.reserve_id));
                            XYLiveListFragment.this.processNetAction(XYLiveProcessor.getInstance(), 12005,
                                    requestData);
                        }
                    });
                    mLiveAutoScrollView.setClickListener(new VerticalAutoScrollView.OnItemClickListener<XYAutoScrollViewInfo>() {
                        @Override
                        public void onItemClick(View v, XYAutoScrollViewInfo data) {
                            HashMap<String, String> requestData = new HashMap<>();
                            requestData.put("reserve_id", String.valueOf(data.reserve_id));
                            XYLiveListFragment.this.processNetAction(XYLiveProcessor.getInstance(), 12005,
                                    requestData);
                        }
                    });
                    // A click on the strip view as a whole opens XYOrderListActivity.
                    mAutoScrollView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XYLiveListFragment.this.startActivity(XYOrderListActivity.class);
                        }
                    });
                    mLiveAutoScrollView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XYLiveListFragment.this.startActivity(XYOrderListActivity.class);
                        }
                    });

                }
            } else if (12005 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // push_tag is added to the device's earlier JPush tags. The toast appears at
                    // once and does not wait for the tag result.
                    HashMap<String, String> result = (HashMap<String, String>) response.getResultData();
                    String push_tag = result.get("push_tag");
                    String user_id = result.get("user_id");

                    Set<String> tagSet = new LinkedHashSet<String>();
                    tagSet.add(push_tag);
                    // JPush gets sequence 0 and a set that holds only this reply's push_tag.
                    JPushInterface.addTags(getActivity(), 0, tagSet);
                    Toast.makeText(getActivity(), "预约成功", Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            // On a 4005 failure the loading dialog is closed. On a 12002 failure the refresh
            // spinner stops, load-more is marked failed and mPage steps back. Every failure then
            // shows the server's description.
            if (4005 == request.getActionId()) {
                dismissLoadingDialog();
            } else if (12002 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                xyLiveListAdapter.loadMoreFail();
                // A failed page 4 leaves mPage at 3, so the next scroll asks for page 4 again;
                // page 1 stays at 1.
                if (mPage > 1) {
                    mPage--;
                }
            }
            show(response.getResultDesc());
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Only the room list is reloaded, and adverts and reservations keep what initData fetched; the
     * request repeats getLiveListData's parameters with mPage reset to 1.
     */
    @Override
    public void onRefresh() {
        // Clearing before the request keeps the new page 1 from being appended after stale rows;
        // loadMoreComplete resets an earlier end or fail state.
        videolist.clear();
        xyLiveListAdapter.notifyDataSetChanged();
        xyLiveListAdapter.loadMoreComplete();
        mPage = 1;
        xyLiveListAdapter.removeAllFooterView();
        xyLiveListAdapter.openLoadAnimation();
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("cate_id", String.valueOf(mCateId));
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));

        processNetAction(XYLiveProcessor.getInstance(), 12002,
                requestData);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request is sent; a failed reply decrements it.
        mPage++;
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("cate_id", String.valueOf(mCateId));
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));

        processNetAction(XYLiveProcessor.getInstance(), 12002,
                requestData);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Logs a JPush tag and alias result under the tag dhj: code 0 as success, 6002 as a timeout,
     * and any other code as an error that includes the code.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success\u6781\u5149\u63a8\u9001\u522b\u540d\u8bbe\u7f6e\u6210\u529f";
                    Log.i("dhj", logs);

                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.\u6781\u5149\u63a8\u9001\u522b\u540d\u8bbe\u7f6e\u5931\u8d25\uff0c60\u79d2\u540e\u91cd\u8bd5";
                    Log.i("dhj", logs);

                    break;
                default:
                    logs = "\u6781\u5149\u63a8\u9001\u8bbe\u7f6e\u5931\u8d25\uff0cFailed with errorCode = " + code;
                    Log.e("dhj", logs);
            }

        }

    };
}
