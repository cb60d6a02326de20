/*
 * Base model that keeps the IRepositoryManager given to its constructor for subclasses; onDestroy
 * does nothing unless overridden.
 */
package com.altevel.common.arch.base;

import com.altevel.common.arch.mvp.IModel;
import com.altevel.common.integration.IRepositoryManager;

/**
 * Model 基类，持有 IRepositoryManager 以获取 Retrofit 与 RxCache 服务。
 */
public class BaseModel implements IModel {
    protected IRepositoryManager mRepositoryManager;

    public BaseModel(IRepositoryManager repositoryManager) {
        this.mRepositoryManager = repositoryManager;
    }

    @Override
    public void onDestroy() {
    }
}
