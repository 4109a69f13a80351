package com.taltedex.base.Util;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * a 占 b 的比例，如 getNum(3, 10) = 0.3
     */
    public static double getNum(int a, int b) {
        return (double) a / b;
    }
}
