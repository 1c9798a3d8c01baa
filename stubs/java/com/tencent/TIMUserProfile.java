// Stand-in for the Tencent IM SDK (not served): a user's profile as a friend sees it.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMUserProfile {
    private final String identifier;
    private final String nickName;
    private final String remark;
    private final List<String> friendGroups;

    public TIMUserProfile(String identifier, String nickName, String remark, List<String> friendGroups) {
        this.identifier = identifier;
        this.nickName = nickName == null ? "" : nickName;
        this.remark = remark == null ? "" : remark;
        this.friendGroups = friendGroups == null ? new ArrayList<String>() : friendGroups;
    }

    public String getIdentifier() {
        return identifier;
    }

    /** The user's own name, "" where none is set. */
    public String getNickName() {
        return nickName;
    }

    /** The name this user gave the friend, "" where none is set. */
    public String getRemark() {
        return remark;
    }

    /** The names of the friend groups the friend is in. */
    public List<String> getFriendGroups() {
        return friendGroups;
    }
}
