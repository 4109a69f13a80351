/*
 * Holds the status code and message of the friend-card membership claim reply. The bean checks
 * neither field, so callers must compare both.
 */
package com.taltedex.mmm.Project.Main.MainActivity.view.bean;

import com.taltedex.mmm.BasePresenter.BaseBean;

/**
 * 领取好友卡会员的原始返回 {stat, msg}（不经 GeneralEntity 包装）。stat 为 200 且 msg 为“领取成功”才算成功。
 */
public class GetCardVipBean extends BaseBean {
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
