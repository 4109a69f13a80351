/*
 * Wraps one int result code, read and written through a plain getter and setter pair.
 */
package com.taltedex.mmm.Project.PublicApi.Bean;

/**
 * 领取会员结果，code 为 200 表示成功。
 */
public class TakeVipBean {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
