/*
 * Callbacks for pending group items: the latest TIMGroupPendencyItem with its unread count, and
 * the full list.
 */
package com.dralavan.juefuwenhua.common.presentation.viewfeatures;

import com.tencent.TIMGroupPendencyItem;

import java.util.List;

public interface GroupManageMessageView {
    //未决消息
    void onGetGroupManageLastMessage(TIMGroupPendencyItem item, long unRead);

    void onGetGroupManageMessage(List<TIMGroupPendencyItem> items);
}
