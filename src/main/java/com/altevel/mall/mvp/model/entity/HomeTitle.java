package com.altevel.mall.mvp.model.entity;

/**
 * 首页频道标题：一个频道一个标签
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
