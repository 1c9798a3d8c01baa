package com.dralavan.juefuwenhua.ui.user.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical list manager that measures all its rows, so a list of wrap_content height (such as
 * a day's gifts nested in a row of the gift income list) is as tall as its rows: the support
 * library's LinearLayoutManager already measures that way (auto-measure), so this names it.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
