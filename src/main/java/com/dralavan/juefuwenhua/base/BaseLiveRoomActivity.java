/*
 * Base for live-room screens that forwards the framework's initViews, initEvents and initData
 * hooks to three abstract live-specific methods each subclass must provide.
 */
package com.dralavan.juefuwenhua.base;

/**
 * 初始化直播间方法
 */

public abstract class BaseLiveRoomActivity extends BaseActivity{



    @Override
    protected void initViews() {
        initViewLive();

    }

    protected abstract  void initViewLive();

    @Override
    protected void initEvents() {
        initEventLive();

    }

    protected abstract void initEventLive();

    @Override
    protected void initData() {
        initDataLive();

    }

    protected abstract void initDataLive();
}
