/*
 * Base for timer tasks whose work runs entirely inside run on the timer's thread; subclasses
 * implement doInBackground and hand nothing back.
 */
package com.zenlerel.core.poller;

/**
 * 异步阻塞任务
 */
public abstract class AsyncTask extends BaseTask {
    // -----------------------------------------------------------------------------
    // Runnable接口

    @Override
    public void run() {
        doInBackground();
    }

    // -----------------------------------------------------------------------------
    // 子类扩充
    /**
     * 任务主执行体
     */
    protected abstract void doInBackground();
}
