/*
 * Computes MD5 digests of UTF-8 text or of a file's bytes and renders them as lowercase hex;
 * md5Check compares a file's digest with an expected one.
 */
package com.zenlerel.core.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具，结果为小写十六进制
 */
public class MD5Util {

    public static String md5Encode(String text) {
        MessageDigest digest = newDigest();
        // A null text is hashed as the string "null".
        return toHex(digest.digest(String.valueOf(text).getBytes(Charset.forName("UTF-8"))));
    }

    /**
     * False when the file is missing or unreadable, or its digest differs (case ignored).
     */
    public static boolean md5Check(String filePath, String md5) {
        File file = new File(filePath);
        if (md5 == null || !file.isFile()) {
            return false;
        }
        // When reading fails, md5File gives null, and equalsIgnoreCase(null) is false.
        return md5.equalsIgnoreCase(md5File(file));
    }

    private static String md5File(File file) {
        MessageDigest digest = newDigest();
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            int len;
            // Reads in 8 KB chunks into one reused buffer, so memory use does not grow with the
            // file size.
            while ((len = in.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
        } catch (IOException e) {
            DebugLog.e("md5 read fail : ", e);
            return null;
        }
        return toHex(digest.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The & 0xf masks away sign extension from the shift; byte 0xAB gives 'a' then 'b',
            // two chars per byte.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
