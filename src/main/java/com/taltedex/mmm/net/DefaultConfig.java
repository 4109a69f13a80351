/*
 * Defaults for OkHttp3Ext: three timeouts, which it reads as seconds, plus cache sizes and folder
 * names.
 */
package com.taltedex.mmm.net;

public class DefaultConfig {
    //OKHttpClient连接过期时间
    static final long CONNECT_EXPIRE_TIME = 20;
    static final long READ_EXPIRE_TIME = 20;
    static final long WRITE_EXPIRE_TIME = 20;

    /**
     * 1024 * 1024 * 50 is 52,428,800 bytes.
     */
    static final long IMAGE_CACHE_SIZE = 1024 * 1024 * 50;//硬盘缓存大小
    static final String IMAGE_CACHE_FOLDER = "image-cache";//硬盘缓存文件夹

    static final long API_CACHE_SIZE = 1024 * 1024 * 10;
    static final String API_CACHE_FOLDER = "api-cache";
}
