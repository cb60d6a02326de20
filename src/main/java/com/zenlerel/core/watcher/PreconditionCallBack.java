package com.zenlerel.core.watcher;

/**
 * 准备回调接口
 */

public interface PreconditionCallBack {
    /**
     * ready所需要的前置条件已满足
     * @param mission 指定mission
     */
    public void readyCall(Mission mission);
}
