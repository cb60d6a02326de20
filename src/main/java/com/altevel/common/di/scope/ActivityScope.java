package com.altevel.common.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;

import javax.inject.Scope;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * 与页面同生命周期的 Dagger 作用域。
 */
@Scope
@Documented
@Retention(RUNTIME)
public @interface ActivityScope {
}
