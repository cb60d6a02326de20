/*
 * Runs a singly linked chain of TaskShuckBean entries one at a time on a Handler bound to the
 * given Looper. startRun builds the head entry's task through the factory, unlinks the entry and
 * posts runTask; taskCompletedCallBack, given a finished task, builds the next one, hands it the
 * previous result and posts it, so each task starts only after its predecessor reports back. Every
 * terminal path ends in executeCallBack, which clears the running flag, releases the task, drops
 * the handler and reports a numeric code with queue id, task id and result to TaskCallBack. Only
 * startRun and taskCompletedCallBack are synchronized.
 */
package com.zenlerel.core.orderlytasks;

import android.os.Handler;
import android.os.Looper;

import com.zenlerel.core.orderlytasks.bean.TaskResultBean;
import com.zenlerel.core.utils.DebugLog;

import java.lang.reflect.InvocationTargetException;

/**   
 *  task's queue , from tool of task and handler to run tasks  
 *        
 */

public class TasksQueue {

    /**
     * handler bean
     */
	protected Handler mPrivateHandler;
	
	/**
	 * Nulled by release, after which getPrivateHandler can no longer build a handler and only
	 * logs.
	 */
	protected Looper mLooper;
	
	/**
	 * first task head
	 */
	protected TaskShuckBean mTaskShucks;
	
	/**
	 * current running
	 */
	protected boolean isRunning;
	
	/**
	 * current task
	 */
	protected BaseTask mBaseTask;
	
	/**
	 * is released in recycling
	 */
	protected boolean isReleased;
	
	/**
	 * task factory
	 */
	protected TaskFactory mTaskFactory;
	
	/**
	 * tasks queue id
	 */
	protected int mQueueId;
	
	/**
	 * call back interface
	 */
	protected TaskCallBack mTaskCallBack;
	

	public TasksQueue(Looper this_Looper) {
		mLooper = this_Looper;
		
		if (this_Looper == null) {
			// The field is assigned before the check, but a null looper still aborts construction.
			throw new NullPointerException( "looper is null when TasksQueue structure ");
		}
	}
	
	public TasksQueue(int int_queue_id, Looper this_Looper) {
		this(this_Looper);
		mQueueId = int_queue_id;
	}
	
	/**
	 * Lazily built; executeCallBack discards it, so each new run creates a fresh Handler on
	 * mLooper.
	 */
	protected Handler getPrivateHandler() {
		if (mPrivateHandler == null) {
			if (mLooper != null) {
				mPrivateHandler = new Handler(mLooper);
			}
			else {
				DebugLog.e("error !!! create PrivateHandler looper is null");
			}
		}
		return mPrivateHandler;
	}
	
	private void releasePrivateHandler() {
		mPrivateHandler = null;
	}
	
	/**
	 * add a task to queue
	 * @param this_shuck
	 * @return self
	 */
	public TasksQueue addTask(TaskShuckBean this_shuck) {
		DebugLog.d("--TasksQueue--  addTask shuck :?; threadId:?",this_shuck,Thread.currentThread().getId());
		
		// Entries with a null class are ignored; the new entry is linked at the tail, and any
		// entries already chained after it come along.
		if (this_shuck != null && this_shuck.clazz != null){
			if (isHasTask()){
				TaskShuckBean shuck = mTaskShucks;
				while (shuck.nextShuckBean != null){
					shuck = shuck.nextShuckBean;
				}
				shuck.nextShuckBean = this_shuck;
			}else{
				mTaskShucks = this_shuck;
			}	
		}
		
		return this;
	}
	
	/**
	 * 
	 * @return if has task return true else return false
	 */
	public boolean isHasTask() {
		// A head whose class is null counts as an empty queue.
		return mTaskShucks != null && mTaskShucks.clazz != null;
	}
	
	/**
	 * clear all task
	 */
	public void clearTasks() {
		
		if (mBaseTask != null) {
			// Marking the running task invalid makes taskCompletedCallBack report code 3 for it
			// instead of starting a successor.
			mBaseTask.setValid(false);
		}
		
		if (mTaskShucks != null) {
			TaskShuckBean shuck = mTaskShucks;
			mTaskShucks = null;
			// Each node is unlinked from the next, so detached entries no longer reference one
			// another.
			while (shuck.nextShuckBean != null){
				TaskShuckBean pre = shuck;
				shuck = shuck.nextShuckBean;
				pre.nextShuckBean = null;
			}
		}
	}
	
