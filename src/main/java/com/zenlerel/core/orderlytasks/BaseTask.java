package com.zenlerel.core.orderlytasks;

import com.zenlerel.core.orderlytasks.bean.ParameterBean;
import com.zenlerel.core.orderlytasks.bean.TaskResultBean;

/**
 * A task run by TasksQueue. When it is done it reports through TasksQueue.taskCompletedCallBack.
 */
public interface BaseTask {

    void runTask();

    TaskResultBean getResult();

    void setTaskQueue(TasksQueue tasksQueue);

    /**
     * false ends the queue after this task.
     */
    boolean isNeedRunNext();

    void setNeedCallBack(boolean need);

    void setTaskId(int id);

    int getTaskId();

    void release();

    boolean isCancel();

    void setValid(boolean valid);

    boolean isValid();

    /**
     * The parameter of the task's own TaskShuckBean, given when the task is built.
     */
    void onFillParameters(ParameterBean param);

    /**
     * The result of the task before it, given before this one runs.
     */
    void onNewParameters(ParameterBean params);
}
