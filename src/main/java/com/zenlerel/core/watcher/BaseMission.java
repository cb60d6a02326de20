/*
 * Holds the settings the watcher reads for one mission: its name, start delay, repeat interval,
 * readiness, thread choice, cancel flag and a singly linked chain. Two missions are equal only
 * when they have the same class and the same name. So the watcher's list lookups treat same-named
 * missions of one class as a single mission. Subclasses decide whether network is needed and
 * supply execute and the wait and completion hooks.
 */
package com.zenlerel.core.watcher;

import android.text.TextUtils;

/**
 * 具体Mission请继承它的两个子类，NetMission或LocalMission,请勿单独继承此类
 * mission 具体的用法
 * 1.mission 不设置名称时会随机生成一个名称
 * 2.可以设置 execute 的执行线程，这时请注意代码的有效性
 * 3.可以设置 延迟执行时间，按照队列 {@link #delayTime}
 * 4.可以设置 完成后重复执行的间隔时间，按照队列 {@link #intervalTime}
 * 5.任务按名称判断是否相同 {@link #equals(Object)}
 * 6.可以设置 多个任务的执行顺序 {@link #mChainId},{@link #mNextMission}
 * 7.可以设置 多个任务间添加同一个链的 , {@link #isHooked}
 * 8.可以设置 任务的需要联网的条件 {@link #isNeedNetWork()}
 * 9.可以设置 是否需要外部前置条件 {@link #isNeedWaitPrecondition}
 * 10.取消任务时通知的对象 {@link #setCancelable}
 */

public abstract class BaseMission implements Mission {

    /**
     * 描述一个任务的唯一标识符 ， 可以根据这个查询任务是否有效，多个任务名称相同不能添加
     */
    protected String mMissionName = "";
    /**
     * 准备时间 - 单位毫秒
     */
    protected int delayTime;
    /**
     * 间隔时间 - 单位毫秒
     */
    protected int intervalTime;

    /**
     * 是否需要外部自定义前置条件
     */
    protected boolean isNeedWaitPrecondition;
    /**
     * 是否已准备好
     */
    protected boolean isReady;
    /**
     * execute 是否在主线程执行
     */
    protected boolean isExecuteOnMainThread;

    /**
     * 判断一个任务是否被取消
     */
    protected boolean isCanceled;

    /**
     * 当前任务的Id 不同则不属于一个任务链
     */
    protected int mChainId;
    /**
     * 下一个等待的任务 ， 需要 mChainId 配合，mChainId 为 UN_CHAIN_ID 表示没有链
     */
    protected Mission mNextMission;
    /**
     * 是不是链头
     */
    protected boolean isChainHead = true;
    /**
     * 是否已经在指定链上
     */
    protected boolean isHooked;

    protected Cancelable mCancelable;

    public BaseMission() {
        // The random name is in 0..99999; for example Math.random() 0.123456 times 100000 gives
        // 12345. This lets the watcher's empty-name check pass even when no name is given.
        mMissionName = String.valueOf((int) (Math.random() * 100000));
    }

    public BaseMission(String missionName) {
        // A null or empty name falls back to the same random name that the no-argument constructor
        // uses.
        if (!TextUtils.isEmpty(missionName)) {
            this.mMissionName = missionName;
        } else {
            this.mMissionName = String.valueOf((int) (Math.random() * 100000));
        }
    }

    public String getMissionName() {
        return mMissionName;
    }

    @Override
    public void onMissionEnqueue() {

    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setNeedWaitPrecondition(boolean needWaitPrecondition) {
        isNeedWaitPrecondition = needWaitPrecondition;
    }

    public boolean isNeedWaitPrecondition() {
        return isNeedWaitPrecondition;
    }

    public void setReady(boolean ready) {
        isReady = ready;
    }

    public boolean isReady() {
        return isReady;
    }

    public void setExecuteOnMainThread(boolean executeOnMainThread) {
        isExecuteOnMainThread = executeOnMainThread;
    }

    public boolean isExecuteOnMainThread() {
        return isExecuteOnMainThread;
    }

    public void setCanceled(boolean canceled) {
        isCanceled = canceled;
    }

    public void cancel() {
        this.isCanceled = true;
        // The flag is set before the owner is told, so the owner's later checks see the mission as
        // canceled. The watcher sets mCancelable when it saves the mission.
        mCancelable.cancel(this);
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    @Override
    public void setChainId(int chainId) {
        mChainId = chainId;
    }

    @Override
    public int getChainId() {
        return mChainId;
    }

    public Mission getNextMission() {
        return mNextMission;
    }

    public void setNextMission(Mission mission) {
        mNextMission = mission;
    }

    public boolean isHasChainId() {
        // Only positive ids count as a chain, so UN_CHAIN_ID (0) and negative ids both mean no
        // chain.
        return mChainId > 0;
    }

    public boolean isHasNextMission() {
        // A next link is ignored unless the mission also has a chain id.
        return isHasChainId() && mNextMission != null;
    }

    public boolean isChainHead() {
        return isChainHead;
    }

    public void setIsChainHead(boolean isChainHead) {
        this.isChainHead = isChainHead;
    }

    public boolean isHooked() {
        return isHooked;
    }

    public void setHooked() {
        // This flag is one-way; once set, the watcher's hookMission never tries to attach this
        // mission to a chain again.
        isHooked = true;
    }


    @Override
    public void setCancelable(Cancelable cancelable) {
        mCancelable = cancelable;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseMission that = (BaseMission) o;

        // Because equality rests on the name, list contains, indexOf and remove match any
        // same-class mission with the same name, not only the same object.
        return mMissionName != null ? mMissionName.equals(that.mMissionName) : that.mMissionName == null;

    }

    @Override
    public int hashCode() {
        // The hash comes from the name to match equals, so equal missions always share a hash.
        return mMissionName != null ? mMissionName.hashCode() : 0;
    }

}
