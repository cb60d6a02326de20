/*
 * Pairs a View with argument-free success and failure callbacks and a Model whose recommend loader
 * takes a refresh flag and returns void.
 */
package com.altevel.mall.mvp.contract;

import com.altevel.common.arch.mvp.IModel;
import com.altevel.common.arch.mvp.IView;

public interface CategoryContract {

    interface View extends IView {

        void onDataSuccess();

        void onDataFailed();
    }

    interface Model extends IModel {
        void loadRecommendData(boolean isRefresh);
    }
}
