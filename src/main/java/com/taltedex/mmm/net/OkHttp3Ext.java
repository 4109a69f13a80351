/*
 * Builds OkHttpClient instances for the app and keeps the API client and the image client as
 * process-wide singletons. getOkHttpClient applies settings in a fixed order: timeouts, the
 * trusted-host check, the cookie jar, the provider's interceptors, debug logging, and last the
 * provider's builder hook for the client type. clientMap and the two static client fields are
 * shared state, and getOkHttpClient uses them under the class lock. trustCertificates separately
 * fills a socket factory and trust manager pair from certificate streams.
 */
package com.taltedex.mmm.net;

import com.taltedex.base.Util.LogUtil;
import com.taltedex.mmm.BaseApp.App;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttp3Ext {
    public static final int CLIENT_TYPE_API = 0;//api请求的client
    public static final int CLIENT_TYPE_IMAGE = 1;//获取图片的client

    /**
     * Set only by trustCertificates, as a pair taken from one TLS setup; both stay null until that
     * call succeeds.
     */
    private static SSLSocketFactory mSslSocketFactory;
    private static X509TrustManager mTrustManager;

    private static OkHttpClient mApiClient;
    private static OkHttpClient mImageClient;
    /**
     * Keyed cache of built clients; only the API and image clients are ever put here, and being
     * public and static, any code can read or change it.
     */
    public static Map<String, OkHttpClient> clientMap = new HashMap<>();

    /**
     * Synchronized on the class so two threads cannot both see mApiClient as null and build two
     * API clients.
     */
    public synchronized static OkHttpClient getOkHttpClient(String key, IConfigProvider provider) {
        if (clientMap.get(key) != null) {
            return clientMap.get(key);
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //连接超时
        builder.connectTimeout(provider == null || provider.configConnectTimeoutMills() == 0 ? DefaultConfig.CONNECT_EXPIRE_TIME : provider.configConnectTimeoutMills(), TimeUnit.SECONDS);
        builder.readTimeout(provider == null || provider.configReadTimeoutMills() == 0 ? DefaultConfig.READ_EXPIRE_TIME : provider.configReadTimeoutMills(), TimeUnit.SECONDS);
        builder.writeTimeout(provider == null || provider.configWriteTimeoutMills() == 0 ? DefaultConfig.WRITE_EXPIRE_TIME : provider.configWriteTimeoutMills(), TimeUnit.SECONDS);
        if (provider != null) {
            //设置需要通过的host
            String[] trustHost = provider.configTrustedHostNames();
            if (trustHost != null && trustHost.length > 0) {
                builder.hostnameVerifier(isTrustHost(trustHost));
            }
            //设置cookie
            CookieJar cookieJar = provider.configCookie();
            if (cookieJar != null) {
                builder.cookieJar(cookieJar);
            }
        }
        //拦截器，OkHttp提供的interceptor有先后顺序问题
        if (provider != null) {
            List<Interceptor> interceptorList = provider.getInterceptors();
            if (interceptorList != null) {
                for (Interceptor interceptor : interceptorList) {
                    // Added in list order, so the first interceptor in the list sees the request
                    // first and the response last.
                    builder.addInterceptor(interceptor);
                }
            }
        }
        //log handler 统一放最后
        if (App.isDebug()) {
            // Added as a network interceptor, so BODY logging sees the request as actually sent,
            // after all application interceptors; it runs only when App.isDebug() is true.
            builder.addNetworkInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    LogUtil.i("OKHttp3Ext-----", message);
                }
            }).setLevel(HttpLoggingInterceptor.Level.BODY));
        }
        // One client per type for the whole process: a second key of the same type gets the first
        // client back, and that key is not added to clientMap.
        if (provider != null && provider.okHttpClientType() == CLIENT_TYPE_API) {
            if (mApiClient == null) {
                // The provider hook runs after every default above, so it can override any of
                // them.
                provider.configClientBuilder(App.getApplication(), builder);
                mApiClient = builder.build();
                clientMap.put(key, mApiClient);
            }
            return mApiClient;
        } else if (provider != null && CLIENT_TYPE_IMAGE == provider.okHttpClientType()) {
            if (mImageClient == null) {
                provider.configImageClientBuilder(App.getApplication(), builder);
                mImageClient = builder.build();
                clientMap.put(key, mImageClient);
            }
            return mImageClient;
        }
        // No provider, or a type that is neither API nor image: a fresh client on each call, never
        // cached.
        return builder.build();
    }


    /**
     * Compares the hostname OkHttp is connecting to against the list, exactly but ignoring case.
     * Subdomains do not match. A listed host must still match the server's certificate.
     */
    private static HostnameVerifier isTrustHost(final String[] hosts) {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession sslSession) {
                for (String host : hosts) {
                    if (host.equalsIgnoreCase(hostname)) {
                        return OkHostnameVerifier.INSTANCE.verify(hostname, sslSession);
                    }
                }
                return false;
            }
        };
    }

    /**
     * 仅信任传入的证书
     */
    private static void trustCertificates(IConfigProvider configProvider, List<InputStream> listInputStream, int key) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null gives an empty keystore; a KeyStore must be loaded before
            // setCertificateEntry will accept entries.
            keyStore.load(null, null);

            for (int i = 0; i < listInputStream.size(); i++) {
                InputStream inputStream = listInputStream.get(i);
                // Aliases are the list indexes "0", "1" and so on, and each stream is closed once
                // its certificate is read.
                keyStore.setCertificateEntry(String.valueOf(i), certificateFactory.generateCertificate(inputStream));
                if (inputStream != null) {
                    inputStream.close();
                }
            }
            //载入服务器证书
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory
                    .getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                // Caught by the catch below and printed, so both static fields keep their earlier
                // values.
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            mTrustManager = (X509TrustManager) trustManagers[0];
            // Null key managers mean no client certificate is offered during the handshake.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            mSslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
