/*
 * Voice kind of message; it only hands the wrapped message to Message.
 */
package com.dralavan.juefuwenhua.model;

import com.tencent.TIMMessage;

/**
 * 语音消息
 */
public class VoiceMessage extends Message {
    public VoiceMessage(TIMMessage message) {
        super(message);
    }
}
