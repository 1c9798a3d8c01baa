// Stand-in for the Tencent IM SDK (not served): a join request of a group awaiting a decision. The app only names the type, in its unused
// IM view interfaces, so the stand-in carries nothing.
package com.tencent;

public class TIMGroupPendencyItem {
}
