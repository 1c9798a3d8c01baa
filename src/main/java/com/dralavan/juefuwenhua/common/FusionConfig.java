package com.dralavan.juefuwenhua.common;

import cn.segi.framework.util.StringUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * App-wide settings: where images and API calls go, and the platforms the share board offers.
 */
public final class FusionConfig {
    /** Host of images given as relative paths. */
    private static final String IMAGE_HOST = "http://www.images.example/";

    /** The platforms the share board shows, in order. */
    public static final SHARE_MEDIA[] SHARE_DISPLAY_LIST = {
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA
    };

    private FusionConfig() {
    }

    /** An http(s) address as it is; a relative path under the image host. */
    public static String getImageUrl(String path) {
        if (StringUtils.isEmpty(path) || StringUtils.isHttp(path)) {
            return path;
        }
        return IMAGE_HOST + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * The server setting: with the system property juefu.server (such as http://127.0.0.1:8765)
     * set, an API address keeps its path and query and goes to that scheme, host and port.
     */
    public static String toServer(String url) {
        String server = System.getProperty("juefu.server");
        if (StringUtils.isEmpty(server) || url == null) {
            return url;
        }
        try {
            URI base = new URI(server.trim());
            URI u = new URI(url);
            return new URI(base.getScheme(), null, base.getHost(), base.getPort(), u.getPath(), u.getQuery(), null).toString();
        } catch (URISyntaxException e) {
            return url;
        }
    }
}
