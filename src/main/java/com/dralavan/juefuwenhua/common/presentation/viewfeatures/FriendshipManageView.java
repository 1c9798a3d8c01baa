/*
 * View callbacks for friend add, friend delete and group-change results. Each one carries a
 * TIMFriendStatus, and onChangeGroup also receives the name of the group that failed.
 */
package com.dralavan.juefuwenhua.common.presentation.viewfeatures;

import com.tencent.TIMFriendStatus;

public interface FriendshipManageView {
    /**
     *  接收到新的好友申请
     * @param status
     */
    void onAddFriend(TIMFriendStatus status);

    /**
     *  对方同意添加自己为好友，对方或自己删除好友
     * @param status
     */

    void onDelFriend(TIMFriendStatus status);

    /**
     * 修改好友信息
     */
    void onChangeGroup(TIMFriendStatus status, String failGroupName);
}
