package com.altevel.mall.mvp.model.entity;

/**
 * One row of a multi-type list: the adapter picks the row's layout by itemType.
 */
public class MultipleEntity<T> {
    private int itemType;
    private T content;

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
