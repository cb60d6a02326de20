package com.altevel.mall.mvp.model.entity;

/**
 * The id of the address deleted.
 */
public class DeleteAddrResult {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
