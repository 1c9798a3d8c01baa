package com.dralavan.juefuwenhua.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A full-height grid whose items can be reordered: a long press picks an item up, it follows the
 * finger, and letting go over another item asks the adapter to move it there. Only an adapter
 * that implements {@link DragSortAdapter} is reordered; with any other the grid stays as it is.
 */
public class DragGridView extends MyGridView {

    /** An adapter whose items the grid can move. */
    public interface DragSortAdapter {
        /** Moves the item at from to position to and refreshes the grid. */
        void exchange(int from, int to);
    }

    private int dragPosition = INVALID_POSITION;
    private View dragView;
    private float downX, downY;

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (!(getAdapter() instanceof DragSortAdapter)) {
                    return false;
                }
                dragPosition = position;
                dragView = view;
                view.setAlpha(0.6f);
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragView.setTranslationX(ev.getX() - downX);
                dragView.setTranslationY(ev.getY() - downY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                int from = dragPosition;
                dragView.setTranslationX(0);
                dragView.setTranslationY(0);
                dragView.setAlpha(1f);
                dragView = null;
                dragPosition = INVALID_POSITION;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && target != INVALID_POSITION && target != from) {
                    ((DragSortAdapter) getAdapter()).exchange(from, target);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
