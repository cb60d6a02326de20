/*
 * Static helpers for reading and writing Android system properties through reflection, building
 * random alphanumeric strings, and simple list and map checks.
 */
package com.altevel.common.utils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 系统属性（android.os.SystemProperties）与集合、随机串的小工具。
 */
public final class SWUtil {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final Random RANDOM = new Random();

    private SWUtil() {
    }

    public static String getProperty(String key) throws Exception {
        return getProperty(key, "");
    }

    public static String getProperty(String key, String def) throws Exception {
        // The hidden SystemProperties class is looked up by name on every call. Any reflection
        // failure propagates to the caller as an exception.
        Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
        // The method is static, so invoke gets null as its target. def comes back when the key is
        // unset.
        return (String) get.invoke(null, key, def);
    }

    public static void setProperty(String key, String value) throws Exception {
        Method set = Class.forName("android.os.SystemProperties").getMethod("set", String.class, String.class);
        set.invoke(null, key, value);
    }

    /**
     * Draws each character uniformly from the 62 letters and digits; a length of 0 gives "".
     */
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 返回第一个出现了 times 次的元素（即每组 sku 都包含的那个），没有时返回 ""。
     */
    public static String getDuplicateElements2(List<String> list, int times) {
        // The first pass counts every element. The second walks the list in its original order, so
        // the earliest element reaching the threshold wins. Example: [a, b, a, c, a] with times 2
        // counts a=3, b=1, c=1 and returns a.
        Map<String, Integer> counts = new HashMap<>();
        for (String element : list) {
            Integer count = counts.get(element);
            counts.put(element, count == null ? 1 : count + 1);
        }
        for (String element : list) {
            // The test is at least times, not exactly times. An empty list or no match returns "".
            if (counts.get(element) >= times) {
                return element;
            }
        }
        return "";
    }

    /**
     * 两个集合是否有相同元素。
     */
    public static boolean isContainSameElement(List<String> first, List<String> second) {
        // A null list on either side gives false rather than an exception.
        if (first == null || second == null) {
            return false;
        }
        for (String element : first) {
            if (second.contains(element)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
