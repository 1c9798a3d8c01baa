/*
 * Bottom dialog that shows a list of label strings through `PopupProductLabelAdapter`. It reuses
 * the parameter popup layout. The constructor loads the layout, binds the list, applies the window
 * settings and then sets the adapter.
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
import com.dralavan.juefuwenhua.ui.shop.adapter.PopupProductLabelAdapter;

import java.util.List;

public class ProductLabelDialog extends Dialog {

    BaseActivity baseActivity;

    private Window window = null;

    @InjectView(R.id.listview)
    ListView listView;

    /**
     * `context` must be a `BaseActivity`, since it is cast directly and later supplies the window
     * manager. The list is handed straight to the adapter.
     */
    public ProductLabelDialog(@NonNull Context context, List<String> stringList) {
        super(context, R.style.Dialog1);
        baseActivity = (BaseActivity) context;
        setContentView(R.layout.popupwindow_product_parammeter);
        setCanceledOnTouchOutside(true);
        // Binding must follow `setContentView` so the list view exists. The adapter is set only
        // after binding, because `listView` is null before it.
        ButterKnife.inject(this);
        windowDeploy();

        PopupProductLabelAdapter popupProductLabelAdapter = new PopupProductLabelAdapter(stringList, baseActivity);
        listView.setAdapter(popupProductLabelAdapter);
    }

    /**
     * Anchors the dialog at the bottom with a slide animation and full width, at 70% of the
     * display height. For example, an 800-pixel display yields 560.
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
