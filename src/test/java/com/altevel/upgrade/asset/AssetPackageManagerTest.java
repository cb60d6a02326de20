/*
 * With inner upgrade enabled and the server offering no package, the module looks for a package
 * among the app's assets. The first run finds none, logs "no asset package" and shows no dialog.
 * The test then adds a zip with assets/upgrade/package.json and package.apk as an extra asset
 * path, lets 24 h pass, and expects a dialog offering 9.9.9 whose confirm button hands the apk
 * bytes to the system installer. tearDown clears the static flag and destroys the singleton so
 * later tests start without them.
 */
package com.altevel.upgrade.asset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altevel.mall.StandIn;
import com.altevel.upgrade.R;
import com.altevel.upgrade.UpgradeManager;
import com.altevel.upgrade.UpgradeManagerTest;
import com.altevel.upgrade.view.AssetCenterView;
import com.zenlerel.core.utils.MD5Util;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** "No new version" from the server, then the package the app's assets describe is offered when it is newer. */
@RunWith(RobolectricTestRunner.class)
public class AssetPackageManagerTest {

    @BeforeClass
    public static void startStandIn() {
        StandIn.start();
    }

    @After
    public void tearDown() {
        // The flag is static and would otherwise stay on for later tests.
        UpgradeManager.setIsSupporInnerUpgrade(false);
        if (UpgradeManager.getInstance() != null) {
            UpgradeManager.getInstance().onDestroy();
        }
    }

    @Test
    public void offersTheAssetPackageWhenNewerAndNothingWithoutOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No OTA package, so the server answers "no new version" and the assets are consulted.
        StandIn.start().setOtaPackage(null, null);
        UpgradeManager.setIsSupporInnerUpgrade(true);
        List<String> events = new CopyOnWriteArrayList<>();
        UpgradeManagerTest.start(app, events);
        ShadowLog.setLoggable("DebugLog", Log.DEBUG);
        UpgradeManagerTest.runUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("no asset package")));
        // No dialog yet, because the assets have no package until the zip is added.
        assertNull(ShadowDialog.getLatestDialog());  // the app's assets hold no package

        byte[] apk = "a newer build of the app".getBytes("UTF-8");
        File zip = File.createTempFile("assets", ".zip");
        zip.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("assets/upgrade/package.json"));
            // pkMd5 is MD5Util.md5Encode of the apk's text, so the package passes its check;
            // version 9999 is the one the dialog is expected to offer.
            out.write(("{\"packageName\":\"" + app.getPackageName() + "\",\"versionCode\":9999,\"versionName\":\"9.9.9\","
                    + "\"pkMd5\":\"" + MD5Util.md5Encode(new String(apk, "UTF-8")) + "\",\"pkNote\":\"asset notes\","
                    + "\"isLauncher\":false,\"isForceUp\":0}").getBytes("UTF-8"));
            out.putNextEntry(new ZipEntry("assets/upgrade/package.apk"));
            out.write(apk);
        }
        // The zip's assets/ entries become readable through app.getAssets() from here on.
        app.getAssets().addAssetPath(zip.getPath());
        // Moves the clock past the next daily check, which now finds the asset package.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(24));
        UpgradeManagerTest.runUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The AssetCenterView is the first child of the dialog's content frame.
        AssetCenterView view = (AssetCenterView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("9.9.9", ((TextView) view.findViewById(R.id.tv_latest_version)).getText().toString());
        TextView confirm = view.getCurrentView().findViewById(R.id.tv_confirm);
        assertEquals(app.getString(R.string.start_install_launcher), confirm.getText().toString());

        confirm.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The installer receives a file holding exactly the bytes stored in the zip.
        assertArrayEquals(apk, Files.readAllBytes(new File(intent.getData().getPath()).toPath()));
        assertFalse(dialog.isShowing());
    }
}
