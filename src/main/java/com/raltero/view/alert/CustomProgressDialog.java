/*
 * Builds a centred vertical layout in code, with a ProgressBar above a message line. The message
 * can be changed through setMessage while the dialog is showing.
 */
package com.raltero.view.alert;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a spinner above a line of text.
 */
public class CustomProgressDialog extends Dialog {
    private final TextView mMessage;

    public CustomProgressDialog(Context context, boolean cancelable, int messageId) {
        // Resolves the string resource, then builds the dialog exactly as the String form does.
        this(context, cancelable, context.getString(messageId));
    }

    public CustomProgressDialog(Context context, boolean cancelable, String message) {
        super(context);
        // Must come before setContentView.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(context));
        mMessage = new TextView(context);
        mMessage.setText(message);
        root.addView(mMessage);
        setContentView(root);
        setCancelable(cancelable);
        // The same flag governs the back key and taps outside.
        setCanceledOnTouchOutside(cancelable);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }

    public void setMessage(int messageId) {
        // Uses TextView's resource form of setText, so messageId must be a string resource id, not
        // a number to show.
        mMessage.setText(messageId);
    }
}
