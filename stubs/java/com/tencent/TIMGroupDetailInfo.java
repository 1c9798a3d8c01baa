// Stand-in for the Tencent IM SDK (not served): the full information of a group. The app only names the type, in its unused
// IM view interfaces, so the stand-in carries nothing.
package com.tencent;

public class TIMGroupDetailInfo {
}
