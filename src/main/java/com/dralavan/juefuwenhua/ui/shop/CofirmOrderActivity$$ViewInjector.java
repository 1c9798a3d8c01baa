/*
 * ButterKnife injector that binds the rl_address view to the activity's onClick through a
 * debouncing listener, so rapid repeated taps collapse into one call. reset clears nothing.
 */
package com.dralavan.juefuwenhua.ui.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dralavan.juefuwenhua.R;

public class CofirmOrderActivity$$ViewInjector<T extends CofirmOrderActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks rl_address, so inject must run after
    // setContentView.
    view = finder.findRequiredView(source, R.id.rl_address, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
  }
}
