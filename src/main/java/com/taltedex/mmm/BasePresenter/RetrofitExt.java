/*
 * Builds and caches Retrofit service instances per base URL, each set up by an optional
 * IConfigProvider registered through configEnv. getApiInstance checks its interface cache first
 * and otherwise asks createRetrofit. createRetrofit reuses or builds a Retrofit for the base URL
 * with an OkHttp client from OkHttp3Ext and the converter and call adapter the provider selects.
 * Because these results are cached, configEnv must be called before the first request for that
 * base URL. clearCache empties all four caches, registered providers included, so they must be
 * registered again afterwards.
 */
package com.taltedex.mmm.BasePresenter;

import android.text.TextUtils;

import com.taltedex.mmm.net.IConfigProvider;
import com.taltedex.mmm.net.OkHttp3Ext;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.reactivestreams.Publisher;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络框架
 * Retrofit 配置
 * 1、获取 Map<名称（一个 baseUrl 对应一个名称），配置提供者>
 */
public class RetrofitExt {

    /**
     * Retrofit 配置提供者
     * key： baseUrl name
     */
    private static Map<String, IConfigProvider> sProviderMap = new HashMap<>();

    /**
     * 接口缓存
     * key ： 接口类增强版 Class
     */
    private static HashMap<Class, Object> sApiMap = new HashMap<>();

    /**
     * Retrofit缓存
     * key：baseUrl
     */
    private static Map<String, Retrofit> sRetrofitMap = new HashMap<>();

    /**
     * 获取 baseUrl 对应的配置提供者 IConfigProvider 实例
     */
    public static IConfigProvider getProvider(String baseUrl) {

        return sProviderMap.get(baseUrl);
    }

    /**
     * 获取接口类增强版实例
     */
    public static <T> T getApiInstance(String baseUrl, Class<T> clz) {

        // A null or empty baseUrl is rejected before any cache lookup.
        if (TextUtils.isEmpty(baseUrl)) {
            throw new IllegalStateException("baseUrl can not be null");
        }

        // The cache is keyed by interface class alone, so a later call with the same class returns
        // the instance built for the first baseUrl, whatever baseUrl it passes.
        Object api = sApiMap.get(clz);
        if (api == null) {
            api = createRetrofit(baseUrl).create(clz);
            sApiMap.put(clz, api);
        }

        return (T) api;
    }


    //-------------------------------------- 配置、构造相关 --------------------------------------

    /**
     * 对接口设置环境配置提供者，这里传入的是由业务层实现的接口，
     * 用于对各个环境进行配置
     */
    public static void configEnv(String baseUrl, IConfigProvider provider) {

        // Replaces any earlier provider for the key; a Retrofit already cached for that baseUrl
        // keeps its old settings until clearCache.
        sProviderMap.put(baseUrl, provider);
    }

    /**
     * 构造 Retrofit 实例
     */
    private static Retrofit createRetrofit(String baseUrl) {

        // A cached Retrofit is returned as is, so the provider is read only on the first build per
        // baseUrl.
        Retrofit retrofit = sRetrofitMap.get(baseUrl);
        if (retrofit != null) {
            return retrofit;
        }

        //取 baseUrl 对应的配置提供者
        IConfigProvider provider = sProviderMap.get(baseUrl);

        //retrofit
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(OkHttp3Ext.getOkHttpClient(baseUrl, provider));

        //1、解析器，没有配置提供者时用阿里 json；提供者不提供 Converter.Factory 时用 Gson。
        if (provider == null) {
            //默认使用阿里 json 解析
            builder.addConverterFactory(new FastJsonConverterFactory());
        } else {
            //使用提供者的解析器
            if (provider.configJsonParseFactory() != null) {
                builder.addConverterFactory(provider.configJsonParseFactory());
            } else {
                //Gsonjson 注册
                builder.addConverterFactory(GsonConverterFactory.create());
            }
        }


        //2、调用适配器，没有配置提供者或提供者要求使用 RxJava 时，注册 RxJava2 适配器
        if (provider == null || provider.useRxJava()) {
            // Retrofit needs this adapter for Flowable return types in service interfaces; with
            // useRxJava false, interfaces must return Call.
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        }

        //retrofit 实例化
        retrofit = builder.build();

        // Stored so other interfaces on the same baseUrl share this instance and its client.
        sRetrofitMap.put(baseUrl, retrofit);
        return retrofit;

    }

    public static <T> FlowableTransformer<T, T> getScheduler() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                // Network work runs on the io scheduler and downstream callbacks, such as a
                // GeneralSubscriber, run on the Android main thread; apply it with compose.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 清除缓存
     */
    public static void clearCache() {
        // Clearing OkHttp3Ext.clientMap as well means the next request builds a fresh client; the
        // isEmpty checks only skip maps that are already empty.
        if (!sApiMap.isEmpty())
            sApiMap.clear();
        if (!sProviderMap.isEmpty())
            sProviderMap.clear();
        if (!sRetrofitMap.isEmpty())
            sRetrofitMap.clear();
        if (!OkHttp3Ext.clientMap.isEmpty())
            OkHttp3Ext.clientMap.clear();

    }

}
