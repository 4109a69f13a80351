/*
 * Maps a claim response whose stat and msg sit beside data; each field has a plain getter and
 * setter and no logic.
 */
package com.taltedex.mmm.Project.WxRedBao.view.bean;

import com.taltedex.mmm.BasePresenter.BaseBean;

/**
 * 领取红包封面的原始返回 {stat, msg, data}：stat 1 成功，-1 失败（msg 为原因）。
 */
public class RedBaoCardBean extends BaseBean {
    /**
     * Defaults to 0 when the key is missing, which is neither of the two documented values.
     */
    private int stat;
    private String msg;
    /**
     * Null when the response omits data, so check it before reading serial.
     */
    private DataBean data;

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * serial 为兑换序列号。
     */
    public static class DataBean {
        private String serial;

        public String getSerial() {
            return serial;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }
    }
}
