/*
 * Callback pair reporting a string result on success or failure.
 */
package com.dralavan.juefuwenhua.Listener;

public interface OnFinishListener {
    public void onSuccess(String s);
    public void onFailed(String s);
}
