// Stand-in for the Tencent IM SDK (not served): the result of a friend add, delete or group change. The app only names the type, in its unused
// IM view interfaces, so the stand-in carries nothing.
package com.tencent;

public class TIMFriendStatus {
}
