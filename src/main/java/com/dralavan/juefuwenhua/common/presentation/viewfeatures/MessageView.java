/*
 * A callback that reports a message's state as one of the three Status values: NORMAL, SENDING or
 * ERROR.
 */
package com.dralavan.juefuwenhua.common.presentation.viewfeatures;

public interface MessageView {
    /**
     * 这里是针对消息的状态如发送中、成功、失败的回调函数
     * @param status 消息的状态
     */
    void onStatusChange(Status status);

    enum Status {
        NORMAL,
        SENDING,
        ERROR
    }
}
