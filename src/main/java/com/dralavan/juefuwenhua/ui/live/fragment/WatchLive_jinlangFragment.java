/*
 * Recommended-goods tab: a list built by showList, asked once for 20 entries and replaced
 * wholesale by each answer. Its rows have no tap handling.
 */
package com.dralavan.juefuwenhua.ui.live.fragment;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.logic.FollowProcessor;
import com.dralavan.juefuwenhua.model.ProductInfo;
import com.dralavan.juefuwenhua.ui.live.adapter.WatchLiveGoodsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 锦囊: the goods the anchor recommends in the room (4017).
 */
public class WatchLive_jinlangFragment extends WatchLiveFragment {
    private final List<ProductInfo> mGoods = new ArrayList<>();
    private WatchLiveGoodsAdapter mAdapter;

    @Override
    protected void initViews() {
        // The views are already built, so the same list and adapter are kept.
        if (mView != null) {
            return;
        }
        mAdapter = new WatchLiveGoodsAdapter(R.layout.item_watch_live_card, mGoods);
        showList(mAdapter);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
        // Page 1, 20 rows; nothing is asked when there is no room.
        requestRows(FollowProcessor.getInstance(), 4017, 20);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // A failure of any request, including the base class's card and follow calls, shows the
        // server's description.
        if (response.getResultCode() != 0) {
            show(response.getResultDesc());
        } else if (4017 == request.getActionId()) {
            replaceRows(mGoods, response, mAdapter);
        }
    }
}
