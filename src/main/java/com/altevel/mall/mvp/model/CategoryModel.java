/*
 * Category Model holding only the injected repository manager; it declares no queries and
 * implements no contract.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.integration.IRepositoryManager;

import javax.inject.Inject;

/**
 * 分类
 */
public class CategoryModel extends BaseModel {

    @Inject
    public CategoryModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
}
