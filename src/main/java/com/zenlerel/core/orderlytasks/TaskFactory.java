/*
 * Builds task objects from queued TaskShuckBean entries, and request objects from classes, by
 * asking an optional processor first and falling back to reflection when it is absent or returns
 * null. For tasks, the reflective path calls a public constructor taking the owning TasksQueue,
 * and every created task then gets the bean's id and parameters. Requests need a public
 * no-argument constructor. The queue reference set here is passed into each task built by default
 * and is dropped by release.
 */
package com.zenlerel.core.orderlytasks;

import com.zenlerel.core.http.BaseRequest;
import com.zenlerel.core.utils.DebugLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**   
 * task factory
 *        
 */

public class TaskFactory {
	
	/**
	 * custom create task's processor
	 */
	public interface TaskProcessor {
		/**
		 * Returning null makes the factory fall back to defaultCreate; id and parameters are still
		 * applied to whatever instance is returned.
		 */
		public BaseTask onCreateTask(TasksQueue this_TaskQueues, TaskShuckBean this_ShuckBean);
	}
	
	protected TasksQueue mTasksQueue;
	
	protected TaskProcessor mTaskProcessor;
	
	public TaskFactory(TasksQueue this_TaskQueues) {
		mTasksQueue = this_TaskQueues;
	}
	
	/**
	 * Returns null after logging when the bean or its class is null; reflection exceptions from
	 * defaultCreate propagate unchanged to the caller.
	 */
	public BaseTask createTask(TaskShuckBean this_ShuckBean) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		
		BaseTask task = null;
		if (this_ShuckBean != null && this_ShuckBean.clazz != null) {
			
			//do custom create task
			if (mTaskProcessor != null) {
				task = mTaskProcessor.onCreateTask(mTasksQueue, this_ShuckBean);
			}
			
			if (task == null) {
				//default construct task
				task = defaultCreate(this_ShuckBean);
			}
			// Id and parameters are set after construction, so a processor-built task and a
			// reflectively built task end up initialised the same way.
			if (task != null) {
				task.setTaskId(this_ShuckBean.id);
				task.onFillParameters(this_ShuckBean.parameter);
			}
		}
		else {
			DebugLog.e("error !"
			+" TaskFactory"
			+" create task"
			+" shuckBean is invalid"
			+" ,shuckBean :",this_ShuckBean);
		}
		return task;
	}
	
	protected BaseTask defaultCreate(TaskShuckBean this_ShuckBean) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		// getConstructor only finds public constructors, so a task class without a public
		// (TasksQueue) constructor raises NoSuchMethodException; a class that is not a BaseTask
		// subtype fails at the cast.
		Constructor<?> ct = this_ShuckBean.clazz.getConstructor(TasksQueue.class);
		return (BaseTask)ct.newInstance(mTasksQueue);
	}
	
	public void release() {

		// Only the queue is dropped; processors stay set, and tasks built afterwards by
		// defaultCreate receive a null queue.
		mTasksQueue = null;
	}
	
	public TaskProcessor getTaskProcessor() {
		return mTaskProcessor;
	}

	public void setTaskProcessor(TaskProcessor mTaskProcessor) {
		this.mTaskProcessor = mTaskProcessor;
	}
	
	public interface RequestProcessor {
		public BaseRequest onCreateRequest(Class<BaseRequest> classz);
	}

	protected RequestProcessor mRequestProcessor;
	
	/**
	 * Same order as createTask: a null class is logged and yields null, otherwise the processor is
	 * tried before reflective construction.
	 */
	public BaseRequest createRequest(Class<BaseRequest> classz) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		
		BaseRequest request = null;
		if (classz == null) {
			DebugLog.e("error !"
			+" TaskFactory"
			+" create request"
			+" null");
		}
		else {
			//do custom create request
			if (mRequestProcessor != null) {
				request = mRequestProcessor.onCreateRequest(classz);
			}
			
			if (request == null) {
				//default construct request
				request = defaultCreateRequest(classz);
			}
		}
		return request;
	}
	
	protected BaseRequest defaultCreateRequest(Class<BaseRequest> classz) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		// Requires a public no-argument constructor; otherwise NoSuchMethodException reaches the
		// caller.
		return classz.getConstructor().newInstance();
	}

	public RequestProcessor getRequestProcessor() {
		return mRequestProcessor;
	}

	public void setRequestProcessor(RequestProcessor mRequestProcessor) {
		this.mRequestProcessor = mRequestProcessor;
	}
}
