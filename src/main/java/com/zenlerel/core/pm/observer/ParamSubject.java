package com.zenlerel.core.pm.observer;

import android.database.Observable;

/**
 * 继承此类的数据是被观察者
 *
 */
public class ParamSubject extends Observable<ParamObserver>{

	/**
	 *  notifies all registered observers that the data has changed
	 */
	public void notifyObservers() {
		// Observers are called on a copy, outside the lock, so one may unregister itself during
		// notification.
		ParamObserver[] arrays;
		synchronized(this) {
			arrays = new ParamObserver[mObservers.size()];
			mObservers.toArray(arrays);
		}
		for(ParamObserver o:arrays) {
			o.onDataChange(this);
		}
		
	}
	
	
}
