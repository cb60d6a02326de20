package com.zenlerel.core.poller;

import java.util.TimerTask;

/***
 * core任务基类，被AsyncTask、SyncTask继承
 *
 */
public abstract class BaseTask extends TimerTask {

	/**
	 * 任务名称(必须，做删除标识,建议UUID)
	 */
	protected String mTaskName;

	public String getTaskName() {
		return mTaskName;
	}

	public void setTaskName(String taskName) {
		this.mTaskName = taskName;
	}

	/**
	 * Equal by exact class and task name, not identity; an unnamed task equals only another unnamed task.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		BaseTask baseTask = (BaseTask) o;

		return mTaskName != null ? mTaskName.equals(baseTask.mTaskName) : baseTask.mTaskName == null;
	}

	@Override
	public int hashCode() {
		// A task is logged (toString) before addTask names it.
		return mTaskName != null ? mTaskName.hashCode() : 0;
	}
}
