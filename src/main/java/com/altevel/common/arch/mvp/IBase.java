/*
 * Page template for activities and fragments; BaseFragment calls createView, initInjector,
 * bindView and initData in that order, and createView inflates the layout id from
 * getContentLayout.
 */
package com.altevel.common.arch.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altevel.common.di.component.AppComponent;

/**
 * Activity 与 Fragment 共同的模板：createView -> initInjector -> bindView -> initData。
 */
public interface IBase {

    View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    View getView();

    int getContentLayout();

    void initInjector(AppComponent appComponent);

    void bindView(View view, Bundle savedInstanceState);

    void initData();
}
