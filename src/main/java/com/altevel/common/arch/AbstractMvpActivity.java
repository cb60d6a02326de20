/*
 * Activity counterpart of the fragment base: each MVP call is forwarded to a BaseMvpProxy whose
 * factory comes from the concrete class, and proxy state crosses recreation through the
 * saved-state bundle under PRESENTER_SAVE_KEY. The order the code expects is onCreate restoring
 * state, then onAttachMvpView (which a subclass must trigger) handing this view to the proxy, then
 * onSaveInstanceState and onDestroy forwarding to the proxy. Beyond this delegation the class only
 * adds logging.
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
import com.altevel.common.arch.support.SupportActivity;
import com.altevel.common.utils.Logs;

public abstract class AbstractMvpActivity<V extends IView,P extends BasePresenter<V,M>,M extends BaseModel>  extends SupportActivity implements PresenterProxyInterface<V,P,M>{

    /**
     * Built during field initialization, so getClass() returns the runtime subclass and the
     * factory matches it; subclasses may replace it later via setPresenterFactory.
     */
    private BaseMvpProxy<V,P,M> mProxy  = new BaseMvpProxy<>(PresenterMvpFactoryImpl.createFactory(this.getClass()));
    private static final String PRESENTER_SAVE_KEY = "presenter_save_key";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logs.i("perfect-mvp", "V onCreate");
        Logs.i("perfect-mvp", "V onCreate mProxy = " + mProxy);
        Logs.i("perfect-mvp", "V onCreate this = " + this.hashCode());
        // On a first launch the bundle is null and nothing is restored; on recreation a missing
        // inner bundle still reaches the proxy as null.
        if (savedInstanceState != null) {
            mProxy.onRestoreInstanceState(savedInstanceState.getBundle(PRESENTER_SAVE_KEY));
        }
    }

    /**
     * Nothing here calls this; BaseActivity calls it only after setting the factory and injecting,
     * so the proxy sees the final factory and fields.
     */
    protected void onAttachMvpView() {
        Logs.i("perfect-mvp", "onAttachMvpView");
        if (this instanceof IView) {
            mProxy.onCreate((V) this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logs.i("perfect-mvp", "V onDestroy = ");
        mProxy.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logs.i("perfect-mvp", "V onSaveInstanceState");
        // Written under the same key onCreate reads, keeping save and restore paired.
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
