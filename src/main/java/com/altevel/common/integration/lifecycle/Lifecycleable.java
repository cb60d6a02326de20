/*
 * Lets an implementer expose an RxJava Subject that emits its lifecycle events of type E.
 */
package com.altevel.common.integration.lifecycle;

import android.support.annotation.NonNull;

import io.reactivex.subjects.Subject;

/**
 * ================================================
 * 让实现此接口的类拥有显示自己生命周期的能力
 * <p>
 *
 */
public interface Lifecycleable<E> {

    @NonNull
    Subject<E> provideLifecycleSubject();

}
