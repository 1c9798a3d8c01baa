/*
 * Binds ShopAddressEditActivity's @InjectView fields and its onViewClicked handler to views found
 * by id in the source. Each lookup goes through findRequiredView, so a missing id makes inject
 * fail, and the quoted field or method description appears in that error. castView then casts the
 * view to the field's type. Clicks on iv_phone, rl_address_area, tv_submit, iv_back and iv_ljt are
 * routed to onViewClicked through a debouncing listener. reset clears the nine bound fields.
 */
package com.dralavan.juefuwenhua.ui.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.dralavan.juefuwenhua.R;

public class ShopAddressEditActivity$$ViewInjector<T extends ShopAddressEditActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener is attached to the view just found,
    // before the variable is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'ivPhone' and method 'onViewClicked'");
    target.ivPhone = finder.castView(view, R.id.iv_phone, "field 'ivPhone'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view = finder.findRequiredView(source, R.id.et_detail, "field 'etDetail'");
    target.etDetail = finder.castView(view, R.id.et_detail, "field 'etDetail'");
    view = finder.findRequiredView(source, R.id.sv_switch, "field 'svSwitch'");
    target.svSwitch = finder.castView(view, R.id.sv_switch, "field 'svSwitch'");
    view = finder.findRequiredView(source, R.id.rl_address_area, "field 'rlAddressArea' and method 'onViewClicked'");
    target.rlAddressArea = finder.castView(view, R.id.rl_address_area, "field 'rlAddressArea'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_address_area, "field 'tvAddressArea'");
    target.tvAddressArea = finder.castView(view, R.id.tv_address_area, "field 'tvAddressArea'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // iv_back and iv_ljt are bound for clicks only and get no field; the activity looks up iv_ljt
    // itself with findViewById.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_ljt, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.etName = null;
    target.etPhone = null;
    target.ivPhone = null;
    target.ivAdd = null;
    target.etDetail = null;
    target.svSwitch = null;
    target.rlAddressArea = null;
    target.tvAddressArea = null;
    target.tvSubmit = null;
  }
}
