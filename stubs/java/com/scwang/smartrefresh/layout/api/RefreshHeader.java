// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, not served at that version): the
// header a SmartRefreshLayout pulls down above its content, told how the pull goes.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {
    View getView();

    /** How the header moves with the pull. */
    SpinnerStyle getSpinnerStyle();

    /** Background colour first, then text colour. */
    void setPrimaryColors(int... colors);

    /** Being pulled; past the distance at which letting go refreshes, or not yet. */
    void onPulling(boolean releaseToRefresh);

    void onRefreshing();

    void onRefreshFinished();
}
