/*
 * Base MVP fragment: onCreateView inflates the layout and binds views with ButterKnife, makes the
 * fragment its own presenter factory, has Dagger fill model and presenter through initInjector,
 * then calls onAttachMvpView, bindView and initData. createMvpPresenter and createMvpModel only
 * return the injected fields, which stay null until initInjector has run, so injection must come
 * before anything asks the factory.
 */
package com.altevel.common.arch;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.arch.mvp.IBase;
import com.altevel.common.arch.mvp.IView;
import com.altevel.common.arch.mvp.factory.PresenterMvpFactory;
import com.altevel.common.utils.Utils;

import javax.inject.Inject;

/**
 * Fragment 版的 BaseActivity：onCreateView 中依次 createView、initInjector、绑定 Presenter、bindView、initData。
 */
public abstract class BaseFragment<V extends IView, P extends BasePresenter<V, M>, M extends BaseModel> extends AbstractFragment<V, P, M>
        implements IBase, PresenterMvpFactory<V, P, M> {
    /**
     * Set in onAttach, so it is available from onCreateView onward.
     */
    protected Context mContext;
    protected Unbinder unbinder;
    @Inject
    protected M model;
    @Inject
    protected P presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = createView(inflater, container, savedInstanceState);
        setPresenterFactory(this); //设置MVP的管理工厂
        // Subclasses perform the actual injection into model and presenter here, using the
        // component built in BaseApp.onCreate.
        initInjector(Utils.getApp().getAppComponent());
        onAttachMvpView();
        bindView(rootView, savedInstanceState);
        initData();
        return rootView;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getContentLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the field after unbind keeps a second onDestroyView from unbinding twice, which
        // ButterKnife rejects.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public P createMvpPresenter() {
        return presenter;
    }

    @Override
    public M createMvpModel() {
        return model;
    }
}
