package com.zenlerel.core.poller;

/**
 * poller执行任务结果回调
 * 
 *
 */
public interface ResultCallBack {

	/**
	 * 任务执行完成回调
	 * 
	 * @param message
	 */
	void callBack(ResultMessage message);
}
