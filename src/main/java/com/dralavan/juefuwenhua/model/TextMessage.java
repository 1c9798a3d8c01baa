/*
 * Text kind of message; it only hands the wrapped message to Message.
 */
package com.dralavan.juefuwenhua.model;

import com.tencent.TIMMessage;

/**
 * 文本消息
 */
public class TextMessage extends Message {
    public TextMessage(TIMMessage message) {
        super(message);
    }
}
