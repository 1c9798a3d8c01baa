// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, not served at that version): what
// callers and header creators see of a refresh layout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Ends the refresh this many milliseconds from now: the header goes back up. */
    RefreshLayout finishRefresh(int delayed);

    /** The header's colours from colour resources: background first, then text. */
    RefreshLayout setPrimaryColorsId(int... primaryColorId);
}
