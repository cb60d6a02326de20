package com.altevel.mall;

import com.altevel.standin.StandInServer;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;

/**
 * Helper for the tests and the start command (not a test): starts the stand-in server
 * (stubs/com/altevel/standin) once per class loader, i.e. once per Robolectric sandbox, and points
 * the JVM's HTTP proxy at it, so the app's own URLs (tms.example, mall.example, upgrade.example,
 * fms.example, img.example) reach it. Every call points the proxy at this loader's server again.
 */
public final class StandIn {
    private static StandInServer server;

    private StandIn() {
    }

    public static synchronized StandInServer start() {
        if (server == null) {
            try {
                server = StandInServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** The SMS code the stand-in sent to this phone (null if none). */
    public static String smsCode(String phone) {
        return start().smsCode(phone);
    }

    /** The phone's part of WeChat sign-in: the user of this phone scans the newest QR ticket. */
    public static JsonObject scanQrCode(String phone) {
        return start().scanTicket(null, phone);
    }

    /** Signs the user of this phone in on the device with this mac1 (TmsHelper's device id); the answer is that user. */
    public static JsonObject signIn(String mac1, String phone) {
        return start().signIn(mac1, phone);
    }

    /** Signs the device with this mac1 out at the stand-in, so a later test finds it signed out. */
    public static void signOut(String mac1) {
        start().signOut(mac1);
    }

    /** The upgrade query answers this package (version, size, MD5, URL); null: "no new version". */
    public static void setOtaPackage(File apk, String version) {
        start().setOtaPackage(apk, version);
    }

    /** Tests only (billing answers unpaid): sets an order's state, 3 paid and on its way, 4 complete. */
    public static void setOrderState(String orderSn, int state) {
        StandInServer s = start();
        synchronized (s) {
            JsonObject order = s.order(orderSn);
            order.addProperty("orderState", state);
            order.addProperty("payStatus", state >= 3 ? 1 : 0);
        }
    }
}
