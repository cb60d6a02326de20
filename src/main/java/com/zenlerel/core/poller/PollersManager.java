/*
 * Process-wide registry that schedules BaseTask instances onto TaskPoller timers. Tasks added
 * without a poller key share one lazily created timer. The manager also keeps those tasks in a
 * list so they can be found, counted and removed by name. When that list empties, the shared timer
 * is cancelled and dropped from the map. A non-empty key instead creates a new daemon timer for
 * one task. It is refused if the key already exists or the map already holds three timers, a count
 * that includes the shared one.
 */
package com.zenlerel.core.poller;

import android.text.TextUtils;

import com.zenlerel.core.utils.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务管理器 插入一个新任务的流程 1、构造要执行的任务对象(通常是查询任务对象) 2、设置任务延时时间和循环时间； 插入任务有两种模式：
 * 1、 插入到公用的poller中，优点是占用资源少，缺点是相对独立模式实时性会差一些
 * 2、插入到独立的poller中，需要指定poller名字，独立模式的任务有数量限制
 */
public class PollersManager {
	// -----------------------------------------------------------------------------
	// 常量

	/** 默认任务池的数量 */
	private final int DEFAULT_POLLERS_SIZE = 3;

	/** 平常使用的任务池 */
	private final String DEFAULT_POLLER_NAME = "Toil_Poller";

	// -----------------------------------------------------------------------------
	// 数据成员

	private static volatile PollersManager mPollersManager;

	/** 任务池 */
	private Map<String, TaskPoller> mPollerMap;

	/** 公用任务池包含的所有任务 */
	private List<BaseTask> mToilPollerAllTask;

	// -----------------------------------------------------------------------------
	// 实例化

	private PollersManager() {
		mPollerMap = new HashMap<>();
		mToilPollerAllTask = new ArrayList<>();
	}

	/**
	 * Double-checked lazy creation: the field is volatile, so a thread that sees it non-null also
	 * sees the fully constructed instance.
	 */
	public static PollersManager getInstance() {
		if (mPollersManager == null) {
			synchronized (PollersManager.class) {
				if (mPollersManager == null) {
					mPollersManager = new PollersManager();
				}
			}
		}
		return mPollersManager;
	}

	// -----------------------------------------------------------------------------
	// 方法

	/**
	 * 插入一个新的任务到公用任务池 如果不存在Toil任务池则新建
	 * 
	 * 参数检查：task延时不能小于0，周期必须大于0 taskName 不能为空 不能重复插入
	 * 
	 * @param task
	 *            封装的任务
	 * @param delay
	 *            延时
	 * @param period
	 *            任务间隔时间 毫秒
	 */
	public boolean addTask(String taskName, BaseTask task, long delay, long period) {
		return addTask(null, taskName, task, delay, period);
	}

