/*
 * Runs under native graphics with television qualifiers of 960 by 540 dp, landscape and xhdpi. Two
 * system properties tune the run: app.seconds sets how long the looper runs, and app.screenshot
 * sets where the PNG goes.
 */
package com.altevel.mall.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altevel.mall.StandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of the start, nothing of the app's: the stand-in server and the proxy, then
 * Robolectric creates the Application from the manifest; this starts the launcher activity the
 * manifest names (MAIN/LAUNCHER), lets the main looper run, prints the visible view tree with its
 * texts and writes target/screenshots/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class LaunchApp {

    @BeforeClass
    public static void startServer() {
        // Started in the class setup so the proxy points at the server before anything in the test
        // can send a request.
        StandIn.start();
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // Fails at once rather than picking some other activity when none matches.
        if (found.isEmpty()) {
            throw new AssertionError("no LAUNCHER activity in the manifest");
        }
        String name = found.get(0).activityInfo.name;
        System.out.println("Launcher activity: " + name);
        // The intent gets the found class name, so the activity is built with the launch intent
        // itself. The class is loaded by name at run time, so this code holds no compile-time
        // reference to it.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
                main.setClassName(app, name)).setup().get();
        // Runs for app.seconds seconds, 4 by default. Each round idles the main looper, then
        // sleeps 20 ms so background work can post back to it.
        long end = System.currentTimeMillis() + 1000L * Long.getLong("app.seconds", 4);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        dump(root, "");
        // The bitmap takes the decor view's laid-out size; createBitmap throws if the width or
        // height is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("app.screenshot", "target/screenshots/launch.png"));
        // getAbsoluteFile comes first, so a relative path such as the default still has a parent
        // directory to create.
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    /**
     * Prints one line per visible view, indented two spaces per level. Each line gives the class,
     * the quoted text for TextViews, a focus marker, and the size and position within the parent.
     * A view that is not VISIBLE is skipped together with all its children.
     */
    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String focus = v.isFocused() ? " [focused]" : "";
        System.out.println(indent + v.getClass().getSimpleName() + text + focus
                + " " + v.getWidth() + "x" + v.getHeight() + "@" + v.getLeft() + "," + v.getTop());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
