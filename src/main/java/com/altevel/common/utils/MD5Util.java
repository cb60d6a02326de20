/*
 * Computes the MD5 digest of a string's UTF-8 bytes as lowercase hex.
 */
package com.altevel.common.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要，结果为 32 位小写十六进制。
 */
public final class MD5Util {

    private MD5Util() {
    }

    public static String md5Encode(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // Masking turns each byte into 0 to 255 and %02x pads it, so 15 becomes 0f. The 16
            // digest bytes give 32 characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
