/*
 * Wraps a TIMUserProfile to show a friend through ProfileSummary, with a selection flag that is
 * kept only here. The name and the group are read from the wrapped profile on each call. The
 * avatar is always a local drawable.
 */
package com.dralavan.juefuwenhua.model;

import android.content.Context;

import com.dralavan.juefuwenhua.JueFuApplication;
import com.dralavan.juefuwenhua.R;
import com.tencent.TIMUserProfile;

/**
 * 好友的基本信息
 */
public class FriendProfile implements ProfileSummary {

    private TIMUserProfile profile;
    private boolean isSelected;

    public FriendProfile(TIMUserProfile profile) {
        this.profile = profile;
    }

    @Override
    public int getAvatarRes() {
        return R.drawable.m_head_bg;
    }

    @Override
    public String getAvatarUrl() {
        return null;
    }

    @Override
    public String getName() {
        // Picks the remark if it is not empty, else the nickname, else the identifier. equals is
        // called on the remark and on the nickname, so both must be non-null.
        return !profile.getRemark().equals("")? profile.getRemark():!profile.getNickName().equals("")?profile.getNickName():profile.getIdentifier();
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public void onClick(Context context) {

    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public String getIdentify() {
        return profile.getIdentifier();
    }

    public String getRemark() {
        return profile.getRemark();
    }

    public String getGroupName() {
        // Uses the first friend group, or the default group name string when the profile belongs
        // to no group.
        return profile.getFriendGroups().size() == 0 ? JueFuApplication.getContext().getString(R.string.default_group_name) : profile.getFriendGroups().get(0);
    }

}
