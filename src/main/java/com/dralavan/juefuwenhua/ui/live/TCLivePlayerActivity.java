package com.dralavan.juefuwenhua.ui.live;

/**
 * 直播间: the audience room that the live lists, search, education and playback screens open with
 * the room from 4005 (Serializable LiveRoomInfo "mLiveRoomInfo"). It is {@link JFSeeLiveActivity},
 * the tree's room, under the name those callers use.
 */
public class TCLivePlayerActivity extends JFSeeLiveActivity {
}
