/*
 * Carries the Context and Intent of one time broadcast to observers; both are transient, so
 * serializing the bean leaves them out.
 */
package com.zenlerel.core.timeobserver;

import android.content.Context;
import android.content.Intent;

import com.zenlerel.core.http.BaseBean;

/**
 * A time broadcast handed to TimeObserver.
 */
public class TimeChangeBean extends BaseBean {

    transient Context context;
    transient Intent intent;

    TimeChangeBean(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }
}
