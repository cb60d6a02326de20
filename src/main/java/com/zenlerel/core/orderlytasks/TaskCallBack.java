package com.zenlerel.core.orderlytasks;

import com.zenlerel.core.orderlytasks.bean.TaskResultBean;

/**
 * The end of a TasksQueue run. code: 1 done, 2 a task could not be built by reflection or
 * completed as null, 3 invalid task, null task or no factory, 4 empty queue, 5 released.
 */
public interface TaskCallBack {

    void TaskResult(int queueId, int code, int taskId, TaskResultBean bean);
}
