/*
 * View contract whose three loading callbacks default to no-ops, so implementers override only
 * what they use.
 */
package com.altevel.common.arch.mvp;

/**
 * MVP 中的 View：加载状态的三个回调都有空的默认实现，页面按需覆盖。
 */
public interface IView {

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void onLoadComplete() {
    }
}
