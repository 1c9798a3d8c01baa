// Stand-in for the Umeng share SDK (not served): a WeChat mini program to share, with its fallback page.
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {
    public UMMin(String webpageUrl) {
        super(webpageUrl);
    }
}
