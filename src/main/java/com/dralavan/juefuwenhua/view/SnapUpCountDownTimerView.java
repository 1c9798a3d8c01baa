/*
 * Shows a count of seconds as hours, minutes and seconds in three text boxes joined by colons, and
 * counts it down once a second through the view's own message queue. setTime stores the total and
 * redraws. start queues the tick runnable, which takes off one second, redraws and queues itself
 * again while time is left. Leaving the window stops the ticking.
 */
package com.dralavan.juefuwenhua.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * The countdown of a flash sale, "HH:MM:SS" in three boxes, going down once a second after
 * start() until it reaches 00:00:00.
 */
public class SnapUpCountDownTimerView extends LinearLayout {
    private final TextView hourView;
    private final TextView minuteView;
    private final TextView secondView;
    /**
     * The single count every box is derived from; it is never negative, because setTime clamps at
     * zero and tick only subtracts while it is above zero.
     */
    private long remainingSeconds;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Example: at 1 the tick makes it 0, shows 00:00:00, and the second check below then
            // queues nothing more.
            if (remainingSeconds > 0) {
                remainingSeconds--;
                show();
            }
            // Checked again after the decrement so that the tick that reaches zero is the last one
            // queued.
            if (remainingSeconds > 0) {
                postDelayed(this, 1000);
            }
        }
    };

    public SnapUpCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        hourView = addBox(context);
        addColon(context);
        minuteView = addBox(context);
        addColon(context);
        secondView = addBox(context);
        show();
    }

    private TextView addBox(Context context) {
        TextView box = new TextView(context);
        box.setBackgroundColor(0xff333333);
        box.setTextColor(0xffffffff);
        box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // 3dp in pixels, for example 6px at density 2.
        int pad = (int) (3 * getResources().getDisplayMetrics().density);
        box.setPadding(pad, 0, pad, 0);
        addView(box);
        return box;
    }

    private void addColon(Context context) {
        TextView colon = new TextView(context);
        colon.setText(":");
        colon.setTextColor(0xff333333);
        addView(colon);
    }

    /** Sets the time left; negative parts count as nothing left. */
    public void setTime(int hour, int minute, int second) {
        remainingSeconds = Math.max(0L, hour * 3600L + minute * 60L + second);
        show();
    }

    /** Starts (or restarts) counting down from the time set. */
    public void start() {
        // Dropping any queued tick first keeps at most one pending, so calling start twice does
        // not make the count go down twice a second.
        removeCallbacks(tick);
        if (remainingSeconds > 0) {
            postDelayed(tick, 1000);
        }
    }

    /** Stops counting; the time shown stays. */
    public void stop() {
        removeCallbacks(tick);
    }

    private void show() {
        // Hours are not wrapped at 24: 90061 seconds gives 25 hours, 1 minute and 1 second, shown
        // as "25:01:01".
        hourView.setText(String.format(Locale.US, "%02d", remainingSeconds / 3600));
        minuteView.setText(String.format(Locale.US, "%02d", remainingSeconds / 60 % 60));
        secondView.setText(String.format(Locale.US, "%02d", remainingSeconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the queued tick so that none is left waiting once the view has left the window.
        stop();
        super.onDetachedFromWindow();
    }
}
