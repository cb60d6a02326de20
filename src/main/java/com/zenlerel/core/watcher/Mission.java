/*
 * Contract the watcher drives: scheduling queries, a cancel flag, chain links with UN_CHAIN_ID
 * meaning no chain, hooks for enqueue, precondition wait and completion, and execute, which
 * reports back through the callback it is given.
 */
package com.zenlerel.core.watcher;

public interface Mission {

     int UN_CHAIN_ID = 0;

     String getMissionName();

     int getDelayTime();

     int getIntervalTime();

     boolean isNeedWaitPrecondition();

     boolean isNeedNetWork();

     boolean isReady();

     boolean isExecuteOnMainThread();

     void cancel();

     boolean isCanceled();

     void setChainId(int chainId);

     int getChainId();

     Mission getNextMission();

     void setNextMission(Mission mission);

     boolean isHasChainId();

     boolean isHasNextMission();

     boolean isChainHead();

     void setIsChainHead(boolean isChainHead);

     boolean isHooked();

     void setHooked();

     void setCancelable(Cancelable cancelable);

     void onMissionEnqueue();

     void onWaitPrecondition();

     void onMissionCompleted();

     void execute(ExecuteResultCallBack callBack);
}
