/*
 * Base class for listeners of TimeChangeBean notifications; it unpacks each bean into onTimeChange
 * with the bean's context and intent, for subclasses to handle.
 */
package com.zenlerel.core.timeobserver;

import android.content.Context;
import android.content.Intent;

import com.zenlerel.core.baseobserver.BaseObserver;

/**
 * Function: 时间变化监听操作类
 */
public abstract class TimeObserver extends BaseObserver<TimeChangeBean> {

    public TimeObserver() {
    }

    public TimeObserver(Class clazz) {
        if (null == clazz) {
            // Without a class, the name is a random number from 0 to 99999, so two such observers
            // can end up with the same name.
            mObserverName = String.valueOf((int) (100000 * Math.random()));
        } else {
            mObserverName = clazz.getName();
        }
    }


    @Override
    protected void Change(TimeChangeBean bean) {
        if (null == bean) {
            // A null bean passes null for both arguments, so implementations must accept a null
            // context and intent.
            onTimeChange(null,null);
        } else {
            onTimeChange(bean.context, bean.intent);
        }
    }

    public abstract void onTimeChange(Context context, Intent intent);

    @Override
    public void setAsync(boolean async) {
        super.setAsync(async);
    }

    @Override
    public String getObserverName() {
        return super.getObserverName();
    }
}
