/*
 * Base for missions that always need network, so the watcher parks them while no connection is
 * available.
 */
package com.zenlerel.core.watcher;

/**
 * 需要网络的 mission
 *
 */

public abstract class NetMission extends BaseMission {

    public NetMission() {
        super();
    }

    public NetMission(String missionName) {
        super(missionName);
    }

    @Override
    public boolean isNeedNetWork() {
        return true;
    }
}
