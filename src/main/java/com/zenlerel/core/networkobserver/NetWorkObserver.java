/*
 * Base for connectivity listeners: Change unwraps the intent in the change bean and passes it to
 * netWorkChange, or passes null when the bean is null. The Class constructor names the observer
 * after the class, or after a random number from 0 to 99999 when the class is null.
 */
package com.zenlerel.core.networkobserver;

import android.content.Intent;

import com.zenlerel.core.baseobserver.BaseObserver;

public abstract class NetWorkObserver extends BaseObserver<NetWorkChangeBean> {

    public NetWorkObserver() {

    }

    public NetWorkObserver(Class cls) {
        if (cls != null) {
            mObserverName = cls.getName();
        } else {
            mObserverName = String.valueOf((int) (Math.random() * 100000));
        }
    }

    @Override
    protected void Change(NetWorkChangeBean bean) {
        if (bean != null) {
            netWorkChange(bean.intent);
        } else {
            netWorkChange(null);
        }
    }

    @Override
    public void setAsync(boolean async) {
        super.setAsync(async);
    }

    @Override
    public String getObserverName() {
        return super.getObserverName();
    }

    public abstract void netWorkChange(Intent intent);
}
