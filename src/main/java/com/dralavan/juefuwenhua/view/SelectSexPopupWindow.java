package com.dralavan.juefuwenhua.view;

import android.app.Activity;
import android.view.View;

import com.raltero.view.alert.SelectPicPopupWindow;

/**
 * The sex choice panel: "男" (btn_take_photo) and "女" (btn_album).
 */
public class SelectSexPopupWindow extends SelectPicPopupWindow {

    public SelectSexPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context, itemsOnClick);
        setChoiceTexts("男", "女");
    }
}
