package com.dralavan.juefuwenhua.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The full-height grid under a DragGridView: its items are moved by tapping, not dragging.
 */
public class MyDragGridView extends MyGridView {

    public MyDragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
