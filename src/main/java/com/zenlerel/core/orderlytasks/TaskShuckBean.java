package com.zenlerel.core.orderlytasks;

import com.zenlerel.core.orderlytasks.bean.ParameterBean;

/**
 * One link of a TasksQueue: the task class to build, its id and parameter, and the next link.
 */
public class TaskShuckBean {

    /**
     * A BaseTask class; the default TaskFactory needs its public (TasksQueue) constructor.
     */
    public Class<? extends BaseTask> clazz;
    public int id;
    public ParameterBean parameter;
    public TaskShuckBean nextShuckBean;

    @Override
    public String toString() {
        return "TaskShuckBean{clazz=" + clazz + ", id=" + id + ", parameter=" + parameter + '}';
    }
}
