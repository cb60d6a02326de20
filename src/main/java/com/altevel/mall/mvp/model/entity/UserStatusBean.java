package com.altevel.mall.mvp.model.entity;

/**
 * The answer of the sign-in calls: data is the signed-in user.
 */
public class UserStatusBean extends BaseResponse<UserBean> {
}
