/*
 * Holds the signed-in user both as parsed from the sign-in answer and as a greenDAO row. userId is
 * the primary key, so the table holds at most one row per user id.
 */
package com.altevel.mall.mvp.model.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The signed-in user, as the sign-in calls answer it and as greenDAO stores it (UserBeanDao).
 */
@Entity
public class UserBean {
    /**
     * A primitive long key: a user id of 0 is still a key value, not an absent one.
     */
    @Id
    private long userId;
    private String userName;
    private String userHeader;

    /**
     * Sets every column at once; the empty constructor below leaves userId at 0 and both strings
     * null.
     */
    public UserBean(long userId, String userName, String userHeader) {
        this.userId = userId;
        this.userName = userName;
        this.userHeader = userHeader;
    }

    public UserBean() {
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeader() {
        return this.userHeader;
    }

    public void setUserHeader(String userHeader) {
        this.userHeader = userHeader;
    }
}
