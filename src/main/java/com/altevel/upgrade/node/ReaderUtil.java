/*
 * Static helpers for the node reader. readFile joins a file's lines. parseData splits the kernel
 * command line on spaces into key=value tokens for five keys and normalizes two model fields
 * through a fixed alias list. getManufacturerProducer_readFile finds the product-file line
 * starting with a model and splits it on '='. getManufacturerProducer instead looks the model up
 * in a built-in table.
 */
package com.altevel.upgrade.node;

import android.text.TextUtils;

import com.zenlerel.core.utils.DebugLog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class ReaderUtil {
    private final static String INSIDE_MODEL_KEY = "inside_model=";
    private final static String SERVICE_NUM_KEY = "service_num=";
    private final static String EMAIL_KEY = "email=";
    private final static String BUSINESS_MODEL_KEY = "business_model=";
    private final static String LAUNCHER_CHANNELID_KEY = "launcher_channelid=";

    /**
     * Parallel with calibrateData: a value equal to rawData[i] is rewritten to calibrateData[i],
     * so both arrays must keep the same length and order; for example, index 0 maps the first raw
     * entry to the first spaced entry.
     */
    private static String[] rawData = new String[]{
            "CanC1",
            "CanC2",
            "CanC3",
            "CanC4",
            "CanC5",
            "CanC6",
            "CanC7",
            "CanC8",
            "CanC9"};

    private static String[] calibrateData = new String[]{
            "Can C1",
            "Can C2",
            "Can C3",
            "Can C4",
            "Can C5",
            "Can C6",
            "Can C7",
            "Can C8",
            "Can C9"};


    /**
     * Each row is {manufacturer, model, producer}; the model column uses the calibrated spelling,
     * so calibrated values match.
     */
    private static String[][] model_table = new String[][]{
            {"厂商A", "Can C1", "客户一"},
            {"厂商A", "Can C2", "客户二"},
            {"厂商A", "Can C3", "客户三"},
            {"厂商A", "Can C4", ""},
            {"厂商A", "Can C5", "客户四"},
            {"厂商A", "Can C6", "客户一"},
            {"厂商A", "Can C7", "客户二"},
            {"厂商A", "Can C8", "客户三"},
            {"厂商A", "Can C9", "客户四"},
            {"厂商A", "changhong_F3", "客户五"},
            {"厂商A", "AMOI_B5", "客户六"},
            {"厂商A", "AMOI_B6", "客户六"},
            {"厂商A", "AMOI_B8", "客户六"},
            {"厂商A", "AMOI_B9", "客户六"},
            {"厂商A", "Linkin_H3", "客户七"},
            {"厂商A", "Linkin_H6", "客户七"},
            {"厂商A", "mohe_TVB10", "客户八"},
            {"厂商A", "mohe_TVB11", "客户八"},
            {"厂商A", "MALATA_F4", "客户九"},
            {"厂商A", "JOHE.LIVE_F6", "客户九"},
            {"厂商A", "QHTF_F5", "客户九"},
            {"厂商B", "H8", "客户十"},
            {"厂商B", "H9", "客户十"},
            {"厂商B", "N8", "客户十一"},
            {"厂商B", "N360", "客户十一"},
            {"厂商B", "T8", "客户十一"},
            {"厂商B", "R1", "客户十二"},
            {"厂商C", "TM6", "客户十三"}
    };


    /**
     * Lines are appended with no separator, so a multi-line file becomes one string. Any
     * exception, including a missing file, is logged and gives null, and the reader is closed on
     * every path that opened it.
     */
    public static String readFile(String fileUrl) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(fileUrl));
            StringBuilder sb = new StringBuilder();
            String s;
            while ((s = reader.readLine()) != null) {
                sb.append(s);
            }
            return sb.toString();
        } catch (Exception e) {
            DebugLog.e("read file error ! message: " + e.getMessage());
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Returns null for null or empty input, for input without a space (a single token fails the
     * length check), or when no token starts with a known key. Example: "a=1 inside_model=CanC3
     * email=x" gives inside_model "Can C3" and email "x". A repeated key keeps its last value, and
     * a value is cut at its first space.
     */
    static DeviceNodeBean parseData(String data) {
        DeviceNodeBean nodeBean = null;
        if (TextUtils.isEmpty(data)) {
            return nodeBean;
        }
        String[] ds = data.split(" ");
        if (ds != null && ds.length > 1) {
            for (String d : ds) {
                if (d.startsWith(SERVICE_NUM_KEY)) {
                    if (nodeBean == null) {
                        nodeBean = new DeviceNodeBean();
                    }
                    nodeBean.service_num = d.substring(SERVICE_NUM_KEY.length());
                } else if (d.startsWith(INSIDE_MODEL_KEY)) {
                    if (nodeBean == null) {
                        nodeBean = new DeviceNodeBean();
                    }
                    nodeBean.inside_model = d.substring(INSIDE_MODEL_KEY.length());
                    calibrateInsideModel(nodeBean);
                } else if (d.startsWith(EMAIL_KEY)) {
                    if (nodeBean == null) {
                        nodeBean = new DeviceNodeBean();
                    }
                    nodeBean.email = d.substring(EMAIL_KEY.length());
                } else if (d.startsWith(BUSINESS_MODEL_KEY)) {
                    if (nodeBean == null) {
                        nodeBean = new DeviceNodeBean();
                    }
                    nodeBean.business_model = d.substring(BUSINESS_MODEL_KEY.length());
                    calibrateBusinessModel(nodeBean);
                } else if (d.startsWith(LAUNCHER_CHANNELID_KEY)) {
                    if (nodeBean == null) {
                        nodeBean = new DeviceNodeBean();
                    }
                    nodeBean.launcher_channelid = d.substring(LAUNCHER_CHANNELID_KEY.length());
                }
            }
        }
        return nodeBean;
    }

    /**
     * 数据校准
     */
    private static void calibrateInsideModel(DeviceNodeBean nodeBean) {
        if (nodeBean == null || TextUtils.isEmpty(nodeBean.inside_model)) {
            return;
        }
        List<String> raw = Arrays.asList(rawData);

        if (raw.contains(nodeBean.inside_model)) {
            nodeBean.inside_model = calibrateData[raw.indexOf(nodeBean.inside_model)];
        }
    }

    /**
     * 数据校准
     */
    private static void calibrateBusinessModel(DeviceNodeBean nodeBean) {
        if (nodeBean == null || TextUtils.isEmpty(nodeBean.business_model)) {
            return;
        }
        List<String> raw = Arrays.asList(rawData);

        if (raw.contains(nodeBean.business_model)) {
            nodeBean.business_model = calibrateData[raw.indexOf(nodeBean.business_model)];
        }
    }

    /**
     * Returns the first row whose model column equals the argument exactly, or null when the model
     * is empty or unlisted. The array returned is the table's own row, so writing to it changes
     * the table.
     */
    public static String[] getManufacturerProducer(String inside_model) {
        if (TextUtils.isEmpty(inside_model)) {
            return null;
        }
        String[] row = null;
        for (String[] r : model_table) {
            if (r[1].equals(inside_model)) {
                row = r;
                break;
            }
        }
        return row;
    }

    /**
     * 从'/system/etc/external_product.txt'文件中读取
     */
    public static String[] getManufacturerProducer_readFile(String inside_model) {
        if (TextUtils.isEmpty(inside_model)) {
            return null;
        }
        String[] result = null;
        String productLine = readManufacturerProducer(inside_model);
        DebugLog.d("getManufacturerProducer_readFile :" + productLine);
        if (!TextUtils.isEmpty(productLine)) {
            String[] parts = productLine.split("=");
            if (parts != null && parts.length >= 3) {
                if (parts[parts.length - 1].endsWith(",")) {
                    parts[parts.length - 1] = parts[parts.length - 1].substring(0, parts[parts.length - 1].length() - 1);
                }
                result = parts;
            }
        }
        return result;
    }

    /**
     * Returns the first line that starts with the model, ignoring case; it is a prefix match, so
     * model "H8" also matches a line beginning "H80". Returns null when nothing matches or the
     * file cannot be opened or read.
     */
    private static String readManufacturerProducer(String inside_model) {
        BufferedReader reader = null;
        FileReader fileReader = null;
        String matchedLine = null;
        try {
            fileReader = new FileReader(DeviceConstant.PRODUCER_PATH);
            reader = new BufferedReader(fileReader);
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.toLowerCase().startsWith(inside_model.toLowerCase())) {
                    matchedLine = line;
                    break;
                }
            }
        } catch (IOException e) {
            matchedLine = null;
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException ignored) {
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return matchedLine;
    }

}
