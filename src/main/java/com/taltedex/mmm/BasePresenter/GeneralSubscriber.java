/*
 * Base RxJava subscriber for requests: onNext hands each result to handleServerSuccess, and
 * onError picks one exception from the cause chain and maps it to broadcasts and failure hooks.
 * ServerException goes to handleServerFailure with its code and message, which by default forwards
 * to handleDefaultFailure. handleDefaultFailure does nothing unless a subclass overrides it to
 * show the message. Not-logged-in and token-expired failures also notify the app through
 * broadcasts, and connection failures through both a broadcast and EventBus.
 */
package com.taltedex.mmm.BasePresenter;

import android.content.Intent;

import com.google.gson.JsonParseException;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.BaseApp.BroadcastActionConstant;
import com.taltedex.mmm.net.TokenExpiredException;
import com.taltedex.mmm.net.UnLoginException;

import io.reactivex.subscribers.ResourceSubscriber;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import retrofit2.HttpException;

public abstract class GeneralSubscriber<T> extends ResourceSubscriber<T> {

    /**
     * Empty message passed to the failure hook when no specific text applies.
     */
    public static final String UNKNOW_EXCEPTION = "";

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // 沿 cause 链向下，停在最内层 cause 的上一层
        Throwable throwable = e;
        // Example: with no cause, throwable stays e; for A caused by B, it picks A; for A caused
        // by B caused by C, the loop ends with throwable B and e C.
        while (e.getCause() != null) {
            throwable = e;
            e = e.getCause();
        }

        if (throwable instanceof ServerException) {
            ServerException error = (ServerException) throwable;
            handleServerFailure(throwable, error.getErrorCode(), error.getDisplayMessage());
        } else if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            String msg = "网络不给力";
            // HTTP 401 or 406 switches to the not-logged-in text; any other status keeps the
            // poor-network text.
            if (401 == httpException.code() || 406 == httpException.code()){
                msg="用户未登录";
            }
            handleDefaultFailure(throwable, msg);
        } else if (throwable instanceof TokenExpiredException) {
            //token 过期，重新登录
            Intent intent = new Intent();
            // The token-expired broadcast sends LOGIN_ACTION, and the failure hook then receives
            // the empty UNKNOW_EXCEPTION message.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(BroadcastActionConstant.LOGIN_ACTION);
            App.getApplication().sendBroadcast(intent);
            handleDefaultFailure(throwable, UNKNOW_EXCEPTION);
        } else if (throwable instanceof UnLoginException) {
            // This case only broadcasts LOST_LOGIN_ACTION; no failure hook is called.
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(BroadcastActionConstant.LOST_LOGIN_ACTION);
            App.getApplication().sendBroadcast(intent);
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof com.alibaba.fastjson.JSONException
                || throwable instanceof ParseException) {
            //均视为解析错误
            handleDefaultFailure(throwable, "服务器异常");
        } else if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
            // Connection failures post a plain String on EventBus, send NONET_ACTION, and then
            // call the failure hook.
            EventBus.getDefault().post("网络不给力");
            // 连接错误
            Intent intent = new Intent();
            intent.setAction(BroadcastActionConstant.NONET_ACTION);
            App.getApplication().sendBroadcast(intent);

            handleDefaultFailure(throwable, "网络不给力");

        } else {
            // Any other type reaches the hook with the empty UNKNOW_EXCEPTION message.
            handleDefaultFailure(throwable, UNKNOW_EXCEPTION);
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(T result) {
        handleServerSuccess(result);
    }

    public abstract void handleServerSuccess(T result);

    /**
     * The default ignores errorCode and forwards only the message.
     */
    public void handleServerFailure(Throwable e, String errorCode, String message) {
        handleDefaultFailure(e, message);
    }

    /**
     * Does nothing unless overridden; message may be the empty UNKNOW_EXCEPTION.
     */
    public void handleDefaultFailure(Throwable e, String message) {

    }
}
