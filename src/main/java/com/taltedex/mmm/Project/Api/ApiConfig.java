/*
 * Supplies the settings the network layer reads through IConfigProvider: RxJava use, a cookie jar,
 * a FastJson converter, timeouts of 20, the client type and three interceptors. The two builder
 * hooks leave the OkHttp builders unchanged, trust-all HTTPS is off, and no extra trusted host
 * names are given.
 */
package com.taltedex.mmm.Project.Api;

import android.content.Context;

import com.taltedex.mmm.BasePresenter.FastJsonConverterFactory;
import com.taltedex.mmm.net.IConfigProvider;
import com.taltedex.mmm.net.OkHttp3Ext;
import com.taltedex.mmm.net.Interceptor.LoginExprieInterceptor;
import com.taltedex.mmm.net.Interceptor.SignParameterInterceptor;
import com.taltedex.mmm.net.Interceptor.TokenInterceptor;

import java.net.CookieManager;
import java.util.ArrayList;
import java.util.List;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import retrofit2.Converter;

public final class ApiConfig implements IConfigProvider {

    /**
     * Static, so one list is shared by every ApiConfig and every caller in the process.
     */
    public static ArrayList<String> mCookies = new ArrayList<>();//储存cookie

    /**
     * The three timeout methods return these values of 20 unchanged; no unit conversion happens
     * here.
     */
    private static final long CONNECT_EXPIRE_TIME = 20;//连接超时时间
    private static final long READ_EXPIRE_TIME = 20;//读取超时
    private static final long WRITE_EXPIRE_TIME = 20;//写入超时

    //是否使用Rxjava
    @Override
    public boolean useRxJava() {
        return true;
    }

    //全域配置Cookie
    @Override
    public CookieJar configCookie() {
        // Each call builds a new CookieManager, so each returned jar has its own in-memory store,
        // and cookies are not shared between jars from separate calls.
        CookieManager cookieManager = new CookieManager();
        return new JavaNetCookieJar(cookieManager);
    }

    //JSON解析使用FastJson
    @Override
    public Converter.Factory configJsonParseFactory(){
        return new FastJsonConverterFactory();
    }

    //网络请求超时时间长度
    @Override
    public long configConnectTimeoutMills() {
        return CONNECT_EXPIRE_TIME;
    }

    @Override
    public long configReadTimeoutMills() {
        return READ_EXPIRE_TIME;
    }

    @Override
    public long configWriteTimeoutMills() {
        return WRITE_EXPIRE_TIME;
    }

    /**
     * used ok_http_client
     * 0 or other int is default 1 is non socket
     */
    @Override
    public int okHttpClientType() {
        return OkHttp3Ext.CLIENT_TYPE_API;
    }

    //有自定义拦截器就把拦截器写在这
    @Override
    public List<Interceptor> getInterceptors() {
        // A new list with new interceptor instances is built on each call, and the interceptors
        // keep the order in which they are added below.
        List<Interceptor> list = new ArrayList<>();
        list.add(new LoginExprieInterceptor());//登录过期拦截器
        list.add(new TokenInterceptor());//刷新Token拦截器
        list.add(new SignParameterInterceptor());//签名参数拦截器
        return list;
    }

    @Override
    public void configClientBuilder(Context context, OkHttpClient.Builder builder){}
    @Override
    public void configImageClientBuilder(Context context, OkHttpClient.Builder builder){}
    @Override
    public boolean IsTrustAllHttpsManager() {
        return false;
    }
    @Override
    public String[] configTrustedHostNames() {
        return new String[0];
    }

}
