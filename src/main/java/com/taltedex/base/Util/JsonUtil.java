/*
 * Turns a JSON string into an instance of the given class by passing the work to fastjson.
 */
package com.taltedex.base.Util;

import com.alibaba.fastjson.JSON;

/**
 * JSON 解析（fastjson）
 */
public class JsonUtil {

    public static <T> T parseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
