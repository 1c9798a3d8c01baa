/*
 * Bottom dialog that lists product attribute beans through `PopupProductParamterAdapter`, in the
 * same layout as the label dialog. The constructor sets the content, binds the list, configures
 * the window and then attaches the adapter.
 */
package com.dralavan.juefuwenhua.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.model.NewShopGoodSpecInfo;
import com.dralavan.juefuwenhua.ui.shop.adapter.PopupProductParamterAdapter;

import java.util.List;

public class ProductParamterDialog extends Dialog {
    BaseActivity baseActivity;

    private Window window = null;

    @InjectView(R.id.listview)
    ListView listView;

    /**
     * `context` must be a `BaseActivity`, because it is cast here and used both for the window
     * manager and for the adapter.
     */
    public ProductParamterDialog(@NonNull Context context, List<NewShopGoodSpecInfo.AttrBean> stringList) {
        super(context, R.style.Dialog1);
        baseActivity = (BaseActivity) context;
        setContentView(R.layout.popupwindow_product_parammeter);
        setCanceledOnTouchOutside(true);
        // Must run after `setContentView`; otherwise `listView` would still be null when the
        // adapter is set below.
        ButterKnife.inject(this);
        windowDeploy();

        PopupProductParamterAdapter popupProductParamterAdapter = new PopupProductParamterAdapter(stringList, baseActivity);
        listView.setAdapter(popupProductParamterAdapter);
    }

    /**
     * Bottom-anchored, full width and 70% of the display height. For example, a 2000-pixel display
     * gives 1400, with a slide animation.
     */
    public void windowDeploy() {
        window = this.getWindow(); //得到对话框的窗口．
        window.setWindowAnimations(R.style.bottom_int_out_dialog_style);
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams wl = window.getAttributes();
        WindowManager m = baseActivity.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高

        wl.height = (int) (d.getHeight() * 0.7);
        wl.width = (int) ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(wl);

    }
}
