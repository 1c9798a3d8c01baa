// Stand-in for the Tencent IM SDK (not served): a named group of friends. The app only names the type, in its unused
// IM view interfaces, so the stand-in carries nothing.
package com.tencent;

public class TIMFriendGroup {
}
