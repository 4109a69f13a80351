/*
 * Robolectric tests for the rules under every request. convert runs JSON through
 * FastJsonConverterFactory to see how the envelope code becomes data or an exception. Recorder and
 * errorOf call GeneralSubscriber.onError directly to see which hook fires with which message.
 * signed passes a request through SignParameterInterceptor and captures what a last interceptor
 * receives. Further tests check logout state kept through SpUtil and EventBus, and hostname checks
 * over a TLS handshake with the server StandInServer starts.
 */
package com.taltedex.mmm.BasePresenter;

import android.content.Intent;

import com.alibaba.fastjson.TypeReference;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.BaseApp.BroadcastActionConstant;
import com.taltedex.mmm.Project.Login.view.Bean.LoginStateEventBean;
import com.taltedex.mmm.Project.Login.view.Bean.UserBean;
import com.taltedex.mmm.net.IConfigProvider;
import com.taltedex.mmm.net.Interceptor.SignParameterInterceptor;
import com.taltedex.mmm.net.OkHttp3Ext;
import com.taltedex.mmm.net.TokenExpiredException;
import com.taltedex.mmm.net.UnLoginException;
import com.taltedex.base.Util.SharedPreferences.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import standin.StandInServer;
import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules every request rests on: the JSON converter's codes, GeneralSubscriber's error mapping, logout state. */
@RunWith(RobolectricTestRunner.class)
public class NetRulesTest {

