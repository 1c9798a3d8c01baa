/*
 * Base adapter for swipe lists, where every row may swipe unless a subclass overrides the check.
 */
package com.raltero.view.swipe;

import android.widget.BaseAdapter;

/**
 * 滑动list基类
 */
public abstract class BaseSwipListAdapter extends BaseAdapter {

    /**
     * 根据item位置获取item是否允许滑动
     */
    public boolean getSwipEnableByPosition(int position) {
        return true;
    }
}
