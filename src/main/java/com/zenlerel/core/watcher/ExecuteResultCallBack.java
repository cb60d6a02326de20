package com.zenlerel.core.watcher;

/**
 * mission Listener 接口
 */

public interface ExecuteResultCallBack {

    /**
     * 结果返回
     *
     * @param isNeedAgain true 再次执行，请设置 {@link BaseMission }中的 intervalTime ；
     *                    false 此结果已处理完
     * @param mission 任务
     */
    public void result(boolean isNeedAgain, Mission mission);

}
