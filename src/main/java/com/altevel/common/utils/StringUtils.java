/*
 * String helpers for mobile-number checks and MD5 hashing.
 */
package com.altevel.common.utils;

import java.util.regex.Pattern;

public final class StringUtils {
    /**
     * A 1, then a digit 3 to 9, then nine more digits: exactly 11 digits with nothing before or
     * after.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private StringUtils() {
    }

    /**
     * 11 位中国大陆手机号。
     */
    public static boolean isMobilePhoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * 字符串的 MD5（小写十六进制），失败时返回 null。
     */
    public static String stringMD5(String text) {
        try {
            // Any exception, including the one thrown for a null text, yields null.
            return MD5Util.md5Encode(text);
        } catch (Exception e) {
            return null;
        }
    }
}
