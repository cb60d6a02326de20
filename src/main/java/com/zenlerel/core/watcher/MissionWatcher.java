/*
 * Runs missions on one background HandlerThread. depositMission saves a mission and posts an add
 * message, and that message becomes an execute message after the mission's delay. Each execute
 * message goes through checkMission, which completes canceled missions, parks missions waiting for
 * network or a precondition, and hooks chained missions behind their chain's tail. Only a ready
 * chain head is run, and it reports back through result, either to repeat after its interval or to
 * complete. Completion clears the mission from every list, starts its next chain link, and sets
 * idle and calls the watcher callback once no mission is left.
 */
package com.zenlerel.core.watcher;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.zenlerel.core.BaseApplication;
import com.zenlerel.core.networkobserver.NetWorkObservable;
import com.zenlerel.core.networkobserver.NetWorkObserver;
import com.zenlerel.core.utils.DebugLog;
import com.zenlerel.core.utils.NetworkUtils;
import com.zenlerel.core.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class MissionWatcher implements ExecuteResultCallBack, Handler.Callback,
        PreconditionCallBack,Cancelable {

    /**
     * 添加 mission到watcher
     */
    private static final int MSG_WHAT_ADD_MISSION = 101;
    /**
     * 执行指定的mission
     */
    private static final int MSG_WHAT_EXECUTE_MISSION = 102;

    private WatcherThread mWatcherThread;

    private Handler mHandler;

    /**
     * The state goes to executing on each save, back to idle when the mission list empties, and to
     * release only through release(). While it is not executing, result and readyCall ignore their
     * calls.
     */
    private WatcherState mWatcherState = WatcherState.idle;

    private WatcherCallBack mWatcherCallBack;

    /**
     * missions 列表
     */
    private volatile List<Mission> mMissionsList = new ArrayList<>();

    /**
     * 等待联网的任务队列
     */
    private volatile List<Mission> mWaitNetList = new ArrayList<>();
    /**
     * 等待自定义的准备条件队列
     */
    private volatile List<Mission> mWaitPreconditionList = new ArrayList<>();

    /**
     * The observer is created on the first mission that has to wait for network and unregistered
     * when the last mission needing network completes.
     */
    private NetWorkObserver mNetWorkObserver;

    public MissionWatcher() {
        mWatcherThread = new WatcherThread(MissionWatcher.class.getName());
        mWatcherThread.start();
        // The thread must be started first, because HandlerThread.getLooper returns null for a
        // thread that has not started. Every message is then handled one at a time on that thread.
        mHandler = new Handler(mWatcherThread.getLooper(), this);
    }

    /**
     * 被通知类
     *
     * @param watcherCallBack 实现此接口即可
     */
    public void setWatcherCallBack(WatcherCallBack watcherCallBack) {
        mWatcherCallBack = watcherCallBack;
    }

    public WatcherState getWatcherState() {
        return mWatcherState;
    }

    /**
     * 存入一个任务
     *
     * @param mission 任务类
     */
    public void depositMission(Mission mission) {
        if (mWatcherState == WatcherState.release) {
            DebugLog.e("error ! mission watcher is released");
            return;
        }
        if (mission == null) {
            DebugLog.e("error ! mission is null");
            return;
        }
        if (TextUtils.isEmpty(mission.getMissionName())) {
            DebugLog.e("error ! mission name is empty");
            return;
        }
        // Duplicates are found by object or by name. A stored duplicate that is already canceled
        // gets completed during this check, so the new mission is saved in its place.
        boolean isSave = saveMission(mission);
        if (!isSave) {
            DebugLog.w("waring ! mission is already exist , mission =", mission);
            return;
        }
        // Both this line and saveMission set executing, so result and readyCall accept calls from
        // the new mission.
        mWatcherState = WatcherState.executing;
        // 保存好东西，开始真正的工作
        mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_ADD_MISSION, mission));
    }

    private void initNetWorkObserver() {
        if (mNetWorkObserver == null) {
            mNetWorkObserver = new NetWorkObserver() {
                @Override
                public void netWorkChange(Intent intent) {
                    DebugLog.d(" mission watcher network Change , net state =", NetworkUtils.isNetworkAvaliable(BaseApplication.getContext()));
                    // This callback only posts execute messages, so each released mission is
                    // checked again on the watcher thread before it runs.
                    if (NetworkUtils.isNetworkAvaliable(BaseApplication.getContext())) { // 有网后，并且前置条件满足的联网任务
                        if (mWaitNetList != null && mWaitNetList.size() > 0) {
                            DebugLog.d("wait net list size =", mWaitNetList.size());
                            // The loop walks a copy because matching missions are removed from
                            // mWaitNetList inside it.
                            Mission[] ms = new Mission[mWaitNetList.size()];
                            mWaitNetList.toArray(ms);
                            for (Mission m : ms) {
                                DebugLog.d("net ok prepare execute mission name ", m.getMissionName());
                                // A mission that still waits on an unmet precondition stays in the
                                // list, while one without a precondition, or already ready, is
                                // released.
                                if (!m.isNeedWaitPrecondition() || m.isReady()) {
                                    mWaitNetList.remove(m);
                                    mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_EXECUTE_MISSION, m));
                                }
                            }
                        }
                    }
                }
            };
            mNetWorkObserver.setAsync(true);
            DebugLog.d("mission watcher register net observer");
            NetWorkObservable.getInstance().registerObserver(mNetWorkObserver);
        }
    }

    /**
     * 保存mission
     *
     * @param mission 任务信息
     * @return boolean true 为保存成功，false 为任务已经存在
     */
    private boolean saveMission(Mission mission) {
        boolean isSave = false;
        if (!isContainsMission(mission)) {
            // The lock is the WatcherThread class object, which missionsCompleted also uses. It
            // guards list and state changes made from the depositing thread and from the watcher
            // thread.
            synchronized (WatcherThread.class) {
                mMissionsList.add(mission);
                mWatcherState = WatcherState.executing;
            }
            // The hooks run outside the lock. setCancelable makes this watcher the target of
            // mission.cancel().
            mission.onMissionEnqueue();
            mission.setCancelable(this);
            isSave = true;
        } else {
            isSave = false;
        }
        return isSave;
    }

    /**
     * Attaches a chained mission behind the tail of its chain and returns true only when it was
     * attached, which tells the caller not to run it now. For example, if A, B and C are saved
     * with chain id 5, B first finds A and becomes A's next. C also finds A, walks on to B and
     * becomes B's next. A finds itself first and stays the head.
     */
    private synchronized boolean hookMission(Mission mission) {
        boolean isHook = false;
        if (mission.isHasChainId() && !mission.isHooked()) {
            if (mMissionsList != null && mMissionsList.size() > 0) {
                Mission[] ms = new Mission[mMissionsList.size()];
                mMissionsList.toArray(ms);
                Mission chainMission = null;
                for (Mission m : ms) {
                    if (m != null && m.isHasChainId()) {
                        if (mission.getChainId() == m.getChainId()) {

                            if (mission.isCanceled()) break;//任务已被取消，停止查找执行
                            // 只挂到排在自己前面的同链任务上
                            if (!mission.equals(m)) {
                                chainMission = m;
                            }
                            // The search stops at the first same-chain entry in list order. If
                            // that entry is the mission itself, nothing is attached and the
                            // mission remains a head.
                            break;
                        }
                    }
                }
                if (chainMission != null) {
                    // Walking to the current tail makes later members queue in the order they were
                    // saved.
                    while (chainMission.isHasNextMission()) {
                        chainMission = chainMission.getNextMission();
                    }
                    chainMission.setNextMission(mission);
                    mission.setIsChainHead(false);
                    isHook = true;
                }
                // The mission is marked hooked even when no earlier link exists, so later checks
                // never attach it behind missions saved after it.
                mission.setHooked();
            }
        }
        return isHook;
    }

    /**
     * Release succeeds only when the watcher is not executing, that is idle, and not already
     * released; otherwise it returns false. It quits the looper and drops the lists and the
     * handler, after which deposits are refused and getWatcherHandler returns null.
     */
    public boolean release() {
        boolean isRelease = false;
        if (mWatcherState != WatcherState.executing && mWatcherState != WatcherState.release) {
            mWatcherState = WatcherState.release;
            mMissionsList = null;
            mWaitNetList = null;
            mWaitPreconditionList = null;
            if (mWatcherThread != null) {
                mWatcherThread.getLooper().quit();
            }
            mWatcherThread = null;
            mHandler = null;
            isRelease = true;
        }
        return isRelease;
    }

    @Override
    public void result(boolean isNeedAgain, final Mission mission) {
        if (mWatcherState != WatcherState.executing) {
            DebugLog.e("result error ! watcher state error , mWatcherState =", mWatcherState);
            return;
        }
        if (mMissionsList != null) {
            // The contains check also completes the mission if it is canceled, and in that case
            // the result is dropped.
            if (!isContainsMission(mission)) {
                DebugLog.e("result error ! no have this mission , mission = ", mission);
                return;
            }
            if (isNeedAgain) {
                // The repeat waits intervalTime ms, so 3000 reruns the mission after 3 s, while 0
                // or less reruns it at once. The rerun goes through checkMission again, so a
                // cancel or lost network is caught.
                if (mission.getIntervalTime() > 0) {
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_WHAT_EXECUTE_MISSION, mission), mission.getIntervalTime());
                } else {
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_EXECUTE_MISSION, mission));
                }
            } else {
                missionsCompleted(mission);
            }
        } else {
            DebugLog.e("result error ! missions list is null");
        }

    }

    @Override
    public void cancel(final Mission mission) {
        // Runs on the watcher thread. Only chain heads parked in a wait list are completed here;
        // others are completed when next checked.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mission.isChainHead() && (mWaitNetList.contains(mission) || mWaitPreconditionList.contains(mission))) {
                    missionsCompleted(mission);
                }
            }
        });
    }

    /**
     * Removing the mission from all three lists is harmless when it is already absent. The network
     * observer is dropped once no remaining mission needs network.
     */
    private void missionsCompleted(Mission mission) {
        synchronized (WatcherThread.class) {
            mMissionsList.remove(mission);
            mWaitNetList.remove(mission);
            mWaitPreconditionList.remove(mission);
            if (mission.isNeedNetWork()) {
                boolean isHasNeedNet = false;
                for (Mission m : mMissionsList) {
                    if (m.isNeedNetWork()) {
                        isHasNeedNet = true;
                        break;
                    }
                }
                if (!isHasNeedNet) {
                    unregisterObserver();
                }
            }
        }

        // The hook runs after removal, so a name lookup from inside it no longer finds this
        // mission.
        mission.onMissionCompleted();

        if (mission.isHasNextMission()) {
            Mission nextMission = mission.getNextMission();
            // The link is cleared and the next mission is made head. It was already marked hooked
            // when first checked, so hookMission returns false and checkMission lets it run.
            mission.setNextMission(null);
            nextMission.setIsChainHead(true);
            // The next link waits its own delayTime after this one completes; for example, 500
            // means 500 ms.
            if (nextMission.getDelayTime() > 0) {
                mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_WHAT_EXECUTE_MISSION, nextMission), nextMission.getDelayTime());
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_EXECUTE_MISSION, nextMission));
            }
        }

        // mission 都处理完成。
        boolean isAllCompleted = false;
        synchronized (WatcherThread.class) {
            // Parked missions stay in mMissionsList, so the state turns idle only after they too
            // have completed.
            if (mMissionsList != null && mMissionsList.size() == 0) {
                mWatcherState = WatcherState.idle;
                isAllCompleted = true;
            }
        }
        if (isAllCompleted && mWatcherCallBack != null) {
            mWatcherCallBack.MissionsCompleted();
        }
    }

    /**
     * Returns true only for a ready mission that is not hooked and is a chain head. Every other
     * case either completes the mission, parks it, hooks it, or schedules another check.
     */
    private boolean checkMission(Mission mission) {
        boolean isExecute = false;
        if (mission.isCanceled()) {
            missionsCompleted(mission);
        } else if (mission.isNeedNetWork() && !NetworkUtils.isNetworkAvaliable(BaseApplication.getContext())) {  // 任务需要联网，检查网络连接情况
            // The contains checks stop a repeated check from adding the mission or calling its
            // hooks a second time.
            if (!mWaitNetList.contains(mission)) {
                mWaitNetList.add(mission);
                DebugLog.d("waiting for net mission name :", mission.getMissionName());
                initNetWorkObserver();
            }
            if (mission.isNeedWaitPrecondition() && !mWaitPreconditionList.contains(mission)) {
                mWaitPreconditionList.add(mission);
                mission.onWaitPrecondition();
            }
            // Hooking happens even while the mission waits, which fixes its place in the chain at
            // its first check.
            hookMission(mission);
        } else {
            if (!mission.isReady()) {              // 任务 是否准备好 , 不是的话
                if (mission.isNeedWaitPrecondition()) { // 是否需要 watcher 外部 设置前缀，不是的话就进行任务
                    if (!mWaitPreconditionList.contains(mission)) {
                        mWaitPreconditionList.add(mission);
                        mission.onWaitPrecondition();
                    }
                    if (mission.isNeedNetWork() && !mWaitNetList.contains(mission)) {
                        mWaitNetList.add(mission);
                        DebugLog.d("waiting for net by Precondition mission name :", mission.getMissionName());
                        initNetWorkObserver();
                    }
                    hookMission(mission);
                } else {
                    if (!hookMission(mission)) {
                        if (mission.isChainHead()) {
                            // A mission that is not ready and has no precondition is polled. It is
                            // checked again after intervalTime ms, or at once when that is 0,
                            // until isReady turns true or it becomes hooked.
                            if (mission.getIntervalTime() > 0) {
                                mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_WHAT_EXECUTE_MISSION, mission), mission.getIntervalTime());
                            } else {
                                mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_EXECUTE_MISSION, mission));
                            }
                        }
                    }
                }
            } else {
                // A hooked mission does not run here; it runs later, when its predecessor
                // completes.
                if (!hookMission(mission)) {
                    if (mission.isChainHead()) {
                        isExecute = true;
                    }
                }
            }
        }
        return isExecute;
    }

    private void unregisterObserver() {
        if (mNetWorkObserver != null) {
            DebugLog.d("mission watcher unregister net observer");
            NetWorkObservable.getInstance().unregisterObserver(mNetWorkObserver);
            mNetWorkObserver = null;
        }
    }


    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            // An add becomes an execute after delayTime ms; for example, 2000 puts off the first
            // check by 2 s, and 0 or less checks at once.
            case MSG_WHAT_ADD_MISSION:
                if (message.obj != null && message.obj instanceof Mission) {
                    Mission mission = (Mission) message.obj;
                    if (mission.getDelayTime() > 0) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_WHAT_EXECUTE_MISSION, mission), mission.getDelayTime());
                    } else {
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_EXECUTE_MISSION, mission));
                    }
                }
                break;
            case MSG_WHAT_EXECUTE_MISSION:
                if (message.obj != null && message.obj instanceof Mission) {
                    Mission mission = (Mission) message.obj;
                    executeMission(mission);
                }
                break;
            default:
                break;
        }

        // The handler reports every message as handled, including unknown ones.
        return true;
    }

    private void executeMission(final Mission mission) {
        boolean isExecute = checkMission(mission);
        if (isExecute) {
            // execute gets the watcher as its callback. On the main thread it runs inside a posted
            // Runnable; otherwise it runs directly and holds up later watcher messages until it
            // returns.
            if (mission.isExecuteOnMainThread()) {
                ThreadUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mission.execute(MissionWatcher.this);
                    }
                });
            } else {
                mission.execute(this);
            }
        }
    }

    @Override
    public void readyCall(Mission mission) {
        if (mWatcherState != WatcherState.executing) {
            DebugLog.e("readyCall error ! watcher state error , mWatcherState =", mWatcherState);
            return;
        }
        if (mMissionsList != null) {
            if (!isContainsMission(mission)) {
                DebugLog.e("readyCall error ! no have this mission in all list, mission = ", mission);
                return;
            }
            // Only a mission parked on a precondition can be released here. If it also needs
            // network and none is available, it stays in both wait lists.
            if (mWaitPreconditionList != null && mWaitPreconditionList.contains(mission)) {
                if (mission.isNeedNetWork()) {
                    if (NetworkUtils.isNetworkAvaliable(BaseApplication.getContext())) {
                        mWaitNetList.remove(mission);
                    } else {
                        return;
                    }
                }
                mWaitPreconditionList.remove(mission);
                // The execute message runs checkMission again. If isReady is still false there,
                // the mission is parked again and onWaitPrecondition is called once more.
                mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_EXECUTE_MISSION, mission));
            } else {
                DebugLog.e("readyCall error ! no have this mission in wait list, mission = ", mission);
                return;
            }
        } else {
            DebugLog.e("readyCall error ! missions list is null");
        }
    }

    /**
     * 判断是否任务已经存在
     *
     * @param mission 任务
     * @return boolean true存在，false不存在
     */
    public boolean isContainsMission(Mission mission) {
        // The lookup has a side effect: a stored canceled mission that matches by object or by
        // name is completed, and the method then returns false.
        boolean isContains = false;
        // 先按任务对象查找，找不到再按名称查找
        if (mMissionsList != null && mission != null) {
            if (mMissionsList.contains(mission)) {
                try {
                    if (mMissionsList.get(mMissionsList.indexOf(mission)).isCanceled()) {
                        DebugLog.i("mission : ", mission, " isCanceled so contains false ");
                        missionsCompleted(mMissionsList.get(mMissionsList.indexOf(mission)));// 剔除已被取消的任务
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isContains = true;
            }else {
                // For BaseMission, equals already compares names within one class, so this name
                // fallback mainly catches a same-named mission of another class.
                isContains = isContainsMission(mission.getMissionName());
            }
        }
        return isContains;
    }

    /**
     * 判断是否任务已经存在
     *
     * @param missionName 任务名称
     * @return boolean true存在，false不存在
     */
    public boolean isContainsMission(String missionName) {
        boolean isContains = false;
        Mission mission = getMission(missionName);
        if (mMissionsList != null && mission != null) {
            try {
                if (mission.isCanceled()) {
                    DebugLog.i("mission by name : ", missionName, " isCanceled so contains false ");
                    missionsCompleted(mission);// 剔除已被取消的任务
                    return isContains;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            isContains = true;
        }
        return isContains;
    }

    public Mission getMission(String missionName) {
        Mission mission = null;
        // The scan walks a copy of the list. When several missions share a name, the last match in
        // list order is returned.
        if (!TextUtils.isEmpty(missionName) && mMissionsList != null && mMissionsList.size() > 0) {
            Mission[] ms = new Mission[mMissionsList.size()];
            mMissionsList.toArray(ms);
            for (Mission m : ms) {
                if (m != null && missionName.equals(m.getMissionName())) {
                    mission = m;
                }
            }
        }
        return mission;
    }

    /**
     * 获取任务handler，任务使用此handler进行消息处理
     *
     * @return watcher handler
     */
    public Handler getWatcherHandler() {
        // Returns null once the watcher is released.
        return mWatcherState == WatcherState.release ? null : mHandler;
    }

    /**
     * Besides running the looper, this class's class object serves as the lock for list and state
     * changes.
     */
    class WatcherThread extends HandlerThread {

        public WatcherThread(String name) {
            super(name);
        }
    }
}
