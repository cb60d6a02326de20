package com.altevel.upgrade;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.widget.TextView;

import com.altevel.mall.StandIn;
import com.altevel.standin.StandInServer;
import com.altevel.upgrade.http.model.OtaPackage;
import com.altevel.upgrade.view.UpgradeCenterView;
import com.google.gson.JsonObject;
import com.zenlerel.core.download.DownloadException;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The upgrade module as the app's start (AppLifeCyclesImpl.initUpgrade) runs it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {
    static final String MAIN = "com.altevel.mall.ui.activity.MainActivity";
    /**
     * One hour in milliseconds, 3,600,000.
     */
    static final long HOUR = 60 * 60 * 1000;

    /**
     * Appended by the Recorder and read by runUntil's conditions; a copy-on-write list lets
     * appends and reads happen on different threads without locking.
     */
    final List<String> events = new CopyOnWriteArrayList<>();
    Application app;
    StandInServer server;
    byte[] apk;
    /**
     * Where the module writes the download, root/<package>.apk.tar; the tests compare its bytes
     * with apk.
     */
    File tar;

    /** Before the Application starts: the stand-in answers its calls. */
    @BeforeClass
    public static void startStandIn() {
        StandIn.start();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Called again for the StandInServer handle that the tests configure.
        server = StandIn.start();
        // No package, so checks answer "no new version" until a test calls servePackage.
        server.setOtaPackage(null, null);
        // The FMS config lists this app, so failures are reported; the last test changes it.
        server.setFmsPackage(app.getPackageName());
        // The last test waits for a DebugLog message, which ShadowLog records only at this level.
        ShadowLog.setLoggable("DebugLog", Log.DEBUG);
        File root = root();
        // The last test leaves root as a plain file, so it is deleted before the directory is made
        // again.
        if (root.isFile()) {
            root.delete();
        }
        root.mkdirs();
        // Leftover packages from an earlier test would change what the module finds at start.
        for (File f : root.listFiles()) {
            f.delete();
        }
        tar = new File(root, app.getPackageName() + ".apk.tar");
        // 300 * 1024 = 307,200 bytes; seed 7 gives the same bytes on every run.
        apk = new byte[300 * 1024];
        new Random(7).nextBytes(apk);
    }

    @After
    public void tearDown() {
        // A dialog left showing would be taken for a new one by the next test's getLatestDialog
        // checks.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (UpgradeManager.getInstance() != null) {
            UpgradeManager.getInstance().onDestroy();
        }
        // The domain and inner-upgrade flag are static and would otherwise carry over to later
        // tests.
        UpgradeManager.setUpgradeDomain(null);
        UpgradeManager.setIsSupporInnerUpgrade(false);
        server.setOtaPackage(null, null);
    }

    @Test
    public void checksAfterStartThenAgainIn2hAfterAFailureAnd24hAfterAnAnswer() throws Exception {
        // A leftover installed package, which the test expects the check that finds no new version
        // to delete.
        File old = new File(root(), app.getPackageName() + ".apk");
        Files.write(old.toPath(), apk);
        UpgradeManager.setUpgradeDomain("http://down.example");  // no such server: the first check fails

        start(app, events);
        // Waits until the failed check has scheduled its retry, the first pending task more than
        // an hour away.
        runUntil(() -> nextTaskIn() > HOUR);
        // The retry after a failure is about 2 h away, 7,200,000 ms less the time that has passed
        // since it was scheduled.
        assertNear(2 * HOUR, nextTaskIn());

        UpgradeManager.setUpgradeDomain(null);
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(2));
        runUntil(() -> events.contains("noNewVersion"));
        assertFalse(old.exists());
        // After an answer, the next check is about 24 h away.
        assertNear(24 * HOUR, nextTaskIn());
    }

    @Test
    public void downloadsResumesAndChecksTheMd5() throws Exception {
        servePackage();
        start(app, events);
        runUntil(() -> events.contains("completed"));
        assertArrayEquals(apk, Files.readAllBytes(tar.toPath()));

        // interrupted halfway: the next check goes on from there
        truncate(tar, apk.length / 2);
        events.clear();
        // Moves the clock past the 24 h interval so the next check, and with it the download,
        // runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(24));
        runUntil(() -> events.contains("completed"));
        // The first progress event after resuming; its file size must be the full 307,200 bytes
        // and its downloaded count already past the 153,600 kept on disk.
        String[] first = events.get(0).split(" ");  // downloading <file size> <downloaded>
        assertEquals(events.get(0), apk.length, Long.parseLong(first[1]));
        assertTrue(events.get(0), Long.parseLong(first[2]) > apk.length / 2);
        assertArrayEquals(apk, Files.readAllBytes(tar.toPath()));

        // a damaged part: the MD5 does not match, the package is deleted and the failure reported
        truncate(tar, apk.length / 2);
        try (RandomAccessFile f = new RandomAccessFile(tar, "rw")) {
            f.write(new byte[100]);
        }
        events.clear();
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(24));
        runUntil(() -> events.contains("failed MD5_MISMATCH"));
        assertFalse(tar.exists());
        // The failure also reaches FMS, with an errorMessage that starts with "down:MD5_MISMATCH".
        runUntil(() -> reported("down:MD5_MISMATCH"));
    }

    @Test
    public void completePackageOffersInstallAndHandsItToTheSystemInstaller() throws Exception {
        UpgradeCenterView view = offerInstall();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView confirm = view.getCurrentView().findViewById(R.id.tv_confirm);
        assertEquals(app.getString(R.string.start_install_launcher), confirm.getText().toString());

        confirm.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        File installed = new File(intent.getData().getPath());
        assertEquals(new File(root(), app.getPackageName() + ".apk"), installed);
        assertArrayEquals(apk, Files.readAllBytes(installed.toPath()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aPackageReplacedAfterItsCheckIsNotInstalled() throws Exception {
        UpgradeCenterView view = offerInstall();
        apk[0]++;
        Files.write(tar.toPath(), apk);

        view.getCurrentView().findViewById(R.id.tv_confirm).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(new File(root(), app.getPackageName() + ".apk").exists());
        TextView desc = view.getCurrentView().findViewById(R.id.tv_install_desc);
        assertEquals(app.getString(R.string.down_update_install_error) + Constants.STATUS_MD5_MISMATCH, desc.getText().toString());
    }

    @Test
    public void manualCheckShowsCheckingThenLatestOrTheDownload() throws Exception {
        onTop(MAIN);
        UpgradeManager manager = start(app, events);
        manager.checkNewPackageByManual();
        UpgradeCenterView view = ShadowDialog.getLatestDialog().findViewById(R.id.ota_center_view);
        assertEquals(app.getString(R.string.upgrade_checking), ((TextView) view.getCurrentView()).getText().toString());
        runUntil(() -> view.getDisplayedChild() == 1);
        TextView title = view.getCurrentView().findViewById(R.id.tv_title);
        assertEquals(app.getString(R.string.check_no_new), title.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        servePackage();
        manager.checkNewPackageByManual();
        UpgradeCenterView download = ShadowDialog.getLatestDialog().findViewById(R.id.ota_center_view);
        runUntil(() -> download.getDisplayedChild() == 2);
        runUntil(() -> events.contains("completed"));
        TextView note = download.getCurrentView().findViewById(R.id.tv_loading_desc);
        assertEquals(app.getString(R.string.update_msg_down_complete), note.getText().toString());
    }

    @Test
    public void upgradeFailureIsReportedToFmsOnlyWhenItsConfigListsThisApp() throws Exception {
        servePackage();
        root().delete();
        assertTrue(root().createNewFile());  // the package can't be written: the download fails
        start(app, events);
        runUntil(() -> reported("down:"));
        JsonObject report = server.fmsReports().get(0);
        assertEquals(app.getPackageName(), report.get("packageName").getAsString());
        assertEquals("faultreport", report.get("action").getAsString());

        server.setFmsPackage("com.example.other");
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(2));
        runUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("pkName is not in fms config")));
        assertEquals(1, server.fmsReports().size());
    }

    /**
     * The module the Application from the manifest started (AppLifeCyclesImpl.initUpgrade); one that an
     * earlier test's Application left behind is started again for this one the same way.
     */
    public static UpgradeManager start(Application app, List<String> events) throws Exception {
        Field context = UpgradeManager.class.getDeclaredField("context");
        context.setAccessible(true);
        if (UpgradeManager.getInstance() != null && context.get(UpgradeManager.getInstance()) != app) {
            UpgradeManager.getInstance().onDestroy();
            UpgradeManager.startUp(app, "Mall");
        }
        UpgradeManager manager = UpgradeManager.getInstance();
        manager.setListener(new Recorder(events));
        return manager;
    }

    /**
     * Up to 600 rounds, each advancing the looper 100 ms of fake time and sleeping 10 ms of real
     * time so background threads can progress: at most 60 s of looper time. Fails the test if the
     * condition is still false after the last round.
     */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Reads the module's private static OTA_PACKAGE_ROOT so the tests use the same directory it
     * does.
     */
    static File root() throws Exception {
        Field field = UpgradeManager.class.getDeclaredField("OTA_PACKAGE_ROOT");
        field.setAccessible(true);
        return new File((String) field.get(null));
    }

    /**
     * Makes ActivityManager report this activity as the top of the only running task; the tests
     * that wait for a dialog set MAIN here first.
     */
    static void onTop(String activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), activity);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
                .setTasks(Collections.singletonList(task));
    }

    /** A complete package, and the dialog that offers to install it. */
    private UpgradeCenterView offerInstall() throws Exception {
        onTop(MAIN);
        servePackage();
        start(app, events);
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().findViewById(R.id.ota_center_view);
    }

    private void servePackage() throws Exception {
        File file = File.createTempFile("upgrade", ".apk");
        file.deleteOnExit();
        Files.write(file.toPath(), apk);
        server.setOtaPackage(file, "1.2.0");
    }

    /**
     * Matches any FMS report whose errorMessage starts with the prefix; "down:" matches any
     * download failure.
     */
    private boolean reported(String error) {
        return server.fmsReports().stream().anyMatch(r -> r.get("errorMessage").getAsString().startsWith(error));
    }

    /**
     * Milliseconds until the looper's next scheduled task; a retry just scheduled 2 h out gives
     * about 7,200,000.
     */
    private static long nextTaskIn() {
        return shadowOf(getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    /**
     * Accepts values in (expected - 60,000, expected]; for 2 h, 7,140,001 to 7,200,000 pass.
     */
    private static void assertNear(long expected, long actual) {
        assertTrue(actual + " ms, not " + expected, actual <= expected && actual > expected - 60 * 1000);
    }

    private static void truncate(File file, long length) throws Exception {
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            f.setLength(length);
        }
    }

    /**
     * Records only the callbacks the tests wait on; the others are left empty.
     */
    static class Recorder implements UpgradeListener {
        final List<String> events;

        Recorder(List<String> events) {
            this.events = events;
        }

        @Override
        public void onNoNewVersion() {
            events.add("noNewVersion");
        }

        @Override
        public void onNewVersion(OtaPackage otaPackage, boolean isPass) {
        }

        @Override
        public void onDownloadStart() {
        }

        @Override
        public void onDownloading(long fileSize, long downloadedSize, int downloadProgress) {
            // The format that the resume test splits at its spaces.
            events.add("downloading " + fileSize + " " + downloadedSize);
        }

        @Override
        public void onDownloadCompleted() {
            events.add("completed");
        }

        @Override
        public void onDownloadFailed(DownloadException e) {
            // For example "failed MD5_MISMATCH", which the resume test waits for.
            events.add("failed " + e.getErrorMessage());
        }

        @Override
        public void onInstallFailed(int statusCode, String errorMessage) {
        }
    }
}
