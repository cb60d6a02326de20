/*
 * Reads device identity and build details from system properties through SWUtil, and falls back to
 * fixed defaults when a property comes back empty. Every property read goes through the two
 * getSystemProperties overloads, which swallow exceptions, so callers always get a value instead
 * of an error. The device MAC address comes from a property, the eth0 interface or wlan0, as
 * chosen by persist.sys.net. The wireless path picks its method by SDK level; from Android M on it
 * briefly turns Wi-Fi on to read the wlan0 address file.
 */
package com.altevel.common.system;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.altevel.common.utils.SWUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SystemProperty {

    public static String getDeviceID(Context context) {
        //获取Mac地址
        String mac = getDeviceMacAddress(context);
        // Strips both separator kinds and lowercases, so AA-BB:CC:DD:EE:FF becomes aabbccddeeff;
        // an empty MAC gives an empty ID.
        return TextUtils.isEmpty(mac) ? "" : mac.replace(":", "").replace("-", "").toLowerCase(Locale.ENGLISH);
    }

    /**
     * 获取Mac地址
     *
     * @param context
     * @return
     */
    public static String getDeviceMacAddress(Context context) {
        String mac;
        // persist.sys.net picks the source: 2 reads the Ethernet MAC property and 1 uses the
        // wireless MAC. Any other value, including the default 0, tries eth0 first and falls back
        // to wireless when that comes back empty.
        String net = SystemProperty.getSystemProperties("persist.sys.net", "0");
        if (TextUtils.equals("2", net)) {
            mac = SystemProperty.getSystemProperties("persist.sys.ethmac");
        } else if (TextUtils.equals("1", net)) {
            mac = getWirelessMAC(context);
        } else {
            mac = getWiredMac();
            if (TextUtils.isEmpty(mac)) {
                mac = getWirelessMAC(context);
            }
        }
        // getWirelessMAC can return null when no wlan0 interface exists, so null is mapped to an
        // empty string here.
        return mac == null ? "" : mac.toLowerCase(Locale.ENGLISH);
    }

    /**
     * 获取ChannelId
     *
     * @return
     */
    public static String getChannel() {
        String channel = SystemProperty.getSystemProperties("ro.build.version.channelid");
        // An empty or failed read falls back to 1; the next getters follow the same pattern with
        // their own defaults.
        if (TextUtils.isEmpty(channel)) {
            channel = "1";
        }
        return channel;
    }

    /**
     * 获取CustomSysVersion
     *
     * @return
     */
    public static String getCustomSysVersion() {
        String customSysVersion = SystemProperty.getSystemProperties("ro.build.date.utc");
        if (TextUtils.isEmpty(customSysVersion)) {
            customSysVersion = "1";
        }
        return customSysVersion;
    }

    /**
     * 获取SystemVersion
     *
     * @return
     */
    public static String getSystemVersion() {
        String systemVersion = SystemProperty.getSystemProperties("ro.build.version.release");
        if (TextUtils.isEmpty(systemVersion)) {
            systemVersion = "4.0.4";
        }
        return systemVersion;
    }

    /**
     * 获取ProductMode
     *
     * @return
     */
    public static String getProductMode() {
        String productMode = SystemProperty.getSystemProperties("ro.product.model");
        if (TextUtils.isEmpty(productMode)) {
            productMode = "1";
        }
        return productMode;
    }

    /**
     * 获取DeviceMode
     */
    public static String getDeviceMode() {
        // There is no default here, so a missing property gives whatever getSystemProperties
        // returns, which is empty if SWUtil throws.
        return SystemProperty.getSystemProperties("ro.product.class");
    }

    /**
     * 获取DeviceType
     */
    public static String getDeviceType() {
        return SystemProperty.getSystemProperties("ro.product.device.type");
    }

    /**
     * 获取DeviceNumber(tv为1, 其他为2)
     */
    public static String getDeviceNumber() {
        // Any device type other than exactly tv, including an empty one, maps to 2.
        String deviceNumber = "2";
        if (TextUtils.equals(getDeviceType(), "tv"))
            deviceNumber = "1";
        return deviceNumber;
    }

    /**
     * 获取设备生产厂家
     *
     * @return
     */
    public static String getTerminalFacturer() {
        return SystemProperty.getSystemProperties("ro.product.manufacturer");
    }

    /**
     * 获取系统内部版本
     *
     * @return
     */
    public static String getOsSystemVersion() {
        return SystemProperty.getSystemProperties("ro.build.version.incremental");
    }

    /**
     * 获取设备固件版本
     */
    public static String getFirmwareVersion() {
        // Joins the two values with a dot: firmware V2 with an empty date property gives V2.1,
        // because getCustomSysVersion defaults to 1.
        return getOSVersion() + "." + getCustomSysVersion();
    }

    public static String getOSVersion() {
        return SystemProperty.getSystemProperties("ro.build.version.firmware");
    }

    /**
     * 获取开启系统调试开关，true为开启，false为关闭。
     */
    public static boolean getSystemLogDebug() {
        // Only the exact lower-case string true turns debug on; TRUE or 1 count as off.
        return TextUtils.equals("true", SystemProperty.getSystemProperties("persist.sys.log.debug"));
    }

    /**
     * 设置系统属性
     */
    public static void setSystemProperties(String key, String value) {
        // A failure is only printed, so the caller cannot tell whether the property was set.
        try {
            SWUtil.setProperty(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //系统命令失败后会返回 ""
    public static String getSystemProperties(String key) {
        // Starts empty so that a throwing SWUtil call returns an empty string instead of
        // propagating the error.
        String value = "";
        try {
            value = SWUtil.getProperty(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    //系统命令失败后会返回 defaultValue
    public static String getSystemProperties(String key, String defaultValue) {
        // The default is used twice: it is passed to SWUtil and kept as the result if SWUtil
        // throws.
        String value = defaultValue;
        try {
            value = SWUtil.getProperty(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    private final static String fileAddressMac = "/sys/class/net/wlan0/address";

    private final static String marshmallowMacAddress = "02:00:00:00:00:00";

    private static String parseByte(byte b) {
        // Adds 256 to negative bytes, then keeps the last two hex digits: -1 becomes 255, which is
        // ff; 10 gives 00a, trimmed to 0a.
        String hexStr = "00" + Integer.toHexString(b >= 0 ? b : b + 256);
        return hexStr.substring(hexStr.length() - 2);
    }

    private static String getWiredMac() {
        try {
            // Returns empty when there is no eth0 or its address is null or one byte long, so
            // getDeviceMacAddress falls back to wireless.
            NetworkInterface niInterface = NetworkInterface.getByName("eth0");
            if (niInterface == null) {
                return "";
            }
            byte[] buf = niInterface.getHardwareAddress();
            StringBuilder sbBuffer = new StringBuilder();
            if(buf == null || buf.length <= 1){
				return "";
			}
            // Formats the first six bytes as colon-separated two-digit hex.
            sbBuffer.append(parseByte(buf[0])).append(":").append(parseByte(buf[1])).
                    append(":").append(parseByte(buf[2])).append(":").append(parseByte(buf[3]))
                    .append(":").append(parseByte(buf[4])).append(":").append(parseByte(buf[5]));
            return sbBuffer.toString().toLowerCase(Locale.ENGLISH);
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getWirelessMAC(Context context) {
        // Starts with the fixed placeholder, which is returned unchanged if either lookup throws.
        String wlanMacAddress = marshmallowMacAddress;
        try {
            // Below Android M the address comes from the network interface list; from M on it is
            // read from the sysfs file through WifiManager.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                wlanMacAddress = getWirelessMacByInterface();
            } else {
                WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                wlanMacAddress = getWirelessMacByFile(wifiMan);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wlanMacAddress;
    }

    private static String getWirelessMacByInterface() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder macBuilder = new StringBuilder();
                for (byte b : macBytes) {
                    // Writes each byte as two upper-case hex digits and a colon, showing negative
                    // bytes by their unsigned value, so -86 gives AA:. The trailing colon is
                    // removed below.
                    macBuilder.append(String.format("%02X:", b));
                }

                if (macBuilder.length() > 0) {
                    macBuilder.deleteCharAt(macBuilder.length() - 1);
                }
                return macBuilder.toString();
            }
        } catch (Exception e) {
            Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
        }
        // Reached when no interface is named wlan0 or enumeration fails, so callers must handle
        // null.
        return null;
    }

    private static String getWirelessMacByFile(WifiManager wifiMan) throws Exception {
        // The state is captured before Wi-Fi is forced on so the finally block can restore it.
        // Wi-Fi is left on only if it was fully enabled before; a state such as enabling ends up
        // disabled.
        int wifiState = wifiMan.getWifiState();

        wifiMan.setWifiEnabled(true);
        String ret;
        try {
            File fl = new File(fileAddressMac);
            FileInputStream fin = new FileInputStream(fl);
            ret = crunchifyGetStringFromStream(fin);
            fin.close();
        } finally {
            boolean enabled = WifiManager.WIFI_STATE_ENABLED == wifiState;
            wifiMan.setWifiEnabled(enabled);
        }
        // trim drops surrounding whitespace, such as a trailing newline from the file.
        return ret.trim();
    }

    private static String crunchifyGetStringFromStream(InputStream crunchifyStream) throws IOException {
        // Reads the stream as UTF-8 in 2048-char chunks and closes it itself; a null stream gives
        // the literal No Contents instead of an exception.
        if (crunchifyStream != null) {
            Writer crunchifyWriter = new StringWriter();

            char[] crunchifyBuffer = new char[2048];
            try {
                Reader crunchifyReader = new BufferedReader(
                        new InputStreamReader(crunchifyStream, "UTF-8"));
                int counter;
                while ((counter = crunchifyReader.read(crunchifyBuffer)) != -1) {
                    crunchifyWriter.write(crunchifyBuffer, 0, counter);
                }
            } finally {
                crunchifyStream.close();
            }
            return crunchifyWriter.toString();
        } else {
            return "No Contents";
        }
    }

}
