package com.taltedex.mmm.net.Interceptor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.google.gson.Gson;
import com.taltedex.base.Util.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * Gathers request parameters by HTTP method and passes them through signParameters before sending
 * the rebuilt request. Multipart bodies and requests without a body pass through unchanged.
 */
public class SignParameterInterceptor implements Interceptor {

    private final Gson mGson = new Gson();


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        HttpUrl originUrl = originRequest.url();
        //构建出将要发送的新的HTTPUrl
        HttpUrl.Builder newUrl = originUrl.newBuilder();
        //构建出将要发送的新的Request
        Request.Builder newRequest = originRequest.newBuilder();

        Map<String, Object> params = new HashMap<>();
        //请求方式
        String httpMethod = originRequest.method();
        // GET and DELETE take their parameters from the query string; every other method takes
        // them from the body.
        if (httpMethod.equalsIgnoreCase("get") || httpMethod.equalsIgnoreCase("delete")) {
            for (String name : originUrl.queryParameterNames()) {
                //数值
                String value = originUrl.queryParameter(name);
                // Empty values are left out of the map, but they stay in the URL, since only map
                // entries are rewritten.
                if (!StringUtil.isEmpty(value)) {
                    params.put(name, value);
                }
            }

            for (Map.Entry<String, Object> entry : signParameters(params).entrySet()) {
                // Replaces any existing query parameter of this name with the signed value, encoded
                // again since the map holds decoded values.
                newUrl.setQueryParameter(entry.getKey(), entry.getValue().toString());
            }


            newRequest.url(newUrl.build());

        } else {
            RequestBody body = originRequest.body();

            if (body instanceof FormBody) {
                FormBody oldFormBody = (FormBody) body;

                FormBody.Builder newFormBuilder = new FormBody.Builder();

                for (int i = 0; i < oldFormBody.size(); ++i) {

                    String k = oldFormBody.name(i);

                    String v = oldFormBody.value(i);
                    // Empty form fields are dropped from the rebuilt body; the others are added
                    // once, from the signed map below.
                    if (!StringUtil.isEmpty(v)) {
                        params.put(k, v);
                    }

                }
                //这个是根据自己的后台参数校验规则来，生成新的参数参数
                for (Map.Entry<String, Object> entry : signParameters(params).entrySet()) {
                    newFormBuilder.add(entry.getKey(), entry.getValue().toString());
                }
                //将新的build到newRequest中
                newRequest.method(httpMethod, newFormBuilder.build());
            } else if (body instanceof MultipartBody || body == null) {
                //multipart 请求体及无请求体原样发送
            } else {
                // 解析body中的数据并添加到map里
                Buffer buffer = new Buffer();
                // Any other body is read as UTF-8 JSON and sent again as application/json,
                // whatever its original content type; one that is not a JSON object goes as it is.
                body.writeTo(buffer);
                String oldRequestString = buffer.readUtf8();
                try {
                    // A TreeMap keeps keys sorted, so the re-serialized JSON lists them in key
                    // order.
                    params = JSON.parseObject(oldRequestString, TreeMap.class, Feature.OrderedField);
                } catch (Exception e) {
                    e.printStackTrace();
                    // 不是JSON对象的请求体原样发送
                    return chain.proceed(newRequest.url(newUrl.build()).build());
                }
                //这个是根据自己的后台参数校验规则来，生成新的参数
                String newJsonString = JSON.toJSONString(signParameters(params));
                newRequest.method(httpMethod, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), newJsonString));
            }
        }
        //执行新的请求
        return chain.proceed(newRequest.url(newUrl.build()).build());
    }

    /**
     * 参数签名，目前原样返回
     */
    private Map<String, Object> signParameters(Map<String, Object> params) {
        return params;
    }

}
