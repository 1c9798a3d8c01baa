// Stand-in for the WeChat OpenSDK (not served): the app's handle on WeChat.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    /** Hands the request to WeChat; false when it is incomplete or WeChat is not installed. */
    boolean sendReq(BaseReq req);
}
