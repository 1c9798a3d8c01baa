package com.dralavan.juefuwenhua.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.List;

/**
 * Colours topics (such as a "name:" prefix) wherever they occur in a text.
 */
public class WeiboTopicStyleUtils {
    /** The colour topics are drawn in. */
    private static final int TOPIC_COLOR = Color.parseColor("#507daf");
    private static WeiboTopicStyleUtils instance;

    private WeiboTopicStyleUtils() {
    }

    public static synchronized WeiboTopicStyleUtils getInstance() {
        if (instance == null) {
            instance = new WeiboTopicStyleUtils();
        }
        return instance;
    }

    /** The content with every occurrence of each topic coloured; other text is left as it is. */
    public CharSequence changeTopicColor(List<String> topics, String content) {
        SpannableString text = new SpannableString(content);
        for (String topic : topics) {
            if (topic == null || topic.isEmpty()) {
                continue;
            }
            int start = content.indexOf(topic);
            while (start >= 0) {
                text.setSpan(new ForegroundColorSpan(TOPIC_COLOR), start, start + topic.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = content.indexOf(topic, start + topic.length());
            }
        }
        return text;
    }
}
