/*
 * Callbacks for friendship items: the latest TIMFriendFutureItem with an unread count, and the
 * full list.
 */
package com.dralavan.juefuwenhua.common.presentation.viewfeatures;

import com.tencent.TIMFriendFutureItem;

import java.util.List;

public interface FriendshipMessageView {

    void onGetFriendshipLastMessage(TIMFriendFutureItem item, long unRead);

    void onGetFriendshipMessage(List<TIMFriendFutureItem> items);
}
