/*
 * Builds the chat message model for a TIMMessage by switching on the type of its first element and
 * wrapping the whole message in the matching Message subclass.
 */
package com.dralavan.juefuwenhua.model;

import com.tencent.TIMMessage;

/**
 * 消息Model 的创建工厂类，根据 TIMMessage 第一个消息元素的类型生成对应的消息 Model
 *
 */
public class MessageFactory {

    /**
     * Private constructor, so the class is used only through its static method.
     */
    private MessageFactory(){}
    /**
     * 生成聊天 Model，不支持的类型返回 null
     */
    public static Message getMessage(TIMMessage message){
        Message mMessage = null;
        // Only element 0 decides the model; a message with several elements is built as whatever
        // its first element is.
        switch (message.getElement(0).getType()){
            case Text:
                mMessage = new TextMessage(message);
                break;
            // Face elements share the TextMessage model with Text elements.
            case Face:
                mMessage = new TextMessage(message);
                break;
            case Image:
                mMessage = new ImageMessage(message);
                break;
            case Sound:
                mMessage = new VoiceMessage(message);
                break;
            case Video:
                mMessage = new VideoMessage(message);
                break;
            case File:
                mMessage = new FileMessage(message);
                break;
            case Custom:
                mMessage = new CustomMessage(message);
                break;


        }
        return mMessage;
    }


}
