/*
 * Typed getters and setters over one private preferences file, each fetching the file through sp.
 * Objects are turned into strings by Java serialization plus Base64, and an empty string stands
 * for "no object". Writes use apply, so the in-memory value changes at once and the disk write
 * happens later.
 */
package com.taltedex.base.Util.SharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * App 唯一的 SharedPreferences 文件的读写。对象以 Java 序列化后的 Base64 保存。
 */
public class SpUtil {
    /**
     * Every accessor uses this name, so all keys share one file and one namespace.
     */
    private static final String FILE_NAME = "app_config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有值时返回 ""，不返回 null
     */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply returns without waiting for the disk write, yet a read in the same process right
        // after it already sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    /**
     * object 须可序列化；传 null 或 "" 即清空，之后 getObject 返回 null
     */
    public static void putObject(Context context, String key, Object object) {
        // Clearing stores an empty string instead of removing the key, and getObject treats that
        // the same as a missing key.
        if (object == null || "".equals(object)) {
            putString(context, key, "");
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.close();
            // NO_WRAP keeps the Base64 on a single line, and getObject must decode with the same
            // flag.
            putString(context, key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            // If serialization fails, for example because the object or one of its fields is not
            // Serializable, nothing is written and the old value stays.
            e.printStackTrace();
        }
    }

    /**
     * 读取 putObject 存入的对象；没有或为 "" 时返回 null
     */
    public static Object getObject(Context context, String key) {
        String value = getString(context, key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // This reverses putObject step by step; the caller has to cast the result back to the type
        // that was stored.
        try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)))) {
            return ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
