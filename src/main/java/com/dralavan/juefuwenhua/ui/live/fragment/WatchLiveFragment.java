package com.dralavan.juefuwenhua.ui.live.fragment;

import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.model.LiveRoomInfo;
import com.dralavan.juefuwenhua.ui.live.JFSeeLiveActivity;

import java.util.HashMap;

/**
 * Base of the audience room's tabs (WatchLive_*): the room they show is their screen's.
 */
public abstract class WatchLiveFragment extends BaseFragment {

    /** The room watched, or null when the screen only plays an address. */
    protected LiveRoomInfo room() {
        return getActivity() instanceof JFSeeLiveActivity ? ((JFSeeLiveActivity) getActivity()).getLiveRoomInfo() : null;
    }

    /** The room's live_id and anchor_id, the parameters of the room's calls. */
    protected HashMap<String, String> roomData() {
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("live_id", room().live_id);
        requestData.put("anchor_id", String.valueOf(room().anchor_id));
        return requestData;
    }
}
