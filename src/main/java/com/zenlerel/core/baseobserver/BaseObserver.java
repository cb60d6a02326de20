/*
 * Base for an observer that BaseObservable reads for its name, async flag and type filter; Change
 * receives each delivered bean. Equality and hash code depend only on the name, which
 * BaseObservable uses to replace and look up observers.
 */
package com.zenlerel.core.baseobserver;

import android.text.TextUtils;

import java.util.UUID;

import com.zenlerel.core.http.BaseBean;

public abstract class BaseObserver<T extends BaseBean> {

    protected String mObserverName;
    protected boolean isAsync;
    protected int type;

    public BaseObserver() {
        // The default name is a random UUID, so two unnamed observers of one class stay distinct
        // and registering the second does not replace the first.
        mObserverName = UUID.randomUUID().toString();
    }

    protected boolean isAsync() {
        return isAsync;
    }

    protected void setAsync(boolean async) {
        isAsync = async;
    }

    protected int getType() {
        return type;
    }

    protected void setType(int type) {
        this.type = type;
    }

    protected String getObserverName() {
        return mObserverName;
    }

    /**
     * Null or empty names are ignored, so the name is never set to an empty value.
     */
    protected void setObserverName(String observerName) {
        if (TextUtils.isEmpty(observerName)) {
            return;
        }
        mObserverName = observerName;
    }

    protected abstract void Change(T data);

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseObserver that = (BaseObserver) o;

        // Observers of different concrete classes are never equal, even with the same name.
        return mObserverName != null ? mObserverName.equals(that.mObserverName) : that.mObserverName == null;
    }

    @Override
    public int hashCode() {
        return mObserverName != null ? mObserverName.hashCode() : 0;
    }
}
