/*
 * Carries the account-deletion pre-check result. can_del defaults to false when absent, so a
 * missing flag reads as not deletable, and phone and reason then stay null.
 */
package com.taltedex.mmm.Project.Main.minePage.bean;

/**
 * 注销前检查的返回数据：能否注销、绑定的手机号（脱敏）、不能注销的原因。
 */
public class CheckBean {
    private boolean can_del;
    private String phone;
    private String reason;

    public boolean isCan_del() {
        return can_del;
    }

    public void setCan_del(boolean can_del) {
        this.can_del = can_del;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
