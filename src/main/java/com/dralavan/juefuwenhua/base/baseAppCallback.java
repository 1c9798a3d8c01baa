package com.dralavan.juefuwenhua.base;

/**
 * Answer of a confirm popup (showPopWindow): onSuccess for the confirming button, onError for the
 * other one.
 */
public interface baseAppCallback {
    void onSuccess();

    void onError(int code, String msg);
}
