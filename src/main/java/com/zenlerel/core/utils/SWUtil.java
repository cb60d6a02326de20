/*
 * Linear membership test of a string in an array; a null array or string yields false, and null
 * elements never match.
 */
package com.zenlerel.core.utils;

public class SWUtil {

    public static boolean contain(String[] array, String s) {
        if (array == null || s == null) {
            return false;
        }
        for (String item : array) {
            if (s.equals(item)) {
                return true;
            }
        }
        return false;
    }
}
