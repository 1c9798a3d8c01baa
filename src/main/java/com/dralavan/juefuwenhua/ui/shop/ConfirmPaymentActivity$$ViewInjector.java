/*
 * Binds the payment screen's views and clicks. inject looks up each required view by id in source
 * and stores five of them into the target's fields. It attaches a debouncing click listener to six
 * ids, and each listener passes the clicked view to target.onViewClicked, which then switches on
 * the view id. reset clears only the five fields, so the click listeners stay attached to their
 * views. The description strings given to the finder name the field or method that a missing view
 * was needed for.
 */
package com.dralavan.juefuwenhua.ui.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dralavan.juefuwenhua.R;

public class ConfirmPaymentActivity$$ViewInjector<T extends com.dralavan.juefuwenhua.ui.shop.ConfirmPaymentActivity> implements ButterKnife.Injector<T> {
    /**
     * Each findRequiredView call fails with an error naming the described field or method if its
     * id is absent from source. A layout missing any of these eleven ids therefore stops the
     * binding.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        // castView converts the found View to the field's declared type. The same id and
        // description are passed so that a type mismatch is reported against this field.
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
        view = finder.findRequiredView(source, R.id.iv_alipay_click, "field 'ivAlipayClick'");
        target.ivAlipayClick = finder.castView(view, R.id.iv_alipay_click, "field 'ivAlipayClick'");
        view = finder.findRequiredView(source, R.id.iv_tencent_click, "field 'ivTencentClick'");
        target.ivTencentClick = finder.castView(view, R.id.iv_tencent_click, "field 'ivTencentClick'");
        view = finder.findRequiredView(source, R.id.iv_unionpay, "field 'ivUnionpay'");
        target.ivUnionpay = finder.castView(view, R.id.iv_unionpay, "field 'ivUnionpay'");
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        // The debouncing listener drops a further click that arrives before the previous click's
        // re-enable has run on the main thread. A quick double tap on back therefore calls
        // onViewClicked once.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onViewClicked(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.rl_pay_type1, "method 'onViewClicked'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onViewClicked(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.rl_pay_type2, "method 'onViewClicked'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onViewClicked(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.rl_pay_type3, "method 'onViewClicked'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onViewClicked(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_confirm_pay, "method 'onViewClicked'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onViewClicked(p0);
                }
            });
        // This listener on all_pay is replaced later, when the activity's initViews sets its own
        // listener on the same view after injection.
        view = finder.findRequiredView(source, R.id.all_pay, "method 'onViewClicked'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onViewClicked(p0);
                }
            });
    }

    /**
     * Only the five fields are nulled; the listeners set up by inject are left on their views.
     */
    @Override public void reset(T target) {
        target.title = null;
        target.tvMoney = null;
        target.ivAlipayClick = null;
        target.ivTencentClick = null;
        target.ivUnionpay = null;
    }
}
