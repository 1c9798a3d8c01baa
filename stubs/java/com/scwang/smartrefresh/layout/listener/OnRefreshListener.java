// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, not served at that version): told
// when a pull (let go past the header's height) starts a refresh.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
