/*
 * MissionWatcherTest feeds a MissionWatcher a NetMission and three local missions while the
 * network is reported down. The local missions share chain id 5 and run one after another, each
 * repeating for as long as its execute reports true. The net mission is held until the network
 * comes back, and then it runs and the watcher callback reports completion.
 */
package com.zenlerel.core.watcher;

import static com.zenlerel.core.TestUtil.setNetwork;
import static com.zenlerel.core.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenlerel.core.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MissionWatcherTest {

    /**
     * Synchronized because missions run on the watcher's threads while waitFor and the assertions
     * read the list.
     */
    private final List<String> runs = Collections.synchronizedList(new ArrayList<>());

    /**
     * A local mission that asks to run again until it has run times times.
     */
    private Mission local(final String name, final int times, int chainId) {
        BaseMission mission = new LocalMission(name) {
            int count;

            @Override
            public void execute(ExecuteResultCallBack task) {
                runs.add(name);
                // Passing true asks for another run. With times 3 the results are true, true,
                // false, giving three runs; with times 1 the first result is already false.
                task.result(++count < times, this);
            }

            @Override
            public void onWaitPrecondition() {
            }

            @Override
            public void onMissionCompleted() {
            }
        };
        mission.setReady(true);
        mission.setChainId(chainId);
        return mission;
    }

    @Test
    public void aNetMissionWaitsForTheNetworkAndAChainRunsInTurn() throws Exception {
        BaseApplication.init(RuntimeEnvironment.getApplication(), "com.altevel.mall");
        setNetwork(false, false);
        MissionWatcher watcher = new MissionWatcher();
        // A one-element array, because a lambda can set its element but cannot assign a local
        // variable.
        final boolean[] completed = {false};
        watcher.setWatcherCallBack(() -> completed[0] = true);
        NetMission fetch = new NetMission("fetch") {
            @Override
            public void execute(ExecuteResultCallBack task) {
                runs.add("fetch");
                // Passing false means the mission needs no further run.
                task.result(false, this);
            }

            @Override
            public void onWaitPrecondition() {
            }

            @Override
            public void onMissionCompleted() {
            }
        };
        fetch.setReady(true);
        watcher.depositMission(fetch);
        watcher.depositMission(local("first", 3, 5));
        watcher.depositMission(local("second", 1, 5));
        // A second mission is deposited under the same name "second". It has not run by the time
        // fetch runs.
        watcher.depositMission(local("second", 1, 5));
        waitFor(() -> runs.size() == 4);
        // The chain runs in deposit order: all three runs of "first" finish before "second"
        // starts.
        assertEquals("[first, first, first, second]", runs.toString());
        // With no network, fetch is still held by the watcher.
        assertTrue(watcher.isContainsMission("fetch"));

        setNetwork(true, true);
        waitFor(() -> completed[0]);
        // Fetch is the fifth run, after the whole chain, once the network is reported up.
        assertEquals("fetch", runs.get(4));
        // release is expected to return true once every mission has completed.
        assertTrue(watcher.release());
    }
}
