package com.dralavan.juefuwenhua.ui.live.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.logic.FollowProcessor;
import com.dralavan.juefuwenhua.model.ProductInfo;
import com.dralavan.juefuwenhua.ui.live.adapter.WatchLiveGoodsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 锦囊: the goods the anchor recommends in the room (4017).
 */
public class WatchLive_jinlangFragment extends WatchLiveFragment {
    private final List<ProductInfo> mGoods = new ArrayList<>();
    private WatchLiveGoodsAdapter mAdapter;

    @Override
    protected void initViews() {
        if (mView != null) {
            return;
        }
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_watch_live_list, null);
        RecyclerView list = (RecyclerView) findViewById(R.id.recycleview);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new WatchLiveGoodsAdapter(R.layout.item_watch_live_card, mGoods);
        mAdapter.setEmptyView(R.layout.empty_view);
        list.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
        if (room() == null) {
            return;
        }
        HashMap<String, String> requestData = roomData();
        requestData.put("page", "1");
        requestData.put("pagecount", "20");
        processNetAction(FollowProcessor.getInstance(), 4017, requestData);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (response.getResultCode() != 0) {
            show(response.getResultDesc());
        } else if (4017 == request.getActionId()) {
            mGoods.clear();
            if (response.getResultData() != null) {
                mGoods.addAll((List<ProductInfo>) response.getResultData());
            }
            mAdapter.notifyDataSetChanged();
        }
    }
}
