/*
 * Lets the application hand out its non-null AppComponent for injection.
 */
package com.altevel.common.arch;

import android.support.annotation.NonNull;

import com.altevel.common.di.component.AppComponent;

public interface IApp {
    @NonNull AppComponent getAppComponent();
}
