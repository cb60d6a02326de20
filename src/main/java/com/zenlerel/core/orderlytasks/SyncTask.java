/*
 * Base for queued tasks whose work runs synchronously in onRunTask and returns the result. runTask
 * marks the task running; if no precondition is unmet it stores the result, clears isRunning and
 * reports to the queue, all in one call. With an unmet precondition, onWait schedules a timeout on
 * the queue's private handler, and the timeout or an earlier notifyWakeup posts the same run,
 * store and report sequence to that handler. Wakeups are ignored unless the task is still marked
 * running.
 */
package com.zenlerel.core.orderlytasks;

import com.zenlerel.core.orderlytasks.bean.TaskResultBean;
import com.zenlerel.core.utils.DebugLog;

public abstract class SyncTask<T extends TaskResultBean> implements BaseTask,Precondition{

    protected int mTaskId;
    protected T mResultBean;
    protected boolean isRunning;
    protected boolean isCancel;
    protected boolean isNeed = true;
    protected boolean isNeedCallBack = true;
    protected TasksQueue mTasksQueue;
    protected boolean isValid = true;
    protected Runnable mDelayRunnable;

    public SyncTask(TasksQueue tasksQueue) {
        mTasksQueue = tasksQueue;
    }

    @Override
    public void runTask() {
        DebugLog.d(" --SyncTask--  runTask TaskId :? , task :? ; isRunning :?; threadId:?", mTaskId, this, isRunning,Thread.currentThread().getId());
            // Repeated runTask calls are ignored while the task is running or waiting for its
            // precondition.
            if (!isRunning) {
                isRunning = true;
                if(isHasPrecondition()&&!isReady()){
                    onWait();
                }else {
                    mResultBean = onRunTask();
                    // The result is stored before the queue is told, so getResult inside
                    // taskCompletedCallBack sees this run's result.
                    onRunCompleted();
                    if(isNeedCallBack&&mTasksQueue!=null) {
                        mTasksQueue.taskCompletedCallBack(this);
                    }
                }
            }
    }

    protected abstract T onRunTask();

    /**
     * 通知子类 完成 或者做 fine
     */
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

    /**
     * 资源释放
     */
    @Override
    public void release() {
        DebugLog.d(" --SyncTask--  release TaskId :? , task :?; threadId:?", mTaskId, this,Thread.currentThread().getId());
        // Detaching the queue makes later completion skip the callback, but onWait and
        // notifyWakeup would then have no handler to use.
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
        // Only a task that is still waiting can be woken.
        if(!isRunning){
            return;
        }
        // The pending timeout is cancelled so it cannot fire a second wakeup after this one.
        if(mDelayRunnable!=null){
            mTasksQueue.getPrivateHandler().removeCallbacks(mDelayRunnable);
            mDelayRunnable = null;
        }
        mTasksQueue.getPrivateHandler().post(new Runnable() {
            @Override
            public void run() {
                // Rechecked on the handler thread: if notifyWakeup is called twice before the
                // handler runs, both posts pass the first check, the first run clears isRunning,
                // and the second returns here.
                if(!isRunning){
                    return;
                }
                mResultBean = onRunTask();
                onRunCompleted();
                if(isNeedCallBack&&mTasksQueue!=null) {
                    mTasksQueue.taskCompletedCallBack(SyncTask.this);
                }
            }
        });
    }

    @Override
    public int getTimeout() {
        // 10 * 1000 = 10000 ms before a task waiting on its precondition runs anyway.
        return 10 * 1000;
    }

    @Override
    public void onTimeout() {

    }

    @Override
    public void onWait() {
        // A timeout of zero or less schedules nothing, so only notifyWakeup can start the task.
        if(getTimeout()>0) {
            if(mDelayRunnable != null){
                mTasksQueue.getPrivateHandler().removeCallbacks(mDelayRunnable);
            }
            mDelayRunnable = new Runnable() {
                @Override
                public void run() {
                    onTimeout();
                    // Cleared first so notifyWakeup does not try to cancel this already-running
                    // timer.
                    mDelayRunnable = null;
                    notifyWakeup();
                }
            };
            mTasksQueue.getPrivateHandler().postDelayed(mDelayRunnable, getTimeout());
        }
    }

}
