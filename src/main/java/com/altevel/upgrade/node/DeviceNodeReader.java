/*
 * Loads the device identity from the kernel command line once and serves it through getters.
 * readNode either reuses an earlier outcome or calls read, which parses the file on a single
 * background thread, adds manufacturer and producer from the product file, and reports through
 * ReadNodeCallBack. State lives in two volatile beans. A successful parse stores mDeviceNodeBean
 * and clears the default; a failure clears it and stores a default built from system properties.
 * Getters prefer the parsed bean, then the default, then an empty string.
 */
package com.altevel.upgrade.node;

import android.text.TextUtils;

import com.zenlerel.core.system.SystemProperty;
import com.zenlerel.core.utils.DebugLog;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeviceNodeReader {
    private static volatile DeviceNodeReader mDeviceNodeReader;
    private ExecutorService mExecutorService;
    private volatile DeviceNodeBean mDeviceNodeBean;
    private volatile DeviceNodeBean mDefaultNodeBean;

    private DeviceNodeReader() {
        // A single worker thread, so queued reads run one at a time in the order they were
        // submitted.
        mExecutorService = Executors.newSingleThreadExecutor();
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check skip the lock once
     * the instance exists, and the second check inside the lock stops two threads from each
     * creating one.
     */
    public static DeviceNodeReader getInstance() {
        if (mDeviceNodeReader == null) {
            synchronized (DeviceNodeReader.class) {
                if (mDeviceNodeReader == null) {
                    mDeviceNodeReader = new DeviceNodeReader();
                }
            }
        }
        return mDeviceNodeReader;
    }

    private boolean isExist() {
        return new File(DeviceConstant.NODE_PATH).exists();
    }

    /**
     * True once any read has finished, whether it parsed the file or fell back to the default
     * bean.
     */
    public boolean isRead() {
        return mDefaultNodeBean != null || mDeviceNodeBean != null;
    }

    public boolean isPreviousReadSuccessful() {
        return mDeviceNodeBean != null;

    }

    public void readNode(ReadNodeCallBack callBack) {
        readNode(false, callBack);
    }

    /**
     * Unless forced, a finished read is not repeated, and the callback gets the stored outcome at
     * once on the caller's thread. A read still in progress does not count as finished, so two
     * early calls queue two reads.
     */
    public void readNode(boolean isForce, ReadNodeCallBack callBack) {
        if (isForce) {
            read(callBack);
            return;
        }
        if (isRead()) {
            if (isPreviousReadSuccessful()) {
                callBack.readResult(true);
            } else {
                callBack.readResult(false);
            }
        } else {
            read(callBack);
        }
    }

    private void read(final ReadNodeCallBack callBack) {
        // A missing file is reported synchronously on the caller's thread; otherwise the callback
        // runs later on the worker thread.
        if (isExist()) {
            mExecutorService.execute(() -> {
                String data = ReaderUtil.readFile(DeviceConstant.NODE_PATH);
                DebugLog.d("read result data : " + data);
                DeviceNodeBean nodeBean = ReaderUtil.parseData(data);
                DebugLog.d("read parse result nodeBean : " + nodeBean);
                // A bean without inside_model counts as a failure even if other keys parsed, and
                // the product lookup is skipped.
                if (nodeBean != null && !TextUtils.isEmpty(nodeBean.inside_model)) {
                    // When productParts is not null it has at least three parts: index 1 is the
                    // manufacturer and index 2 the producer. Optional indexes 3 and 4 hold the
                    // service number and email.
                    String[] productParts = ReaderUtil.getManufacturerProducer_readFile(nodeBean.inside_model);
                    if (productParts != null) {
                        nodeBean.manufacturer = productParts[1];
                        nodeBean.producer = productParts[2];
                        // Example: a product line "M=A=B" splits into three parts, so only
                        // manufacturer and producer are set, and the command-line service number
                        // and email stay as parsed.
                        if (productParts.length >= 5) {
                            nodeBean.service_num = productParts[3];
                            nodeBean.email = productParts[4];
                        }
                    } else {
                        nodeBean.manufacturer = "";
                        nodeBean.producer = "";
                        // Only service number and email are defaulted here; business_model and
                        // launcher_channelid stay null if the command line lacked them.
                        if (nodeBean.service_num == null) {
                            nodeBean.service_num = "";
                        }
                        if (nodeBean.email == null) {
                            nodeBean.email = "";
                        }
                    }
                    mDeviceNodeBean = nodeBean;
                    mDefaultNodeBean = null;
                    DebugLog.d("result nodeBean : " + mDeviceNodeBean);

                    callBack.readResult(true);
                } else {
                    // A failed forced reread discards earlier parsed data, and getters then return
                    // default values.
                    mDeviceNodeBean = null;
                    mDefaultNodeBean = createDefaultNodeBean();
                    callBack.readResult(false);
                }
            });

        } else {
            DebugLog.e("read error! file path Non-existent or No permissions , file path :" + DeviceConstant.NODE_PATH);
            mDeviceNodeBean = null;
            mDefaultNodeBean = createDefaultNodeBean();
            callBack.readResult(false);
        }
    }

    /**
     * Fallback used when the node is missing or lacks inside_model. Channel and model come from
     * system properties with "" passed as the default, and every other field is "".
     */
    private DeviceNodeBean createDefaultNodeBean() {

        DeviceNodeBean bean = new DeviceNodeBean();
        bean.launcher_channelid = SystemProperty.getSystemProperties(DeviceConstant.channel_sys_prop, "");
        bean.business_model = "";
        bean.email = "";
        bean.service_num = "";

        bean.inside_model = SystemProperty.getSystemProperties(DeviceConstant.model_sys_prop, "");
        bean.manufacturer = "";
        bean.producer = "";
        return bean;
    }


    /**
     * Before any read finishes, this and every getter below return "". A parsed bean can still
     * hand back null for fields the command line did not carry.
     */
    public String getServiceNumber() {
        return mDeviceNodeBean != null ? mDeviceNodeBean.service_num :
                ((mDefaultNodeBean != null) ? mDefaultNodeBean.service_num : "");
    }

    public String getInsideModel() {
        return mDeviceNodeBean != null ? mDeviceNodeBean.inside_model :
                ((mDefaultNodeBean != null) ? mDefaultNodeBean.inside_model : "");
    }

    public String getEmail() {
        return mDeviceNodeBean != null ? mDeviceNodeBean.email : ((mDefaultNodeBean != null) ?
                mDefaultNodeBean.email : "");
    }

    public String getBusinessModel() {
        return mDeviceNodeBean != null ? mDeviceNodeBean.business_model :
                ((mDefaultNodeBean != null) ? mDefaultNodeBean.business_model : "");
    }

    public String getLauncherChannelId() {
        return mDeviceNodeBean != null ? mDeviceNodeBean.launcher_channelid :
                ((mDefaultNodeBean != null) ? mDefaultNodeBean.launcher_channelid : "");
    }

    public String getManufacturer() {
        return mDeviceNodeBean != null ? mDeviceNodeBean.manufacturer :
                ((mDefaultNodeBean != null) ? mDefaultNodeBean.manufacturer : "");
    }

    public String getProducer() {
        return mDeviceNodeBean != null ? mDeviceNodeBean.producer :
                ((mDefaultNodeBean != null) ? mDefaultNodeBean.producer : "");
    }
}
