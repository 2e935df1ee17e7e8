package com.fyber.utils;

/**
 * Stand-in for the ad SDK's string helpers under their short name: the same helpers as
 * StringUtils.
 */
public class c extends StringUtils {

    public static boolean a(String value) {
        return isEmpty(value);
    }

    public static boolean b(String value) {
        return isNotEmpty(value);
    }
}
