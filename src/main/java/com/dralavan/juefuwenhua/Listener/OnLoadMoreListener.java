/*
 * Paged-list callbacks: loading started, page result delivered, more requested.
 */
package com.dralavan.juefuwenhua.Listener;

import java.util.List;

/**
 * 带使用分页的列表加载更多时
 *
 * @param <T>
 */
public interface OnLoadMoreListener<T> {
    void onStart();

    void onFinish(List<T> result);

    void onLoadMore();
}
