// A small working replacement of the library BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base), written from the app's calls.
package com.chad.library.adapter.base.entity;

/**
 * An item of a BaseMultiItemQuickAdapter: its type chooses the layout.
 */
public interface MultiItemEntity {
    int getItemType();
}
