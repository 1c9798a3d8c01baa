/*
 * Wraps the caller's adapter in a MenuAdapter, which puts each row view into a MenuRow: a
 * FrameLayout with the row's menu buttons at its right edge, under the content.
 * onInterceptTouchEvent records where a gesture starts, finds the row under it and closes any
 * other open row. Once the finger moves sideways past the touch slop, the gesture becomes a swipe:
 * onTouchEvent slides that row by the finger's distance and snaps it open or shut on release.
 * touchedRow, openRow and swiping carry this state between events, and MenuAdapter shuts a row
 * whenever the list reuses it.
 */
package com.raltero.view.swipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * A list whose rows slide left under the finger to show a menu (made by the SwipeMenuCreator) at
 * their right end. A row let go more than half open opens fully; touching another row closes it.
 * Tapping a menu item tells the OnMenuItemClickListener the row's position, the menu and the
 * item's index, and closes the row unless the listener returns true. A BaseSwipListAdapter can
 * keep single rows from sliding.
 */
public class SwipeMenuListView extends ListView {

    /** Told of a tap on a menu item; returns true to keep the row open. */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Pixels a finger must travel sideways before a swipe starts, scaled to the screen.
     */
    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private Interpolator openInterpolator;
    private Interpolator closeInterpolator;
    /**
     * The caller's adapter before wrapping, kept so swipeEnabled can ask a BaseSwipListAdapter
     * about single rows.
     */
    private ListAdapter innerAdapter;
    /**
     * Start of the current gesture in list coordinates; every move is measured from here.
     */
    private float downX, downY;
    /**
     * The row under the last down event, or null when the touch hit no row, hit a view that is not
     * a MenuRow (a header or footer), or hit a row whose swiping is disabled.
     */
    private MenuRow touchedRow;
    /**
     * The one row left open, or null.
     */
    private MenuRow openRow;
    /**
     * True from the first sideways move until the finger lifts or the gesture is cancelled; while
     * it is true, onTouchEvent slides the row instead of letting the list scroll.
     */
    private boolean swiping;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Read only when a MenuRow is built, so rows made before this call keep an empty menu.
     */
    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    public void setOpenInterpolator(Interpolator interpolator) {
        openInterpolator = interpolator;
    }

