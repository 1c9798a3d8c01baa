package com.dralavan.juefuwenhua.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view limited to a few lines (maxLines) that tells whether its text is longer than it
 * can show, so the screen can offer to show all of it.
 */
public class CheckOverSizeTextView extends TextView {

    /** Told after layout whether the text is cut off; again each time that changes. */
    public interface OnOverSizeChangedListener {
        void onChanged(boolean changed);
    }

    private OnOverSizeChangedListener listener;
    private Boolean lastOverSize;

    public CheckOverSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnOverLineChangedListener(OnOverSizeChangedListener listener) {
        this.listener = listener;
        lastOverSize = null;
        requestLayout();
    }

    /** Whether the text needs more lines than the view shows, or is ellipsized on its last one. */
    public boolean isOverSize() {
        Layout layout = getLayout();
        if (layout == null) {
            return false;
        }
        int shown = Math.min(layout.getLineCount(), getMaxLines());
        return layout.getLineCount() > getMaxLines() || (shown > 0 && layout.getEllipsisCount(shown - 1) > 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        boolean overSize = isOverSize();
        if (listener != null && (lastOverSize == null || lastOverSize != overSize)) {
            lastOverSize = overSize;
            listener.onChanged(overSize);
        }
    }
}
