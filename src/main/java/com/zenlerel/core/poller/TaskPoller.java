/*
 * Named java.util.Timer; each instance runs its scheduled tasks on one background thread.
 */
package com.zenlerel.core.poller;

import java.util.Timer;

/**
 * 任务轮询器
 * 
 *
 */
public class TaskPoller extends Timer {

	public TaskPoller(String name) {
		super(name);
	}

	public TaskPoller(String name, boolean isDaemon) {
		super(name, isDaemon);
	}
}
