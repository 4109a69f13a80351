/*
 * Unchecked exception carrying a server error code and message; the fastjson converter throws it
 * for codes it does not handle, and GeneralSubscriber reads both fields.
 */
package com.taltedex.mmm.BasePresenter;

import android.text.TextUtils;

/**
 * 服务端异常
 */

public class ServerException extends RuntimeException  {
    private String errorCode; // 错误码
    private String displayMessage; //错误信息



    public ServerException(String errorCode, String msg) {
        super(msg);
        setErrorCode(errorCode);
        setDisplayMessage(msg);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getDisplayMessage() {
        // A null or empty message becomes "", so callers never receive null here.
        if (TextUtils.isEmpty(displayMessage)) {
            return "";
        }
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }






}
