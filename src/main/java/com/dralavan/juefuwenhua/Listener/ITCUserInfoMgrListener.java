package com.dralavan.juefuwenhua.Listener;

/**
 * 公告接口，由于处理IMSDK回调包含异步回调和同步回调，同步回调表示没有网络请求，直接从缓存中读取数据，通过回调直接输出。异步回调表示有网络请求，下载数据成功之后再输出回调。
 */
public interface ITCUserInfoMgrListener {

    /**
     * IMSDK 回调通知
     * @param i 状态
     * @param ms 描述
     * 同步回调
     */
    public void OnSetUserInfo(int i, String ms);

    /**
     * IMSDK 回调通知
     * @param i 状态
     * @param ms 描述
     * 异步回调
     */
    public void OnQueryUserInfo(int i, String ms);
}
