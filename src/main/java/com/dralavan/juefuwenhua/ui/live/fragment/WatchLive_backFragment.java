/*
 * Playback tab of the audience room. It builds its list through the base class's showList, asks
 * once for the first 20 playbacks and swaps the rows in when the answer arrives. A tap on a row
 * starts the player screen with that row's video path.
 */
package com.dralavan.juefuwenhua.ui.live.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.logic.FollowProcessor;
import com.dralavan.juefuwenhua.model.PlayBackInfo;
import com.dralavan.juefuwenhua.ui.live.JFLivePlayerActivity;
import com.dralavan.juefuwenhua.ui.live.adapter.WatchLiveBackAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 回放: the anchor's playbacks (4011); a tap plays one in JFLivePlayerActivity ("playerurl").
 */
public class WatchLive_backFragment extends WatchLiveFragment {
    /**
     * Shared with the adapter; replaceRows clears and refills it in place, so it must stay the
     * same instance.
     */
    private final List<PlayBackInfo> mPlayBacks = new ArrayList<>();
    private WatchLiveBackAdapter mAdapter;

    @Override
    protected void initViews() {
        // Once mView exists, the list, adapter and click listener are already in place; a second
        // pass would add another listener.
        if (mView != null) {
            return;
        }
        mAdapter = new WatchLiveBackAdapter(R.layout.item_watch_live_card, mPlayBacks);
        RecyclerView list = showList(mAdapter);
        list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), JFLivePlayerActivity.class);
                // The position indexes mPlayBacks, the adapter's own list, so the row tapped and
                // the path sent match.
                intent.putExtra("playerurl", mPlayBacks.get(position).vedio_path);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
        // Page 1 with 20 rows; requestRows skips the call when the screen has no room.
        requestRows(FollowProcessor.getInstance(), 4011, 20);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // The base class has already handled its own cases. Here, any failed request, whatever its
        // id, shows the server's message.
        if (response.getResultCode() != 0) {
            show(response.getResultDesc());
        } else if (4011 == request.getActionId()) {
            replaceRows(mPlayBacks, response, mAdapter);
        }
    }
}
