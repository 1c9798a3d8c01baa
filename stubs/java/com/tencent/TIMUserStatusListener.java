// Stand-in for the Tencent IM SDK (not served): told when this account is signed out by the SDK.
package com.tencent;

public interface TIMUserStatusListener {
    /** The same account logged in on another device. */
    void onForceOffline();

    void onUserSigExpired();
}
