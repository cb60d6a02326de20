/*
 * Mutable holder for device identity values; its fields are package-private and are written
 * directly by ReaderUtil and DeviceNodeReader.
 */
package com.altevel.upgrade.node;

public class DeviceNodeBean {
    String service_num;
    String inside_model;
    String email;
    String business_model;
    String launcher_channelid;
    /**
     * These two are not parsed from the command line; DeviceNodeReader sets them from the product
     * file or to empty strings.
     */
    String manufacturer, producer;

    @Override
    public String toString() {
        return "DeviceNodeBean{" +
                "service_num='" + service_num + '\'' +
                ", inside_model='" + inside_model + '\'' +
                ", email='" + email + '\'' +
                ", business_model='" + business_model + '\'' +
                ", launcher_channelid='" + launcher_channelid + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", producer='" + producer + '\'' +
                '}';
    }
}
