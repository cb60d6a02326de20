package com.altevel.mall;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Surefire's tests only (src/test/surefire/com/robolectric.properties): X5's init does nothing, so
 * its downloader never runs on X5's TbsHandlerThread. That thread outlives the test that started it,
 * and Robolectric's reset between tests could drop a preferences write the downloader was waiting for,
 * leaving it holding a lock that every later Application start waits for. The start command keeps the
 * real init.
 */
@Implements(QbSdk.class)
public class ShadowQbSdk {

    @Implementation
    protected static void initX5Environment(Context context, QbSdk.PreInitCallback callback) {
    }
}
