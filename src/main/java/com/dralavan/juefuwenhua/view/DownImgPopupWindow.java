package com.dralavan.juefuwenhua.view;

import android.app.Activity;
import android.view.View;

import com.raltero.view.alert.SelectPicPopupWindow;

/**
 * The long-press panel of the image viewer: "保存图片" (btn_take_photo) and "分享" (btn_album).
 */
public class DownImgPopupWindow extends SelectPicPopupWindow {

    public DownImgPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context, itemsOnClick);
        setChoiceTexts("保存图片", "分享");
    }
}
