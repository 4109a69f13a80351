/*
 * Holds the two fields of a points-redemption reply, a numeric status and a message text, with
 * plain getters and setters and no logic of its own.
 */
package com.taltedex.mmm.Project.Convert.view.bean;

import com.taltedex.mmm.BasePresenter.BaseBean;

/**
 * 积分兑换（takeGift）的原始返回 {stat, msg}（不经 GeneralEntity 包装，所以继承 BaseBean）。
 */
public class ConverBean extends BaseBean {
    private int stat;
    private String msg;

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
}