	/**
	 * 插入一个新的任务 任务池为null，则插入到toil池，否则根据名字插入，若名字池不存在则根据名字新建
	 * 
	 * 参数检查：pollersize 不能超过最大个数 task延时不能小于0，周期必须大于0 taskName 不能为空 不能重复插入
	 * 
	 * @param pollerKey
	 *            要添加到的任务池名字 传入null表示添加到平常使用的池 否则添加到自由池
	 * @param taskName
	 *            任务在池中名字
	 * @param task
	 *            封装的任务
	 * @param delay
	 *            延时 0 表示直接运行
	 * @param period
	 *            任务间隔时间 毫秒
	 */
	public boolean addTask(String pollerKey, String taskName, BaseTask task, long delay, long period) {
		// Timer.schedule would throw IllegalArgumentException for a negative delay or a period of
		// zero or less, so these cases return false instead.
		if (TextUtils.isEmpty(taskName) || task == null || delay < 0 || period <= 0) {
			DebugLog.e("insert task error ! param error taskName:", taskName, " , task :", task, ", delay :", delay, ", period :", period);
			return false;
		}

		// The name is set before the duplicate check because BaseTask.equals compares class and
		// name, so contains matches an already listed task of the same class with this name.
		task.setTaskName(taskName);

		TaskPoller poller;
		if (TextUtils.isEmpty(pollerKey)) {// 插入到默认任务池
			if (mToilPollerAllTask.contains(task)) {
				DebugLog.e("insert error ! poller has this task:", task.getTaskName());
				return false;
			} else {
				poller = getToilPoller();
				// A TimerTask instance can be scheduled only once; Timer throws
				// IllegalStateException if the same object is scheduled again.
				poller.schedule(task, delay, period);
				mToilPollerAllTask.add(task);
			}
		} else { // 指定池名插入
			poller = mPollerMap.get(pollerKey);
			if (poller != null) {
				DebugLog.d("error ! poller :", pollerKey, " is exist");
				return false;
			} else {
				// The shared timer counts toward the limit. With it present, at most two keyed
				// timers fit, and a map of size 3 refuses any new key.
				if (mPollerMap.size() < DEFAULT_POLLERS_SIZE) {
					// A daemon timer thread does not keep the process alive on its own.
					poller = new TaskPoller(pollerKey, true);
					mPollerMap.put(pollerKey, poller);
					poller.schedule(task, delay, period);
				} else {
					DebugLog.d("error ! poller size is max :", DEFAULT_POLLERS_SIZE);
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * 获取toil poller
	 * <p>
	 * 若toil poller不存在则新建
	 * 
	 * @return TaskPoller
	 */
	private TaskPoller getToilPoller() {
		TaskPoller toil = mPollerMap.get(DEFAULT_POLLER_NAME);
		if (toil == null) {
			synchronized (PollersManager.class) {
				// The map is read again inside the lock so that two callers who both passed the
				// first check create only one shared timer.
				toil = mPollerMap.get(DEFAULT_POLLER_NAME);
				if (toil == null) {
					toil = new TaskPoller(DEFAULT_POLLER_NAME);
					mPollerMap.put(DEFAULT_POLLER_NAME, toil);
				}
			}
		}
		return toil;
	}

	/**
	 * 从公用任务池删除一个任务
	 * 
	 * @param task
	 */
	public void remove(BaseTask task) {
		remove(null, task);
	}

	/**
	 * 删除一个任务
	 * <p>
	 * 若传入poller key值为null，表示把此任务从公用任务池删除，公用任务池为空时一并删除该池<br>
	 * 若传入poller key值不为null，表示取消此任务并删除指定任务池
	 * 
	 * @param pollerKey
	 *            传入null表示把此任务从公用任务池删除
	 * @param task
	 */
	public void remove(String pollerKey, BaseTask task) {
		// Shared-pool removal cancels the task and drops it from the list. It then purges the
		// timer so cancelled entries leave its queue.
		if (TextUtils.isEmpty(pollerKey)) {
			// 从默认任务池删除
			task.cancel();
			mToilPollerAllTask.remove(task);
			// getToilPoller creates a shared timer if none exists, which is then cancelled at once
			// if the list is already empty.
			TaskPoller toilPoller = getToilPoller();
			toilPoller.purge();

			if (mToilPollerAllTask.size() == 0) {
				// A cancelled Timer cannot schedule again, so it is removed from the map and the
				// next addTask builds a fresh one.
				toilPoller.cancel();
				mPollerMap.remove(DEFAULT_POLLER_NAME);
			}
		} else {
			// 从单独的任务池删除，要删除poller下的全部任务以及poller
			task.cancel();
			// For a keyed pool, the whole timer is cancelled and removed, which discards every
			// task scheduled on it.
			TaskPoller poller = mPollerMap.get(pollerKey);
			if (poller != null) {
				poller.purge();
				poller.cancel();
				mPollerMap.remove(pollerKey);
			}
		}
	}

	/**
	 * 按任务名从公用任务池删除一个任务
	 *
	 * @param taskName
	 *            公用任务池中的任务名
	 */
	public void remove(String taskName) {
		if (TextUtils.isEmpty(taskName))
			return;

		BaseTask task = null;
		if (null != mToilPollerAllTask && mToilPollerAllTask.size() > 0) {
			// The list is copied to an array and scanned; only the first task with a matching name
			// is removed, even if tasks of different classes share the name.
			BaseTask[] arrays = new BaseTask[mToilPollerAllTask.size()];
			mToilPollerAllTask.toArray(arrays);
			for (BaseTask t : arrays) {
				if (taskName.equals(t.getTaskName())) {
					task = t;
					break;
				}
			}
		}

		if (task != null)
			remove(task);
	}

	/**
	 * @return 公用任务池中任务的数量
	 */
	public int getTaskSize() {
		return mToilPollerAllTask.size();
	}

	/**
	 * 判断任务在公用任务池中是否存在
	 *
	 * @param task
	 * @return 判断任务在公用任务池中是否存在
	 */
	public boolean isExistedTask(BaseTask task) {
		return mToilPollerAllTask.contains(task);
	}

	/**
	 * 判断任务在公用任务池中是否存在
	 * 
	 * @param taskName
	 * @return
	 */
	public boolean isExistedTask(String taskName) {
		if (TextUtils.isEmpty(taskName))
			return false;

		if (null != mToilPollerAllTask && mToilPollerAllTask.size() > 0) {
			BaseTask[] arrays = new BaseTask[mToilPollerAllTask.size()];
			mToilPollerAllTask.toArray(arrays);
			for (BaseTask t : arrays) {
				if (taskName.equals(t.getTaskName())) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 判断指定的任务池是否存在
	 * 
	 * @param pollerKey
	 * @return 判断指定的任务池是否存在
	 */
	public boolean isExistedPoller(String pollerKey) {
		return mPollerMap.containsKey(pollerKey);
	}

	/**
	 * 获取当前已有任务池数量，包括默认任务池
	 * 
	 * @return
	 */
	public int getPollerSize() {
		return mPollerMap.size();
	}

	/**
	 * 是否允许使用分配为单独使用的任务池
	 * 
	 * @return true表示可以分配任务池
	 */
	public boolean isCanUseSpecialPoller() {
		// Uses the same three-timer limit that addTask checks before creating a keyed timer.
		return getPollerSize() < DEFAULT_POLLERS_SIZE;
	}
}
