/*
 * Binds `ProductParamterDialog`'s list field to the layout's `listview` view on inject and clears
 * it on reset. It fails if the layout has no such id.
 */
package com.dralavan.juefuwenhua.dialog;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dralavan.juefuwenhua.R;

public class ProductParamterDialog$$ViewInjector<T extends ProductParamterDialog> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
        target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    }

    @Override
    public void reset(T target) {
        target.listView = null;
    }
}
