/*
 * Static helpers that report device identity and build information. Most values come from
 * Android's hidden SystemProperties class, reached by reflection. Many getters substitute a
 * fallback string when a property reads empty. MAC addresses come from the eth0 network interface
 * or from the Wi-Fi connection info. getDeviceID and getDeviceMacAddress prefer the wired address
 * and fall back to Wi-Fi when eth0 reports nothing. The remote-name, locale, country and language
 * getters return fixed constants.
 */
package com.zenlerel.core.system;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.zenlerel.core.BaseApplication;
import com.zenlerel.core.utils.DebugLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Locale;

public class SystemProperty {

    private static final String UNKNOW = "unknow";
    /**
     * Sentinel the MAC getters return when no address is available; callers compare against it to
     * decide whether to fall back to Wi-Fi.
     */
    public static final String UNCONNECTED = "未连接";
    private static final String K1_REMOTE = "K1 Remote";
    private static final String A1_REMOTE = "YKR BCM20730";

    public static String getDeviceID() {
        // Returns null when eth0 does not exist and UNCONNECTED when it has no usable address;
        // both trigger the Wi-Fi fallback.
        String mac = getWiredMacWithoutSymbol();
        if (TextUtils.isEmpty(mac) || TextUtils.equals(SystemProperty.UNCONNECTED, mac)) {
            mac = getWirelessMac(BaseApplication.getContext());
        }

        // Strips colons and dashes and lowercases, so a Wi-Fi value "AA:BB:CC:DD:EE:FF" becomes
        // "aabbccddeeff". If Wi-Fi also reports nothing, the result is the UNCONNECTED text
        // itself.
        return mac.replace(":", "").replace("-", "").toLowerCase(Locale.ENGLISH);
    }

    public static String getDeviceMacAddress() {
        // persist.sys.net picks the source. "2" reads a stored Ethernet MAC property and "1" uses
        // Wi-Fi. Anything else, including the default "0", tries eth0 first and then Wi-Fi.
        String net = getSystemProperties("persist.sys.net", "0");
        String mac;
        if (TextUtils.equals("2", net)) {
            mac = getSystemProperties("persist.sys.ethmac");
        } else if (TextUtils.equals("1", net)) {
            mac = getWirelessMac(BaseApplication.getContext());
        } else {
            mac = getWiredMac();
            if (TextUtils.isEmpty(mac) || TextUtils.equals(SystemProperty.UNCONNECTED, mac)) {
                mac = getWirelessMac(BaseApplication.getContext());
            }
        }
        return mac.toLowerCase(Locale.ENGLISH);
    }

    public static String getChannel() {
        // Like the build-date, release and model getters, this substitutes a fixed value when the
        // property is empty. That includes failed reflection, which yields an empty string.
        String platform = getSystemProperties("ro.build.version.channelid");
        if (TextUtils.isEmpty(platform)) {
            platform = "1";//默认1
        }
        return platform;
    }

    public static String getCustomSysVersion() {
        String softVersion = getSystemProperties("ro.build.date.utc");
        if (TextUtils.isEmpty(softVersion)) {
            softVersion = "1";//默认1
        }
        return softVersion;
    }

    public static String getSystemVersion() {
        String version = getSystemProperties("ro.build.version.release");
        if (TextUtils.isEmpty(version)) {
            version = "4.0.4";
        }
        return version;
    }

    public static String getProductMode() {
        String model = getSystemProperties("ro.product.model");
        if (TextUtils.isEmpty(model)) {
            model = "1";//默认1
        }
        return model;
    }

    public static String getDeviceMode() {
        return getSystemProperties("ro.product.class");
    }

    public static String getDeviceType() {
        return getSystemProperties("ro.product.device.type");
    }

    public static String getDeviceNumber() {
        // Yields "1" only when the type property is exactly "tv"; any other value, including
        // unset, yields "2".
        return TextUtils.equals(getDeviceType(), "tv") ? "1" : "2";
    }

    public static String getTerminalFacturer() {
        return getSystemProperties("ro.product.manufacturer");
    }

    /**
     * 获取系统版本号
     */
    public static String getOsSystemVersion() {
        return getSystemProperties("ro.build.version.incremental");
    }

    /**
     * 固件版本号=固件版本+自定义系统版本
     */
    public static String getFirmwareVersion() {
        // Joins the firmware property and the build date with a dot, so "V2" with an empty build
        // date gives "V2.1".
        return getOSVersion() + '.' + getCustomSysVersion();
    }

    /**
     * 获取固件版本号
     */
    public static String getOSVersion() {
        return getSystemProperties("ro.build.version.firmware");
    }

    public static boolean isUniformExterna() {
        return TextUtils.equals("uniform_external", getSystemProperties("ro.firmware.type"));
    }

    public static boolean isSupportBlutooth() {
        // Read with default "false", so only an explicit "true" counts as support.
        return TextUtils.equals("true", getSystemProperties("persist.sys.exist.bt", "false"));
    }

