/*
 * Runtime-retained, inherited class annotation naming the presenter class that
 * PresenterMvpFactoryImpl creates by reflection.
 */
package com.altevel.common.arch.mvp.factory;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注要创建的 Presenter 类型，由 PresenterMvpFactoryImpl 读取。
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CreatePresenter {
    /**
     * Should name a BasePresenter subclass with a no-argument constructor; createFactory casts it
     * without a check.
     */
    Class<?> value();
}
