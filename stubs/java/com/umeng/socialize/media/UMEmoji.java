// Stand-in for the Umeng share SDK (not served): an animated picture (emoji) to share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMEmoji extends BaseMediaObject {
    public UMEmoji(Context context, String imageUrl) {
        super(imageUrl);
    }
}
