/*
 * Wires the choose-attribute dialog to its layout using ButterKnife's finder. `inject` looks up
 * the spec list and the quantity text view and stores them in the dialog's fields. It sends taps
 * on the close, minus and plus views to the dialog's single `onClick`. `reset` clears the two
 * stored fields.
 */
package com.dralavan.juefuwenhua.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.common.view.MyListView;

public class ChooseProAttrDialog$$ViewInjector<T extends ChooseProAttrDialog> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // `findRequiredView` fails with an error naming the field if the layout lacks this id, so
        // the layout and the dialog's ids must stay in sync.
        view = finder.findRequiredView(source, R.id.select_dialog_listview, "field 'listView'");
        target.listView = finder.castView(view, R.id.select_dialog_listview, "field 'listView'");
        view = finder.findRequiredView(source, R.id.numtext, "field 'tvNumber'");
        target.tvNumber = finder.castView(view, R.id.numtext, "field 'tvNumber'");
        // All three views share one handler, and the dialog tells them apart by view id. The
        // debouncing listener drops taps that arrive while an earlier one is still being handled.
        view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.jian_num, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.jia_num, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.listView = null;
        target.tvNumber = null;
    }
}
