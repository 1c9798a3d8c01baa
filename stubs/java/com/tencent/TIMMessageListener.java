// Stand-in for the Tencent IM SDK (not served): told of messages arriving in this process.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    /** Returns true when the listener has consumed the messages. */
    boolean onNewMessages(List<TIMMessage> messages);
}
