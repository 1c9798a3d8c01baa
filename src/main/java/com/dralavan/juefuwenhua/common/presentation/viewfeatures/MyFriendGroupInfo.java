/*
 * View contract for friend groups. One call passes the list of TIMFriendGroup, and the other
 * passes a group name with that group's member profiles.
 */
package com.dralavan.juefuwenhua.common.presentation.viewfeatures;

import com.tencent.TIMFriendGroup;
import com.tencent.TIMUserProfile;

import java.util.List;

public interface MyFriendGroupInfo extends MvpView{
    /**
     *  分组返回和分组成员
     */
    void showMyGroupList(List<TIMFriendGroup> list);
    void showGroupMember(String friendGroupName,List<TIMUserProfile> list);

}
