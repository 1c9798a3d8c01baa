/*
 * HorizontalListView subclass with no added behavior; it only passes the XML-inflation constructor
 * to its parent.
 */
package com.dralavan.juefuwenhua.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dralavan.juefuwenhua.common.view.HorizontalListView;

public class ClickHorizontalListView extends HorizontalListView {

    public ClickHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
