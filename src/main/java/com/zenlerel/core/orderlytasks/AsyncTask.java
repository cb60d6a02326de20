/*
 * Base for queued tasks whose work completes after runTask returns. runTask marks the task running
 * and either calls onRunTask or, when a precondition exists and is unmet, waits. onWait posts a
 * timeout runnable on the queue's private handler; when it fires, or notifyWakeup comes first, the
 * pending timeout is cancelled and onRunTask is posted to that handler. Subclasses call
 * onRunCompleted to clear isRunning and report to the queue themselves.
 */
package com.zenlerel.core.orderlytasks;

import com.zenlerel.core.orderlytasks.bean.TaskResultBean;
import com.zenlerel.core.utils.DebugLog;

public abstract class AsyncTask<T extends TaskResultBean> implements BaseTask,Precondition{
    protected int mTaskId;
    protected T mResultBean;
    protected boolean isRunning;
    protected boolean isCancel;
    /**
     * Returned by isNeedRunNext; starts true and is not changed here.
     */
    protected boolean isNeed = true;
    protected boolean isNeedCallBack = true;
    protected TasksQueue mTasksQueue;
    protected boolean isValid = true;
    protected Runnable mDelayRunnable;

    public AsyncTask(TasksQueue tasksQueue) {
        mTasksQueue = tasksQueue;
    }

    @Override
    public void runTask() {
        DebugLog.d(" --AsyncTask--  runTask TaskId :?, class task :?; isRunning :?; threadId:?", mTaskId, this, isRunning,Thread.currentThread().getId());
            // isRunning stops a second runTask from restarting a task that is running or waiting.
            if (!isRunning) {
                isRunning = true;
                if (isHasPrecondition() && !isReady()) {
                    onWait();
                } else {
                    onRunTask();
                }
            }
    }

    protected abstract void onRunTask();

    protected void onRunCompleted() {
            isRunning = false;
    }

    @Override
    public T getResult() {
        return mResultBean;
    }

    @Override
    public void setTaskQueue(TasksQueue tasksQueue) {
        mTasksQueue = tasksQueue;
    }

    @Override
    public boolean isNeedRunNext() {
        return isNeed;
    }

    @Override
    public void setNeedCallBack(boolean need) {
        isNeedCallBack = need;
    }

    @Override
    public void setTaskId(int id) {
        mTaskId = id;
    }

    @Override
    public int getTaskId() {
        return mTaskId;
    }

    @Override
    public void release() {
        DebugLog.d(" --AsyncTask--  release TaskId :? , task :?; threadId:?", mTaskId, this,Thread.currentThread().getId());
        mTasksQueue = null;
    }

    @Override
    public boolean isCancel() {
        return isCancel;
    }

    @Override
    public void setValid(boolean valid) {
        isValid = valid;
    }

    @Override
    public boolean isValid() {
        return isValid;
    }

    @Override
    public boolean isHasPrecondition() {
        return false;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void notifyWakeup() {
        // Needs mTasksQueue set: the handler is fetched without a null check, so this must not run
        // after release.
        if(mDelayRunnable!=null){
            mTasksQueue.getPrivateHandler().removeCallbacks(mDelayRunnable);
            mDelayRunnable = null;
        }
        mTasksQueue.getPrivateHandler().post(new Runnable() {
            @Override
            public void run() {
                onRunTask();
            }
        });
    }

    @Override
    public int getTimeout() {
        // 10 * 1000 = 10000 ms, so a task whose precondition never becomes ready still runs after
        // ten seconds.
        return 10 * 1000;
    }

    @Override
    public void onTimeout() {

    }

    @Override
    public void onWait() {
        // A timeout of zero or less posts no timer, leaving notifyWakeup as the only way to start
        // the task. Any earlier timer is removed so only one stays pending.
        if(getTimeout()>0) {
            if(mDelayRunnable != null){
                mTasksQueue.getPrivateHandler().removeCallbacks(mDelayRunnable);
            }
            mDelayRunnable = new Runnable() {
                @Override
                public void run() {
                    onTimeout();
                    // Cleared before notifyWakeup so that call does not try to remove the runnable
                    // that is now running.
                    mDelayRunnable = null;
                    notifyWakeup();
                }
            };
            mTasksQueue.getPrivateHandler().postDelayed(mDelayRunnable, getTimeout());
        }
    }

}
