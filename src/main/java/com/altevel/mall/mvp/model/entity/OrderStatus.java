package com.altevel.mall.mvp.model.entity;

/**
 * A tab of the order list: an order state and its label.
 */
public class OrderStatus {
    private int status;
    private String name;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
