/*
 * Dagger factory for ForgetPwdModel: each get call constructs a new model, pulling the repository
 * manager from the provider at that moment.
 */
package com.altevel.mall.mvp.model;

import com.altevel.common.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgetPwdModel_Factory implements Factory<ForgetPwdModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public ForgetPwdModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {  
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public ForgetPwdModel get() {  
    return new ForgetPwdModel(repositoryManagerProvider.get());
  }

  /**
   * Static create just stores the provider; no model is built until get.
   */
  public static ForgetPwdModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {  
    return new ForgetPwdModel_Factory(repositoryManagerProvider);
  }
}
