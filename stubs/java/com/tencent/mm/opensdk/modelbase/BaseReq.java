// Stand-in for the WeChat OpenSDK (not served): a request the app hands to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    /** True when every field WeChat needs is filled in. */
    public abstract boolean checkArgs();
}