    public void setCloseInterpolator(Interpolator interpolator) {
        closeInterpolator = interpolator;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        innerAdapter = adapter;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private boolean swipeEnabled(int position) {
        // Without a BaseSwipListAdapter every row can slide. The position here is the adapter's,
        // without headers.
        return !(innerAdapter instanceof BaseSwipListAdapter)
                || ((BaseSwipListAdapter) innerAdapter).getSwipEnableByPosition(position);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            int position = pointToPosition((int) downX, (int) downY);
            // pointToPosition counts header views. The child index is that position minus the
            // first visible one, and subtracting the header count gives the adapter position.
            // Example: with two headers, list position 5 and first visible position 3, the child
            // index is 2 and the adapter position is 3.
            View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            touchedRow = child instanceof MenuRow && swipeEnabled(position - getHeaderViewsCount())
                    ? (MenuRow) child : null;
            // This also closes the open row when the touch lands on empty space or a header,
            // because touchedRow is then null.
            if (openRow != null && openRow != touchedRow) {
                openRow.slideTo(0, closeInterpolator);
                openRow = null;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isSideways(ev)) {
            swiping = true;
            // Returning true takes the gesture from any child view in the row, such as a button;
            // later events arrive at onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isSideways(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // Example with a slop of 16: moving 20 right and 10 down counts as sideways, while 20
        // right and 25 down does not.
        return touchedRow != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This path runs when no child took the down event, so the list has been treating the
        // gesture as a tap or a scroll. A cancelled copy of the event ends that before the swipe
        // takes over.
        if (!swiping && ev.getActionMasked() == MotionEvent.ACTION_MOVE && isSideways(ev)) {
            swiping = true;
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!swiping) {
            return super.onTouchEvent(ev);
        }
        // At down, any open row other than touchedRow was closed, so openRow is either this row or
        // null. An open row starts from its full menu width and a closed one from 0.
        int start = touchedRow == openRow ? touchedRow.menuWidth() : 0;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Dragging left grows the offset. Example: for a closed row with a menu 200 wide,
                // down at x 300 and a move to x 180 give slideTo(120). slideTo clamps the result
                // to between 0 and the menu width.
                touchedRow.slideTo((int) (start + downX - ev.getX()), null);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The offset must be strictly more than half. With a 200 pixel menu, 120 opens
                // fully to 200, while exactly 100 closes. Integer division rounds the half down
                // for an odd width.
                boolean open = touchedRow.offset() > touchedRow.menuWidth() / 2;
                touchedRow.slideTo(open ? touchedRow.menuWidth() : 0, open ? openInterpolator : closeInterpolator);
                openRow = open ? touchedRow : null;
                swiping = false;
                break;
            default:
                break;
        }
        // Every event of a swipe is consumed, so the list does not scroll while a row moves.
        return true;
    }

    /** A row: the adapter's view over its menu, slid left by offset() pixels to show it. */
    private class MenuRow extends FrameLayout {
        private final LinearLayout menuView;
        private final SwipeMenu menu;
        private View content;
        /**
         * The adapter position of the item the row shows now, set by MenuAdapter on each bind and
         * reported by the click listener.
         */
        private int position;

        MenuRow(Context context, View content) {
            super(context);
            menu = new SwipeMenu(context);
            // The creator runs once per row, not once per bind, so a reused row keeps the menu it
            // was built with.
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            menuView = new LinearLayout(context);
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                menuView.addView(itemView(items.get(i), i), new LinearLayout.LayoutParams(items.get(i).getWidth(),
                        LayoutParams.MATCH_PARENT));
            }
            menuView.setVisibility(INVISIBLE);
            // Added before the content, so the content is drawn on top and covers the menu until
            // it slides away.
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
            setContent(content);
        }

        private View itemView(SwipeMenuItem item, final int index) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setBackground(item.getBackground());
            view.setText(item.getTitle());
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            view.setTextColor(item.getTitleColor());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean keepOpen = onMenuItemClickListener != null
                            && onMenuItemClickListener.onMenuItemClick(position, menu, index);
                    if (!keepOpen) {
                        slideTo(0, closeInterpolator);
                        // openRow is cleared only if it points at this row, so another row that is
                        // open stays tracked.
                        if (openRow == MenuRow.this) {
                            openRow = null;
                        }
                    }
                }
            });
            return view;
        }

        void setContent(View newContent) {
            // The adapter may return the very view it was given, and then nothing is re-added. A
            // new view fills the row's width and keeps the height from its own layout params, or
            // wraps its content if it has none.
            if (newContent != content) {
                removeView(content);
                ViewGroup.LayoutParams lp = newContent.getLayoutParams();
                addView(newContent, new LayoutParams(LayoutParams.MATCH_PARENT,
                        lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
                content = newContent;
            }
        }

        /**
         * Summed on every call, in pixels. With no items the width is 0, and slideTo keeps the row
         * shut.
         */
        int menuWidth() {
            int width = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += item.getWidth();
            }
            return width;
        }

        int offset() {
            // The content moves by a negative translation, so a translationX of -120 means 120
            // pixels of menu are showing.
            return (int) -content.getTranslationX();
        }

        /** Slides the content left to show offset pixels of the menu, eased by interpolator if any. */
        void slideTo(int offset, Interpolator interpolator) {
            // Example with a 200 pixel menu: an offset of 250 gives -200, and an offset of -30
            // gives 0.
            float target = -Math.max(0, Math.min(menuWidth(), offset));
            // Stops any earlier slide where it is, so the new slide starts from the current
            // position.
            content.animate().cancel();
            if (target < 0) {
                menuView.setVisibility(VISIBLE);
            }
            Runnable hideClosedMenu = new Runnable() {
                @Override
                public void run() {
                    // Checked against the actual translation once the slide ends, so the menu is
                    // hidden only when the content is fully back.
                    menuView.setVisibility(content.getTranslationX() < 0 ? VISIBLE : INVISIBLE);
                }
            };
            // With no interpolator the content jumps at once; this happens while the finger drags
            // and when a reused row is reset.
            if (interpolator == null) {
                content.setTranslationX(target);
                hideClosedMenu.run();
            } else {
                content.animate().translationX(target).setInterpolator(interpolator).setDuration(250)
                        .withEndAction(hideClosedMenu).start();
            }
        }
    }

    /** Wraps each of the adapter's views in a MenuRow. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row;
            if (convertView instanceof MenuRow) {
                row = (MenuRow) convertView;
                // The old content is passed as the convert view so the inner adapter can rebind
                // it. ListView hands back only rows of the same view type, because getItemViewType
                // is forwarded.
                row.setContent(adapter.getView(position, row.content, parent));
                // The reused row now shows another item, so it is shut at once and no longer
                // counts as open.
                row.slideTo(0, null);
                if (openRow == row) {
                    openRow = null;
                }
            } else {
                row = new MenuRow(parent.getContext(), adapter.getView(position, null, parent));
            }
            row.position = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            // Callers of getAdapter receive this wrapper and can reach the original adapter
            // through this method.
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // This and the remaining methods forward unchanged, so counts, ids, view types,
            // enabled states and observers are the caller's adapter's own.
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
