/*
 * Ranking tab: the first 50 entries of the room's ranking request fill a list made by showList,
 * and each answer replaces the rows. Tapping a row asks for that user's card, which the base class
 * shows when it arrives.
 */
package com.dralavan.juefuwenhua.ui.live.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.logic.XYLiveProcessor;
import com.dralavan.juefuwenhua.model.TCSimpleUserInfo;
import com.dralavan.juefuwenhua.ui.live.adapter.WatchLiveRankAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜: the room's viewers, the most generous first (12013); a tap shows the viewer's card.
 */
public class WatchLive_sortFragment extends WatchLiveFragment {
    /**
     * The same instance throughout, since the adapter and the click listener both index into it.
     */
    private final List<TCSimpleUserInfo> mRank = new ArrayList<>();
    private WatchLiveRankAdapter mAdapter;

    @Override
    protected void initViews() {
        // Only the first call builds the list, so the click listener is attached once.
        if (mView != null) {
            return;
        }
        mAdapter = new WatchLiveRankAdapter(R.layout.item_watch_live_rank, mRank);
        RecyclerView list = showList(mAdapter);
        list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's userid is sent as user_id of the card request.
                openCard(mRank.get(position).userid);
            }
        });
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
        // Uses XYLiveProcessor, unlike the playback and goods tabs, with 50 rows in one page.
        requestRows(XYLiveProcessor.getInstance(), 12013, 50);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Failures show the server's text; successful answers with other ids are left to the base
        // class.
        if (response.getResultCode() != 0) {
            show(response.getResultDesc());
        } else if (12013 == request.getActionId()) {
            replaceRows(mRank, response, mAdapter);
        }
    }
}
