/*
 * Ties a support fragment to a presenter and model by forwarding every lifecycle and accessor call
 * to one BaseMvpProxy, built from a factory derived from the concrete class. On create, proxy
 * state saved under PRESENTER_SAVE_KEY is handed back to the proxy, and on save the proxy's bundle
 * is stored under that same key, so restore finds what save wrote. The view is attached only when
 * a subclass calls onAttachMvpView. Destruction is forwarded to the proxy, and setPresenterFactory
 * can replace the factory before attaching.
 */
package com.altevel.common.arch;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.arch.mvp.IView;
import com.altevel.common.arch.mvp.factory.PresenterMvpFactory;
import com.altevel.common.arch.mvp.factory.PresenterMvpFactoryImpl;
import com.altevel.common.arch.mvp.proxy.BaseMvpProxy;
import com.altevel.common.arch.mvp.proxy.PresenterProxyInterface;
import com.altevel.common.arch.support.SupportFragment;
import com.altevel.common.utils.Logs;

public class AbstractFragment<V extends IView,P extends BasePresenter<V,M>,M extends BaseModel> extends SupportFragment implements PresenterProxyInterface<V,P,M> {

    //持有对MvpPresenterProxy的操作类,该类实现了PresenterProxyInterface接口,真正的实现放在该类中
    private BaseMvpProxy<V,P,M> mProxy  = new BaseMvpProxy<>(PresenterMvpFactoryImpl.createFactory(this.getClass()));
    private static final String PRESENTER_SAVE_KEY = "presenter_save_key";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // getBundle gives null when nothing was stored under the key, and that null is passed
            // on to the proxy as is.
            mProxy.onRestoreInstanceState(savedInstanceState.getBundle(PRESENTER_SAVE_KEY));
        }
    }

    protected void onAttachMvpView() {
        Logs.i("perfect-mvp...onAttachMvpView...");
        // The cast to V is unchecked: the instanceof test confirms only IView, so a subclass must
        // itself be the V its presenter expects.
        if (this instanceof IView) {
            mProxy.onCreate((V) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mProxy.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the key that onCreate reads back, so the proxy's state survives the fragment being
        // recreated.
        outState.putBundle(PRESENTER_SAVE_KEY, mProxy.onSaveInstanceState());
    }

    @Override
    public void setPresenterFactory(PresenterMvpFactory<V,P,M> presenterFactory) {
        Logs.i("perfect-mvp", "V setPresenterFactory");
        mProxy.setPresenterFactory(presenterFactory);
    }
    @Override
    public PresenterMvpFactory<V,P,M> getPresenterFactory() {
        Logs.i("perfect-mvp", "V getPresenterFactory");
        return mProxy.getPresenterFactory();
    }
    @Override
    public P getMvpPresenter() {
        Logs.i("perfect-mvp", "V getMvpPresenter");
        return mProxy.getMvpPresenter();
    }
    @Override
    public M getMvpModel() {
        Logs.i("perfect-mvp", "V getMvpModel");
        return mProxy.getMvpModel();
    }
}
