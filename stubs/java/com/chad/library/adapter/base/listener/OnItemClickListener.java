// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served at that version): a
// row-tap listener added with RecyclerView.addOnItemTouchListener. It takes no touch events itself:
// a BaseQuickAdapter's data row, when clicked (a tap, or performClick), calls onSimpleItemClick of
// each such listener on its RecyclerView with the row's data position (headers not counted).
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    /** Touches go on to the rows, whose clicks reach onSimpleItemClick. */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return false;
    }

    /** Never called: no touch stream is intercepted. */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        throw new IllegalStateException("OnItemClickListener intercepts no touches");
    }

    /** Row clicks come whatever the children ask of the touch stream. */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // no touch state is kept here
    }
}
