package com.taltedex.mmm.BasePresenter;

import android.content.Intent;

import com.alibaba.fastjson.TypeReference;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.BaseApp.BroadcastActionConstant;
import com.taltedex.mmm.Project.Login.view.Bean.LoginStateEventBean;
import com.taltedex.mmm.Project.Login.view.Bean.UserBean;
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
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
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
            throw new AssertionError("401 passed");
        } catch (TokenExpiredException expected) {
        }
        try {
            convert("{\"code\":\"406\",\"msg\":\"no login\"}");
            throw new AssertionError("406 passed");
        } catch (UnLoginException expected) {
        }
        try {
            convert("{\"code\":\"500\",\"msg\":\"验证码错误\"}");
            throw new AssertionError("500 passed");
        } catch (ServerException e) {
            assertEquals("500", e.getErrorCode());
            assertEquals("验证码错误", e.getDisplayMessage());
        }
    }

    /** Records which failure hook ran with what. */
    private static class Recorder extends GeneralSubscriber<Object> {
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

    private static List<String> errorOf(Throwable error) {
        Recorder recorder = new Recorder();
        recorder.onError(error);
        return recorder.calls;
    }

    private static HttpException http(int code) {
        return new HttpException(Response.error(code, ResponseBody.create(MediaType.parse("text/plain"), "")));
    }

    @Test
    public void subscriberMapsEachErrorKind() {
        assertEquals("[server 500 验证码错误]", errorOf(new ServerException("500", "验证码错误")).toString());
        assertEquals("[default 用户未登录]", errorOf(http(401)).toString());
        assertEquals("[default 用户未登录]", errorOf(http(406)).toString());
        assertEquals("[default 网络不给力]", errorOf(http(500)).toString());
        assertEquals("[default 网络不给力]", errorOf(new ConnectException("refused")).toString());

        assertEquals("[default ]", errorOf(new TokenExpiredException("expired")).toString());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertTrue(sent.stream().anyMatch(i -> BroadcastActionConstant.LOGIN_ACTION.equals(i.getAction())));

        // Not logged in: only the lost-login broadcast, no failure callback.
        assertEquals("[]", errorOf(new UnLoginException("no login")).toString());
        assertTrue(sent.stream().anyMatch(i -> BroadcastActionConstant.lOST_LOGIN_ACTION.equals(i.getAction())));
    }

    private LoginStateEventBean received;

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
        assertFalse(App.isLogin());
        assertNull(App.getUserInfo());
        assertEquals("t1", App.getToken());
        assertFalse(received.isLogin());
    }
}
