// Stand-in for the Tencent IM SDK (not served): who a conversation is with.
package com.tencent;

public enum TIMConversationType {
    C2C, Group
}
