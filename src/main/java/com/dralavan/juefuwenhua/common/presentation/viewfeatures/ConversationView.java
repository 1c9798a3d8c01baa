/*
 * View contract for a conversation list. It covers the first list of TIMConversation,
 * single-message updates, refresh, removal by identifier, and friendship and group updates.
 */
package com.dralavan.juefuwenhua.common.presentation.viewfeatures;

import com.tencent.TIMConversation;
import com.tencent.TIMGroupCacheInfo;
import com.tencent.TIMMessage;

import java.util.List;

public interface ConversationView extends MvpView {

    /**
     *  初始化展示
     */
    void initView(List<TIMConversation> conversationList);

    /**
     *  更新最新消息显示
     */
    void updateMessage(TIMMessage message);

    /**
     *  刷新会话
     */
    void refresh();

    /**
     * 移除conversation
     *
     */
    void removeConversation(String identify);

    void updateFriendshipMessage();

    /**
     * Receives group data as a TIMGroupCacheInfo.
     */
    void updateGroupInfo(TIMGroupCacheInfo info);


}
