/*
 * Timer task that builds a ResultMessage in doInBackground and then passes it to an optional
 * ResultCallBack. Both steps run on the timer's thread each time the task fires.
 */
package com.zenlerel.core.poller;

/**
 * 异步非阻塞任务
 */
public abstract class SyncTask extends BaseTask {

    // -----------------------------------------------------------------------------
    // 数据成员

    protected ResultCallBack mResultCallBack;
    protected ResultMessage mResultMessage;

    // -----------------------------------------------------------------------------
    // 接口方法

    public void setResultCallBack(ResultCallBack callBack) {
        mResultCallBack = callBack;
    }

    // -----------------------------------------------------------------------------
    // Runnable

    @Override
    public void run() {
        // The message is stored in the field before onPostExecute reads it, so an overriding
        // onPostExecute can use mResultMessage. A null callback skips delivery.
        mResultMessage = doInBackground();
        onPostExecute();
    }

    // -----------------------------------------------------------------------------
    // core回调与子类复写

    /**
     * 回调抛给父界面
     */
    protected void onPostExecute() {
        if (null != mResultCallBack)
            mResultCallBack.callBack(mResultMessage);
    }

    /**
     * 任务主执行体,返回一个ResultMessage完成数据拼装
     */
    protected abstract ResultMessage doInBackground();
}