	/**
	 * remove first task
	 * @return true if a task was removed
	 */
	private boolean removeFirstTask() {
		
		boolean isSuccess = false;
		if (mTaskShucks != null) {
			
			TaskShuckBean shuck = mTaskShucks.nextShuckBean;
			mTaskShucks.nextShuckBean = null;
			mTaskShucks = shuck;
			
			isSuccess = true;
		}
		
		return isSuccess;
	}
	
	public boolean removeFirstWaitTask() {
		return removeFirstTask();
	}
	
	/**
	 * remove task by id
	 * @param int_id
	 * @return true if any task was removed
	 */
	public boolean removeTaskById(int int_id) {
		
		boolean isSuccess = false;
		if (mTaskShucks != null) {
			// Leading matches are stripped first, then interior ones; the inner loop handles runs,
			// e.g. ids 1,2,2,3 removing 2 unlinks both 2s while standing on 1.
			while (mTaskShucks != null && int_id == mTaskShucks.id) {
				removeFirstTask();
				isSuccess = true;
			}
			
			TaskShuckBean shuck = mTaskShucks;
			while (shuck != null){
				while (shuck.nextShuckBean != null && int_id == shuck.nextShuckBean.id){
					removeNextTask(shuck);
					isSuccess = true;
				}
				shuck = shuck.nextShuckBean;
			}
		}
		
		return isSuccess;
	}
	
	/**
	 * remove next task
	 * @param pre
	 */
	private void removeNextTask(TaskShuckBean pre) {

		if (pre != null && pre.nextShuckBean != null){
			
			TaskShuckBean next = pre.nextShuckBean;
			if (next.nextShuckBean != null){
				pre.nextShuckBean = pre.nextShuckBean.nextShuckBean;
				next.nextShuckBean = null;
			} else {
				pre.nextShuckBean = null;
			}
		}
	}
	
