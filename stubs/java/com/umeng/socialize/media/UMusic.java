// Stand-in for the Umeng share SDK (not served): music to share; the platform opens its page.
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {
    private String targetUrl;

    public UMusic(String musicUrl) {
        super(musicUrl);
    }

    public void setmTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /** The page given by setmTargetUrl, else the music itself. */
    @Override
    public String toUrl() {
        return targetUrl != null && targetUrl.length() > 0 ? targetUrl : url;
    }
}
