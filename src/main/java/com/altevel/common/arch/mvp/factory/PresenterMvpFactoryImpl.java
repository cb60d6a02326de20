/*
 * Factory that reads CreatePresenter from a view class and builds the named presenter through its
 * no-argument constructor, private ones included; it never supplies a model.
 */
package com.altevel.common.arch.mvp.factory;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.arch.mvp.IView;

import java.lang.reflect.Constructor;

/**
 * 按类上的 {@link CreatePresenter} 反射创建 Presenter；没有该注解时返回 null。
 * BaseActivity/BaseFragment 随后把工厂换成自己（Dagger 注入的 presenter 与 model）。
 */
public class PresenterMvpFactoryImpl<V extends IView, P extends BasePresenter<V, M>, M extends BaseModel>
        implements PresenterMvpFactory<V, P, M> {

    private final Class<P> mPresenterClass;

    private PresenterMvpFactoryImpl(Class<P> presenterClass) {
        this.mPresenterClass = presenterClass;
    }

    @SuppressWarnings("unchecked")
    public static <V extends IView, P extends BasePresenter<V, M>, M extends BaseModel> PresenterMvpFactoryImpl<V, P, M> createFactory(Class<?> viewClazz) {
        CreatePresenter annotation = viewClazz.getAnnotation(CreatePresenter.class);
        return annotation == null ? null : new PresenterMvpFactoryImpl<>((Class<P>) annotation.value());
    }

    @Override
    public P createMvpPresenter() {
        try {
            // getDeclaredConstructor also finds non-public constructors and setAccessible lets
            // them be called; any failure, such as no such constructor or an exception in it, is
            // rethrown with the presenter class in the message.
            Constructor<P> constructor = mPresenterClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Presenter创建失败: " + mPresenterClass, e);
        }
    }

    @Override
    public M createMvpModel() {
        // Always null, so BaseMvpProxy hands setModel a null model.
        return null;
    }
}
