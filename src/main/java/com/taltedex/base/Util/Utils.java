package com.taltedex.base.Util;

public class Utils {

    /**
     * 为 null 时抛出带 message 的 NullPointerException
     */
    public static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