	/**
	 * run the first task
	 */
	public synchronized void startRun() {
		
		DebugLog.d("--TasksQueue--  startRun queue id :?; mTaskShucks :?; threadId:?",mQueueId,mTaskShucks,Thread.currentThread().getId());
		
		mBaseTask = null;
		// Paths: released gives code 5, empty queue code 4, a null task from the factory code 3
		// with the head left queued, a reflection exception code 2.
		if (isReleased) {
			DebugLog.e("error !!! tasks queue is released");
			
			executeCallBack(5,mBaseTask);
		}else if (isHasTask()){
			
			isRunning = true;
			onStart();
			
			if (mTaskFactory == null) {
				createDefaultFactory();
			}
			try {
				final BaseTask currentTask = mTaskFactory.createTask(mTaskShucks);
				mBaseTask = currentTask;
				if (currentTask != null){
					// The head is unlinked only after its task is built successfully.
					removeFirstTask();
					// runTask executes later on the looper's thread, outside this synchronized
					// method.
					getPrivateHandler().post(new Runnable(){
	
						@Override
						public void run() {
							currentTask.runTask();
						}
					});
				}
				else
				{
					executeCallBack(3,currentTask);
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				executeCallBack(2, mBaseTask);
			} catch (InstantiationException e) {
				e.printStackTrace();
				executeCallBack(2, mBaseTask);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
				executeCallBack(2, mBaseTask);
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				executeCallBack(2, mBaseTask);
			}
		}else{	
			executeCallBack(4,mBaseTask);
		}
		
	}
	
	/**
	 * called when a task completes
	 * @param task complete task
	 */
	protected synchronized void taskCompletedCallBack(BaseTask task) {
		if (task != null) {
			
			DebugLog.d("--TasksQueue-- taskCompletedCallBack task id :? ; isValid :? ; task:?; threadId:?",task.getTaskId(),task.isValid(),task,Thread.currentThread().getId());
			
			// Validity is checked before release, so a task running when release was called, which
			// clearTasks marked invalid, reports 3 rather than 5.
			if (!task.isValid()) {
				executeCallBack(3,task);
			}
			else if (isReleased) {
				DebugLog.e("error !!! tasks queue is released");
				
				executeCallBack(5,task);
			}
			else if (task.isNeedRunNext() && isHasTask()) {
				
				if (mTaskFactory != null) {
					try {
						final BaseTask currentTask = mTaskFactory.createTask(mTaskShucks);
						mBaseTask = currentTask;
						if (currentTask != null) {
							// The previous result arrives after onFillParameters has already
							// applied the entry's own parameters in the factory.
							currentTask.onNewParameters(task.getResult());
							removeFirstTask();
							// A cancelled successor is not run; posting its completion sends it
							// through these same checks on the looper thread rather than recursing
							// here.
							if (currentTask.isCancel()) {
								getPrivateHandler().post(new Runnable(){

									@Override
									public void run() {
										taskCompletedCallBack(currentTask);
									}
								});
							}
							else {
								getPrivateHandler().post(new Runnable(){

									@Override
									public void run() {
										currentTask.runTask();
									}
								});
							}
							// The finished task is released only once its successor exists; on
							// failure paths executeCallBack releases it instead.
							task.release();
						}
						else
						{
							executeCallBack(3,task);
						}
					} catch (IllegalAccessException e) {
						e.printStackTrace();
						executeCallBack(2,task);
					} catch (InstantiationException e) {
						e.printStackTrace();
						executeCallBack(2,task);
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
						executeCallBack(2,task);
					} catch (InvocationTargetException e) {
						e.printStackTrace();
						executeCallBack(2,task);
					}
				}
				else {
					// Reached when the factory was cleared by release or setTaskFactory(null),
					// since startRun always creates one.
					executeCallBack(3,task);
				}
			}
			else {
				// Code 1 when the task does not ask for a successor or the queue is empty.
				executeCallBack(1,task);
			}
		}
		else {
			DebugLog.d("--TasksQueue-- taskCompletedCallBack task is null ");
			executeCallBack(2,task);
		}
	}
	
	private void executeCallBack(int int_code,BaseTask task) {
		
		DebugLog.d("--TasksQueue-- executeCallBack code :? ; task :?; threadId:?",int_code,task,Thread.currentThread().getId());
		
		isRunning = false;
		onStop();
		TaskResultBean bean = null;
		if (task != null) {
			bean = task.getResult();
			task.release();
		}
		
		// With no task, the id reported is -1 and the result is null.
		executeCallBack(int_code,task == null ? -1 : task.getTaskId(),bean);
	}
	
	private void executeCallBack(int int_code,int id,TaskResultBean bean) {
		mBaseTask = null;
		releasePrivateHandler();
		if (mTaskCallBack != null) {
			mTaskCallBack.TaskResult(mQueueId,int_code,id,bean);
		}
	}
	
	/**
	 * clear tasks , and stop the current task from calling back
	 */
	public void resetQueue() {
		clearTasks();
		
		if (mBaseTask != null) {
			// Suppresses the running task's callback; isRunning is cleared without calling onStop
			// or the TaskCallBack.
			mBaseTask.setNeedCallBack(false);
		}
		
		isRunning = false;
	}
	
	/**
	 * release
	 */
	public void release() {
		
		// Posted runnables still execute; later startRun calls report code 5.
		isReleased = true;
		mLooper = null;
		clearTasks();
		if (mTaskFactory != null) {
			mTaskFactory.release();
			mTaskFactory = null;
		}
	}
	
	/**
	 * Subclass hooks: onStart runs when startRun finds a task, onStop on every executeCallBack.
	 */
	protected void onStart() {
		
	}
	
	protected void onStop() {
		
	}
	
	public TaskFactory getTaskFactory() {
		return mTaskFactory;
	}

	public void setTaskFactory(TaskFactory mTaskFactory) {
		this.mTaskFactory = mTaskFactory;
	}

	public boolean isRunning() {
		return isRunning;
	}

	public TaskCallBack getTaskCallBack() {
		return mTaskCallBack;
	}

	public void setTaskCallBack(TaskCallBack mTaskCallBack) {
		this.mTaskCallBack = mTaskCallBack;
	}

	private void createDefaultFactory() {
		mTaskFactory = new TaskFactory(this);
	}
	
	public boolean isReleased() {
		return isReleased;
	}
}
