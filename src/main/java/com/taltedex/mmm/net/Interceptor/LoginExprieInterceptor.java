/*
 * Runs the request through the rest of the OkHttp chain first, then turns a 401 or 406 response
 * into an exception, so callers never receive those two codes as normal responses. Every other
 * code passes through unchanged.
 */
package com.taltedex.mmm.net.Interceptor;

import com.taltedex.mmm.net.TokenExpiredException;
import com.taltedex.mmm.net.UnLoginException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 登录过期拦截器：HTTP 401 视为token过期，406 视为未登录
 */
public class LoginExprieInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.code() == 401) {
            // Closing before throwing releases the body and its connection, because no caller ever
            // gets this Response to close it.
            response.close();
            throw new TokenExpiredException("token过期");
        }
        if (response.code() == 406) {
            response.close();
            throw new UnLoginException("用户未登录");
        }
        return response;
    }
}
