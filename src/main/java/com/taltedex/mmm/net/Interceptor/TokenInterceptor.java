/*
 * Adds the current token as a header only when the token is non-empty and the request host equals
 * the host of ApiManager.getHomeHost(), so requests to other hosts are sent without it.
 */
package com.taltedex.mmm.net.Interceptor;

import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.Project.Api.ApiManager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给主接口域名的请求带上当前token（请求头 token）
 */
public class TokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = App.getToken();
        // Only host names are compared, so scheme, port and path do not matter. App.getToken()
        // must not return null here, or isEmpty throws.
        if (!token.isEmpty() && request.url().host().equals(HttpUrl.get(ApiManager.getHomeHost()).host())) {
            // header() replaces any existing token header instead of adding a second one.
            request = request.newBuilder().header("token", token).build();
        }
        return chain.proceed(request);
    }
}
