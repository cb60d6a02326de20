package com.altevel.mall.mvp.model.entity;

/**
 * A tab of the home page.
 */
public class HomeTitle {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
