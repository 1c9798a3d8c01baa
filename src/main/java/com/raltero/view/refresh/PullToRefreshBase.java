package com.raltero.view.refresh;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A pull-to-refresh container around a view of type T, with a header that shows when the content
 * was last refreshed.
 */
public class PullToRefreshBase<T extends View> extends LinearLayout {
    private final TextView mLastUpdated;

    public PullToRefreshBase(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mLastUpdated = new TextView(context);
        addView(mLastUpdated);
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mLastUpdated.setText(label);
    }
}
