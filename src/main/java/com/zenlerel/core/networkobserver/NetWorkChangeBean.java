/*
 * Wraps one connectivity Intent for observers; the field is transient, so serializing the bean
 * leaves it out.
 */
package com.zenlerel.core.networkobserver;

import android.content.Intent;

import com.zenlerel.core.http.BaseBean;

/**
 * The connectivity broadcast handed to NetWorkObserver.
 */
public class NetWorkChangeBean extends BaseBean {

    transient Intent intent;

    NetWorkChangeBean(Intent intent) {
        this.intent = intent;
    }
}
