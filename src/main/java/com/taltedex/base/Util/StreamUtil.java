/*
 * Returns a file's length in bytes by opening the file and asking the stream's channel for its
 * size; the stream is closed afterwards.
 */
package com.taltedex.base.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 流工具
 */
public class StreamUtil {

    /**
     * 文件大小（字节），文件不存在或不可读时抛出 IOException
     */
    public static long getFileLongSize(File file) throws IOException {
        try (FileInputStream fis = new FileInputStream(file)) {
            return fis.getChannel().size();
        }
    }
}
