/*
 * View contract for a chat screen using Tencent IM types. It covers send actions for text, images,
 * photos, video, files and voice, the success and failure of each send, showing one or many
 * messages, clearing them, and drafts.
 */
package com.dralavan.juefuwenhua.common.presentation.viewfeatures;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;

import java.util.List;

public interface ChatView extends MvpView {


    /**
     * 发送消息
     */
    void sendText();

    /**
     * 添加图片
     */
    void sendImage();

    /**
     * 添加拍摄图片
     */
    void sendPhoto();

    /**
     * 添加视频
     */
    void sendVideo(String path);

    /**
     * 添加文件
     */
    void sendFile();

    /**
     * 开始发送语音消息
     */
    void startSendVoice();

    /**
     * 取消发送语音消息
     */
    void cancelSendVoice();

    /**
     * 完成录音
     */
    void endSendVoice();

    /**
     * 发送消息成功
     */
    void onSendMessageSuccess(TIMMessage message);

    /**
     * 发送消息失败
     */
    void onSendMessageFail(int code,String desc,TIMMessage message);

    /**
     * 显示消息
     *
     * @param message
     */
    void showMessage(TIMMessage message);

    /**
     * 显示多条消息
     *
     * @param messages
     */
    void showMessage(List<TIMMessage> messages);

    /**
     * 清除所有消息
     */
    void clearAllMessage();

    /**
     * Receives a TIMMessageDraft for display.
     */
    void showDraft(TIMMessageDraft draft);

    void sending();

}
