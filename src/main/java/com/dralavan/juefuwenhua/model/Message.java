package com.dralavan.juefuwenhua.model;

import com.tencent.TIMMessage;

/**
 * 聊天消息: an IM message; MessageFactory picks the kind from its first element.
 */
public abstract class Message {
    protected final TIMMessage message;

    protected Message(TIMMessage message) {
        this.message = message;
    }
}
