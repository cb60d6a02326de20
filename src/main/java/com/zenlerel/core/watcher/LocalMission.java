/*
 * Base for missions that never need network, so the watcher never parks them in its network wait
 * list.
 */
package com.zenlerel.core.watcher;

/**
 * Description :本地数据 mission
 */

public abstract class LocalMission extends BaseMission {

    public LocalMission() {
        super();
    }

    public LocalMission(String missionName) {
        super(missionName);
    }

    @Override
    public boolean isNeedNetWork() {
        return false;
    }
}
