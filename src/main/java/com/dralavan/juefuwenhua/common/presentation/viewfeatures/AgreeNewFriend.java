/*
 * A view callback for a friend request that has been accepted.
 */
package com.dralavan.juefuwenhua.common.presentation.viewfeatures;

public interface AgreeNewFriend extends MvpView {
    /**
     * 同意添加好友返回,跳转到个人资料界面
     */
    void jumpIntoProfileActicity();
}
