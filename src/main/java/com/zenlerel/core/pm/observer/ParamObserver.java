package com.zenlerel.core.pm.observer;

/**
 * 参数观察者
 * 
 *
 */
public interface ParamObserver {
	/**
	 * 数据发送改变回调
	 * @param subject
	 */
	public void onDataChange(ParamSubject subject);
}
