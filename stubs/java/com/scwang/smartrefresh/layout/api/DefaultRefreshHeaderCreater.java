// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, not served at that version; the
// old "Creater" spelling): makes the header of each SmartRefreshLayout that has none.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreater {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
