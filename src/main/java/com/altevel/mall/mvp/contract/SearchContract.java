/*
 * Declares the search screen's MVP pair: the Model offers five RxJava Observable queries and the
 * View has one callback per result. Each query's emitted type matches the argument of one View
 * method; history and hot searches share HistoryResultBean but go to different callbacks.
 */
package com.altevel.mall.mvp.contract;

import com.altevel.common.arch.mvp.IModel;
import com.altevel.common.arch.mvp.IView;
import com.altevel.mall.mvp.model.entity.GoodBrandsBean;
import com.altevel.mall.mvp.model.entity.GoodsTypeEntity;
import com.altevel.mall.mvp.model.entity.HistoryResultBean;
import com.altevel.mall.mvp.model.entity.QrCodeBean;

import io.reactivex.Observable;

/**
 * 搜索页面View/Model
 */
public interface SearchContract {

    interface View extends IView {

        void onLoadGoodsTypeData(GoodsTypeEntity typeEntity);

        void onLoadHistoryResult(HistoryResultBean resultBean);

        void loadHotSearch(HistoryResultBean beans);

        void loadGoodBandsResult(GoodBrandsBean goodsBean);

        void loadQrCode(QrCodeBean qrCodeBean);
    }

    interface Model extends IModel {

        Observable<GoodsTypeEntity> getSearchGoodsType(String name, String type);

        Observable<HistoryResultBean> getHistoryResult();

        Observable<HistoryResultBean> getHotSearchResult();

        /**
         * Page number and page size are passed as strings, not ints, alongside the category id.
         */
        Observable<GoodBrandsBean> getGoodBrandsResult(String categoryId, String pageNumber, String pageLimit);

        Observable<QrCodeBean>getQrCode();
    }
}
