package com.taltedex.mmm.net;

import android.content.Context;

import java.util.List;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;

/**
 * Supplies per-client settings to OkHttp3Ext.getOkHttpClient. A zero timeout, or a null or empty
 * host list, cookie jar or interceptor list, keeps the default instead.
 */
public interface IConfigProvider {
    //开发、预拉取、线上环境是否是匹配HTTPS的证书
    boolean IsTrustAllHttpsManager();

    //配置 okhttp baseUrl host是否是匹配的
    String[] configTrustedHostNames();

    //cookie 配置
    CookieJar configCookie();

    //配置自定义拦截器
    List<Interceptor> getInterceptors();

    //连接超时
    long configConnectTimeoutMills();

    //读取超时
    long configReadTimeoutMills();

    //写入超时
    long configWriteTimeoutMills();
    //使用Json解析
    Converter.Factory configJsonParseFactory();

    //是否使用Rxjava
    boolean useRxJava();

    /**
     * 配置 api 接口 [api请求的client (多用于多个Retrofit引入时，每个Retrofit用到不同的client)]
     */
    void configClientBuilder(Context application, OkHttpClient.Builder builder);

    /**
     * 配置图片 [缓存]
     */
    void configImageClientBuilder(Context application, OkHttpClient.Builder builder);

    /**
     * client 类型（api 或 图片）
     */
    public int okHttpClientType();

}
