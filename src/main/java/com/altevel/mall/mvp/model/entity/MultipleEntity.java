package com.altevel.mall.mvp.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a multi-type list: the adapter picks the row's layout by itemType.
 */
public class MultipleEntity<T> implements MultiItemEntity {
    private int itemType;
    private T content;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }
}
