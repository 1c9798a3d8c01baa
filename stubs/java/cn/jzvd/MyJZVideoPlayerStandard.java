// Stand-in for the app's fork of JiaoZiVideoPlayer (the fork is not served): the served
// JZVideoPlayerStandard 6.2.12 with what the fork adds, a share button in the top bar and a restart
// hook. Its listeners are nested here, where the app names them, so the served class stays as is.
package cn.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MyJZVideoPlayerStandard extends JZVideoPlayerStandard {
    /** Told when the share button is tapped. */
    public interface OnShareListener {
        void onShare(View view);
    }

    /** Told when the user asks to play again after the video ended; it restarts the video. */
    public interface OnRestarListener {
        void onRestar(View view);
    }

    public TextView shareButton;
    private OnShareListener onShareListener;
    private OnRestarListener onRestarListener;

    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        shareButton = new TextView(context);
        shareButton.setText("分享");
        shareButton.setTextColor(Color.WHITE);
        shareButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        shareButton.setPadding(pad, 0, pad, 0);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        topContainer.addView(shareButton, lp);
        shareButton.setOnClickListener(this);
        replayTextView.setOnClickListener(this);
    }

    public void setOnShareListener(OnShareListener listener) {
        this.onShareListener = listener;
    }

    public void setOnRestarListener(OnRestarListener listener) {
        this.onRestarListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == shareButton) {
            if (onShareListener != null) {
                onShareListener.onShare(v);
            }
            return;
        }
        boolean replay = v.getId() == R.id.start || v == replayTextView;
        if (replay && currentState == CURRENT_STATE_AUTO_COMPLETE && onRestarListener != null) {
            onRestarListener.onRestar(v);
            return;
        }
        super.onClick(v);
    }
}
