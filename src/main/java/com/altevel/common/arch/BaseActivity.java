/*
 * Builds an injected MVP activity: onCreate inflates the layout and binds views with ButterKnife,
 * makes the activity its own presenter factory, lets the subclass inject the model and presenter,
 * attaches the view to the proxy, then registers with the app-wide activity manager and loads
 * data. The injected fields are what createMvpModel and createMvpPresenter return, so injection
 * must precede onAttachMvpView. A global focus listener on the root view records the last focused
 * view, raises it outside linear, adapter and flow parents, and passes resume, pause and key
 * events to it.
 */
package com.altevel.common.arch;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.arch.mvp.IBase;
import com.altevel.common.arch.mvp.IView;
import com.altevel.common.arch.mvp.factory.PresenterMvpFactory;
import com.altevel.common.utils.ShakeUtils;
import com.altevel.common.utils.Utils;
import com.altevel.common.view.fabric.view.ViewLayerWrapper;
import com.altevel.common.view.flow.FlowLayout;

import javax.inject.Inject;

public  abstract class BaseActivity<V extends IView, P extends BasePresenter<V, M>,M extends BaseModel> extends AbstractMvpActivity<V,P,M>
                    implements IBase,PresenterMvpFactory<V,P,M>,ViewTreeObserver.OnGlobalFocusChangeListener {
    protected View mRootView;
    private ShakeUtils shakeUtils;
    protected Unbinder unbinder;
    @Inject
    protected M model;
    @Inject
    protected P presenter;
    private View mFocusView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes a null inflater and container; createView uses the activity's own inflater, so
        // the arguments are not needed.
        mRootView = createView(null,null,savedInstanceState); //尽早调用createView方法
        setContentView(mRootView);
        // The activity serves as its own factory, so the presenter and model handed to the proxy
        // are the injected fields below.
        setPresenterFactory(this); //设置MVP的管理工厂

        // Must come before onAttachMvpView; until the subclass injects, model and presenter are
        // null and the factory methods would return null.
        initInjector(Utils.getApp().getAppComponent());
        onAttachMvpView();  //调度onAttachView
        bindView(mRootView, savedInstanceState);
        // Paired with removeActivity in onDestroy so the manager does not keep finished
        // activities.
        Utils.getApp().getAppComponent().appManager().addActivity(this);
        initData();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, inflate returns the layout's own root view without attaching it,
        // which setContentView then installs.
        View view = getLayoutInflater().inflate(getContentLayout(), container);
        unbinder = ButterKnife.bind(this, view);
        shakeUtils = new ShakeUtils();
        // Removed again in onDestroy through mRootView, which is this same view.
        view.getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        return view;
    }

    @Override
    public View getView() {
        return mRootView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a last-focused ViewLayerWrapper is told about resume and pause; other views are
        // ignored.
        if (null != mFocusView && mFocusView instanceof ViewLayerWrapper)
            ((ViewLayerWrapper) mFocusView).setActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mFocusView && mFocusView instanceof ViewLayerWrapper)
            ((ViewLayerWrapper) mFocusView).setActivityPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utils.getApp().getAppComponent().appManager().removeActivity(this);
        if (unbinder != null)
            unbinder.unbind();

        if(null != mRootView){
            mRootView.getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        }
    }

    @Override
    public P createMvpPresenter() {
        // Returns the injected field; it is null if initInjector has not filled it.
        return presenter;
    }

    @Override
    public M createMvpModel() {
        return model;
    }

    /**
     * Treats the given view as newly focused with no old focus, so the AdapterView clean-up step
     * is skipped.
     */
    public void moveFocus(View newFocus) {
        onGlobalFocusChanged(null, newFocus);
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {

        // Focus leaving the window gives a null new focus; the last focused view is kept so
        // resume, pause and shake still target it.
        if (null == newFocus) {
            return;
        }

        /**表示两次焦点为同一对象*/
        if (mFocusView == newFocus) {
            return;
        }

        // bringToFront moves a child to the end of its parent's child list, which in linear,
        // adapter or flow parents would change item order, so it is skipped there.
        if (!(newFocus.getParent() instanceof LinearLayout)
                && !(newFocus.getParent() instanceof AdapterView)
                && !(newFocus.getParent() instanceof FlowLayout)) {
            newFocus.bringToFront();
        }

        mFocusView = newFocus;
        //如果失去焦点的是AdapterView
        if (null != oldFocus && oldFocus instanceof AdapterView) {
            View itemView = ((AdapterView) oldFocus).getSelectedView();
            if (itemView instanceof ViewLayerWrapper) {
                ((ViewLayerWrapper) itemView).focusEventHandler(false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(isSupportShake()){
            // shakeUtils is set in createView, but mFocusView stays null until the first focus
            // change reaches the listener.
            shakeUtils.bindShakeAnimator(mFocusView,event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Subclasses return true to make key presses drive the shake animation.
     */
    protected boolean isSupportShake() {
        return false;
    }
}
