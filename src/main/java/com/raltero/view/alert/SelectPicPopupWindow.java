package com.raltero.view.alert;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.raltero.view.R;

/**
 * A panel shown at the bottom of the screen with two choices, "拍照" (btn_take_photo) and
 * "从相册选择" (btn_album), which go to the caller's click listener, and a cancel button that
 * closes it.
 */
public class SelectPicPopupWindow extends PopupWindow {
    private final Button firstButton;
    private final Button secondButton;

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View menuView = context.getLayoutInflater().inflate(R.layout.pop_select_pic, null);
        firstButton = (Button) menuView.findViewById(R.id.btn_take_photo);
        secondButton = (Button) menuView.findViewById(R.id.btn_album);
        firstButton.setOnClickListener(itemsOnClick);
        secondButton.setOnClickListener(itemsOnClick);
        menuView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    /** Relabels the two choices, for panels that offer other things than a photo source. */
    protected void setChoiceTexts(String first, String second) {
        firstButton.setText(first);
        secondButton.setText(second);
    }
}
