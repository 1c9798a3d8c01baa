// Stand-in for the Tencent IM SDK (not served): the answer to login and logout.
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
