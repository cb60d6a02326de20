/*
 * Paths and system property keys that the node reader uses: the kernel command line, the product
 * file, and the model and channel properties.
 */
package com.altevel.upgrade.node;

public class DeviceConstant {
    private DeviceConstant(){

    }
    public static final String NODE_PATH = "/proc/cmdline";
    public static final String PRODUCER_PATH = "/system/etc/external_product.txt";
    public static final String model_sys_prop = "ro.default.model";
    public static final String channel_sys_prop = "ro.default.launcher_channelid";

}
