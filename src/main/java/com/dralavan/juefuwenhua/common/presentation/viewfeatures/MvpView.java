/*
 * A marker interface with no methods. AgreeNewFriend, ChatView, ConversationView,
 * MyFriendGroupInfo and SplashView extend it.
 */
package com.dralavan.juefuwenhua.common.presentation.viewfeatures;

public interface MvpView{
    //MVP里的View层，各个视图层继承该接口
}
