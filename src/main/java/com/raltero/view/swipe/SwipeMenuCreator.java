package com.raltero.view.swipe;

/**
 * Fills the menu each row of a SwipeMenuListView shows when swiped.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
