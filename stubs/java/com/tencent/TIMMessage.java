// Stand-in for the Tencent IM SDK (not served): a message, a list of elements (text, custom data...).
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<TIMElem>();
    private TIMConversation conversation;

    /** Adds an element; returns 0. */
    public int addElement(TIMElem elem) {
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public long getElementCount() {
        return elements.size();
    }

    /** Where the message was sent, or null before sending. */
    public TIMConversation getConversation() {
        return conversation;
    }

    void sent(TIMConversation conversation) {
        this.conversation = conversation;
    }
}
