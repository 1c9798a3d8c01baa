// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served at that version):
// an item of a BaseMultiItemQuickAdapter, telling which registered layout shows it.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
