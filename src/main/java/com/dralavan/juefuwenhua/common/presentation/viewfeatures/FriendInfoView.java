/*
 * A view callback that receives a list of TIMUserProfile. Unlike some view interfaces here, it
 * does not extend MvpView.
 */
package com.dralavan.juefuwenhua.common.presentation.viewfeatures;

import com.tencent.TIMUserProfile;

import java.util.List;

public interface FriendInfoView {
    void showUserInfo(List<TIMUserProfile> info);
}