    public static boolean isSupportBtRemote() {
        return TextUtils.equals("true", getSystemProperties("persist.sys.guide.bt", "false"));

    }

    public static boolean getSystemLogDebug() {
        // No default is passed; an unset key reads as empty, so the result is false.
        return TextUtils.equals("true", SystemProperty.getSystemProperties("persist.sys.log.debug"));

    }

    public static String getK1RemoteCtrlPrefixName() {
        return K1_REMOTE;
    }

    public static String getA1RemoteCtrlPrefixName() {
        return A1_REMOTE;
    }
    public static Locale getLocale() {
        // Fixed US locale that the MAC getters use for case conversion, so the output does not
        // depend on the device language.
        return Locale.US;
    }

    public static String getCurrentCountry() {
        return "CN";
    }
    public static String getCurrentLanguage() {
        return "zh";
    }
    /**
     * 设置system properties
     */
    public static void setSystemProperties(String key, String value) {
        try {
            DebugLog.i(key, ":", value);
            // SystemProperties is hidden from the public SDK, so the setter is looked up by
            // reflection. Every failure is printed and swallowed, and the caller cannot tell
            // whether the write took effect.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method set = c.getDeclaredMethod("set", String.class, String.class);
            set.invoke(null, key, value);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取System Properties
     *
     * @param key
     * @return
     */
    public static String getSystemProperties(String key) {
        String ret;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            // Each reflection failure returns an empty string, which the getters above treat like
            // an unset property.
            ret = (String) get.invoke(null, key);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return "";
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return "";
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return "";
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return "";
        }
        return ret;
    }

    /**
     * 获取System Properties 带缺省值
     *
     * @param key
     * @return
     */
    public static String getSystemProperties(String key, String def) {
        String ret = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class, String.class);
            // On failure this returns an empty string rather than def, which the boolean getters
            // still read as not "true".
            ret = (String) get.invoke(null, key, def);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return "";
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return "";
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return "";
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return "";
        }

        return ret;
    }

    private static String parseByte(byte b) {
        // Maps a signed byte to 0..255, so -1 becomes 255. Prefixing "00" and keeping the last two
        // characters pads to two hex digits: 10 gives "0a" and 255 gives "ff".
        int value = (b >= 0) ? b : 256 + b;
        String val = "00" + Integer.toHexString(value);
        return val.substring(val.length() - 2);
    }

    public static String getWiredMac() {
        String sMac = UNCONNECTED;
        try {
            NetworkInterface iface = NetworkInterface.getByName("eth0");
            if (iface == null) {
                // A missing eth0 yields UNCONNECTED here, whereas getWiredMacWithoutSymbol returns
                // null for the same case.
                return sMac;
            }

            byte[] mac = iface.getHardwareAddress();

            StringBuffer sb = new StringBuffer();
            // A null or one-byte address yields UNCONNECTED. Otherwise bytes 0 through 5 are
            // written as colon-separated hex and uppercased.
            if (mac == null || mac.length <= 1) {
                return UNCONNECTED;
            }
            sb.append(parseByte(mac[0])).append(":").append(parseByte(mac[1])).append(":")
                    .append(parseByte(mac[2])).append(":").append(parseByte(mac[3])).append(":")
                    .append(parseByte(mac[4])).append(":").append(parseByte(mac[5]));
            sMac = sb.toString().toUpperCase(getLocale());

        } catch (SocketException e) {
            // A SocketException leaves sMac at its UNCONNECTED default.
            e.printStackTrace();
        }
        return sMac;
    }

    public static String getWiredMacWithoutSymbol() {
        String sMac = UNCONNECTED;
        try {
            NetworkInterface iface = NetworkInterface.getByName("eth0");
            if (iface == null) {
                return null;
            }

            byte[] mac = iface.getHardwareAddress();

            StringBuffer sb = new StringBuffer();
            if (mac == null || mac.length <= 1) {
                return UNCONNECTED;
            }
            // Same six bytes as getWiredMac, but with no separators and lowercased, giving twelve
            // hex digits.
            sb.append(parseByte(mac[0])).append(parseByte(mac[1])).append(parseByte(mac[2]))
                    .append(parseByte(mac[3])).append(parseByte(mac[4])).append(parseByte(mac[5]));
            sMac = sb.toString().toLowerCase(getLocale());

        } catch (SocketException e) {
            e.printStackTrace();
        }
        return sMac;
    }

    public static String getWirelessMac(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        // A missing Wi-Fi service, missing connection info or empty address all give UNCONNECTED;
        // a present address is uppercased.
        WifiInfo info = (wifi == null) ? null : wifi.getConnectionInfo();

        if (info != null) {
            String mac = info.getMacAddress();
            if (!TextUtils.isEmpty(mac)) {
                return mac.toUpperCase(getLocale());
            }
            return UNCONNECTED;
        }
        return UNCONNECTED;
    }

}
