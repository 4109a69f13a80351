/*
 * Carries a single logged-in flag, which stays false until setLogin is called.
 */
package com.taltedex.mmm.Project.Login.view.Bean;

/**
 * 登录状态变化的 EventBus 事件。
 */
public class LoginStateEventBean {
    private boolean login;

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
