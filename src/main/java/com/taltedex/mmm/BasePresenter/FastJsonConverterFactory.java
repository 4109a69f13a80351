/*
 * Retrofit converter factory that uses fastjson in both directions. Responses are read as UTF-8
 * text and parsed into the requested type. When the result is a GeneralEntity, its code is checked
 * before it reaches the caller: 401 becomes TokenExpiredException, 406 becomes UnLoginException,
 * and any code other than "200" becomes ServerException, which GeneralSubscriber.onError later
 * sorts into broadcasts and failure hooks. Request bodies are serialized to JSON bytes with a
 * UTF-8 JSON media type.
 */
package com.taltedex.mmm.BasePresenter;

import com.alibaba.fastjson.JSON;
import com.taltedex.base.Util.Utils;
import com.taltedex.mmm.net.TokenExpiredException;
import com.taltedex.mmm.net.UnLoginException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 阿里 fastjson json 解析实现
 */
public class FastJsonConverterFactory extends Converter.Factory {
    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The declared type is kept so fastjson can rebuild generic targets such as a
        // GeneralEntity with a typed data field.
        return new FastJsonResponseBodyConverter<>(type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new FastJsonRequestBodyConverter<>();
    }


    //-------------------------------------- ResponseBody 转换 --------------------------------------

    private static class FastJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Type type;

        FastJsonResponseBodyConverter(Type type) {
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {

            // Reads the whole body into memory as UTF-8, then closes the source before parsing,
            // also when the read fails.
            BufferedSource bufferedSource = Okio.buffer(value.source());
            String tempStr;
            try {
                tempStr = bufferedSource.readUtf8();
            } finally {
                bufferedSource.close();
            }

            // A null parse result fails the instanceof test below and is returned without any code
            // check.
            T t = JSON.parseObject(tempStr, type);

            if (t instanceof GeneralEntity) {

                GeneralEntity serverResult = (GeneralEntity) t;
                Utils.checkNotNull(serverResult, "Json 反序列化服务端响应失败，请检查接口返回和实体类是否一致");

                // Codes are compared as strings; for example "500" reaches the default case and
                // throws a ServerException carrying "500" and the server msg.
                switch (serverResult.code) {
                    case "200":
                        break;
                    case "401":
                        throw new TokenExpiredException("请求所用Token已经过期");
                    case "406":
                        throw new UnLoginException("未登录");
                    default:
                        throw new ServerException(serverResult.code, serverResult.msg);
                }
            }
            return t;
        }
    }

    //-------------------------------------- RequestBody 转换 --------------------------------------

    private static class FastJsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

        private final static MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");


        @Override
        public RequestBody convert(T value) throws IOException {

            // Serializes the whole value with fastjson's default settings into an application/json
            // body.
            return RequestBody.create(MEDIA_TYPE, JSON.toJSONBytes(value));
        }

    }

}
