/*
 * Model for the user center screen with no behavior of its own; it only passes the repository
 * manager to BaseModel.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.integration.IRepositoryManager;
import com.altevel.mall.mvp.contract.UserCenterContract;

import javax.inject.Inject;

public class UserCenterModel extends BaseModel implements UserCenterContract.Model {

    @Inject
    public UserCenterModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    public void logout() {
    }
}
