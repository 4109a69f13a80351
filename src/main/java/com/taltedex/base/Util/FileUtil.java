/*
 * Writes raw bytes, or a bitmap encoded as PNG, to a named file in a subdirectory of the shared
 * Pictures folder. Both save methods get their target from newFile, which creates that directory
 * when it is missing.
 */
package com.taltedex.base.Util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存图片到系统相册目录（Pictures/PosterCard）
 */
public class FileUtil {
    private static final String DIR_NAME = "PosterCard";

    public static File save(byte[] bytes, String name) throws IOException {
        File file = newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    public static File saveBitmap(Bitmap bitmap, String name) throws IOException {
        File file = newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static File newFile(String name) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), DIR_NAME);
        // mkdirs returns false when the directory already exists, and that result is ignored here;
        // if the directory cannot be created, the FileOutputStream then fails with an IOException.
        dir.mkdirs();
        return new File(dir, name);
    }
}