    private Object convert(String json) throws IOException {
        // The anonymous TypeReference subclass keeps the full type GeneralEntity<String>, so the
        // converter knows data is a String despite erasure.
        Type type = new TypeReference<GeneralEntity<String>>() {}.getType();
        Converter<ResponseBody, ?> converter = new FastJsonConverterFactory()
                .responseBodyConverter(type, new Annotation[0], null);
        return converter.convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @Test
    public void converterPassesCode200AndMapsTheOthers() throws IOException {
        GeneralEntity<?> ok = (GeneralEntity<?>) convert("{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"x\"}");
        assertEquals("x", ok.data);
        try {
            convert("{\"code\":\"401\",\"msg\":\"expired\"}");
            // Reached only if convert did not throw; the catch below does not catch
            // AssertionError, so the test fails.
            throw new AssertionError("401 passed");
        } catch (TokenExpiredException expected) {
        }
        try {
            convert("{\"code\":\"406\",\"msg\":\"no login\"}");
            throw new AssertionError("406 passed");
        } catch (UnLoginException expected) {
        }
        try {
            // Any other code, here 500, becomes a ServerException that carries the server's code
            // and msg unchanged for display.
            convert("{\"code\":\"500\",\"msg\":\"验证码错误\"}");
            throw new AssertionError("500 passed");
        } catch (ServerException e) {
            assertEquals("500", e.getErrorCode());
            assertEquals("验证码错误", e.getDisplayMessage());
        }
    }

    /** Records which failure hook ran with what. */
    private static class Recorder extends GeneralSubscriber<Object> {
        /**
         * Each hook appends one entry, so the list shows the call order and stays empty if no hook
         * ran.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void handleServerSuccess(Object result) {
            calls.add("success");
        }

        @Override
        public void handleServerFailure(Throwable e, String code, String message) {
            calls.add("server " + code + " " + message);
        }

        @Override
        public void handleDefaultFailure(Throwable e, String message) {
            calls.add("default " + message);
        }
    }

    /**
     * Calls onError directly, without any Observable, so only the subscriber's error mapping runs.
     */
    private static List<String> errorOf(Throwable error) {
        Recorder recorder = new Recorder();
        recorder.onError(error);
        return recorder.calls;
    }

    private static HttpException http(int code) {
        // Response.error needs a code of at least 400; the empty body means any message seen comes
        // from the subscriber, not the server.
        return new HttpException(Response.error(code, ResponseBody.create(MediaType.parse("text/plain"), "")));
    }

    @Test
    public void subscriberMapsEachErrorKind() {
        // A ServerException reaches handleServerFailure with its own code and message. HTTP 401
        // and 406 map to the not-logged-in text, and HTTP 500 and a refused connection map to the
        // weak-network text, all through handleDefaultFailure.
        assertEquals("[server 500 验证码错误]", errorOf(new ServerException("500", "验证码错误")).toString());
        assertEquals("[default 用户未登录]", errorOf(http(401)).toString());
        assertEquals("[default 用户未登录]", errorOf(http(406)).toString());
        assertEquals("[default 网络不给力]", errorOf(http(500)).toString());
        assertEquals("[default 网络不给力]", errorOf(new ConnectException("refused")).toString());

        // An expired token gives handleDefaultFailure an empty message and sends the LOGIN_ACTION
        // broadcast, which is found among the broadcasts the shadow application recorded.
        assertEquals("[default ]", errorOf(new TokenExpiredException("expired")).toString());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertTrue(sent.stream().anyMatch(i -> BroadcastActionConstant.LOGIN_ACTION.equals(i.getAction())));

        // Not logged in: only the lost-login broadcast, no failure callback.
        assertEquals("[]", errorOf(new UnLoginException("no login")).toString());
        assertTrue(sent.stream().anyMatch(i -> BroadcastActionConstant.LOST_LOGIN_ACTION.equals(i.getAction())));
    }

    private LoginStateEventBean received;

    /**
     * EventBus delivers on the posting thread by default, so received is set before logout returns
     * and before unregister.
     */
    @Subscribe
    public void onLogin(LoginStateEventBean event) {
        received = event;
    }

    @Test
    public void logoutClearsLoginButKeepsToken() {
        SpUtil.putString(RuntimeEnvironment.getApplication(), "token", "t1");
        SpUtil.putBoolean(RuntimeEnvironment.getApplication(), "isLogin", true);
        SpUtil.putObject(RuntimeEnvironment.getApplication(), "userInfo", new UserBean());
        EventBus.getDefault().register(this);
        try {
            App.loginOutClearData();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // After logout the flag and the user are cleared while token t1 remains, and the posted
        // event says not logged in.
        assertFalse(App.isLogin());
        assertNull(App.getUserInfo());
        assertEquals("t1", App.getToken());
        assertFalse(received.isLogin());
    }

    /** What the signing interceptor hands on: the request that reaches the network. */
    private static Request signed(Request request) throws IOException {
        // A one-element array lets the lambda hand the request out, because captured locals must
        // be effectively final.
        Request[] sent = new Request[1];
        // Interceptors run in the order added, so the second one sees the request after signing;
        // it returns a made-up 200 response without calling proceed, so no connection is made.
        new OkHttpClient.Builder().addInterceptor(new SignParameterInterceptor()).addInterceptor(chain -> {
            sent[0] = chain.request();
            return new okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create(null, "")).build();
        }).build().newCall(request).execute();
        return sent[0];
    }

    private static String body(Request request) throws IOException {
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        return buffer.readUtf8();
    }

    @Test
    public void signingKeepsEachParameterOnceAndOtherBodiesAsTheyAre() throws IOException {
        String url = "https://api.service.example/v2/x";
        // Two form fields go in and exactly two must come out, so signing adds no field and
        // repeats none.
        Request form = signed(new Request.Builder().url(url).post(new FormBody.Builder().add("tpl_id", "1001").add("txt", "a+b").build()).build());
        assertEquals(2, ((FormBody) form.body()).size());
        // The value C++ 100% needs percent-encoding in a URL; reading it back decoded must give
        // the same text, so signing must not encode it twice.
        Request get = signed(new Request.Builder().url(HttpUrl.get(url).newBuilder().addQueryParameter("keyword", "C++ 100%").build()).build());
        assertEquals("C++ 100%", get.url().queryParameter("keyword"));
        // A HEAD request has no body and must keep its method after signing.
        Request head = signed(new Request.Builder().url(url).head().build());
        assertEquals("HEAD", head.method());
        // A text/plain body is not a form: it must reach the network with the same bytes [1,2] and
        // the same content type.
        Request text = signed(new Request.Builder().url(url).post(RequestBody.create(MediaType.parse("text/plain"), "[1,2]")).build());
        assertEquals("[1,2]", body(text));
        assertEquals("plain", text.body().contentType().subtype());
    }

    /** A trusted-host list lets a listed host through only when the server's certificate is for it. */
    @Test
    public void aTrustedHostMustStillMatchTheCertificate() throws IOException {
        StandInServer.start();
        // A dynamic proxy plays the config provider: it returns two trusted host names and client
        // type 2, and every other method returns 0L, false or null by its return type.
        IConfigProvider provider = (IConfigProvider) Proxy.newProxyInstance(IConfigProvider.class.getClassLoader(),
                new Class<?>[]{IConfigProvider.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "configTrustedHostNames":
                            return new String[]{"api.service.example", "other.example"};
                        case "okHttpClientType":
                            return 2;
                        default:
                            return m.getReturnType() == long.class ? 0L : m.getReturnType() == boolean.class ? false : null;
                    }
                });
        // Only the hostname verifier of the client built for trusted-hosts is tested.
        HostnameVerifier verifier = OkHttp3Ext.getOkHttpClient("trusted-hosts", provider).hostnameVerifier();
        // A completed TLS handshake gives the verifier a real session holding the certificate the
        // server presented.
        try (SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket("api.service.example", 443)) {
            socket.startHandshake();
            // The listed host named on the certificate passes; other.example is listed but fails,
            // as does a host that is not listed, so being on the list alone is not enough.
            assertTrue(verifier.verify("api.service.example", socket.getSession()));
            assertFalse(verifier.verify("other.example", socket.getSession()));
            assertFalse(verifier.verify("unlisted.example", socket.getSession()));
        }
    }
}
