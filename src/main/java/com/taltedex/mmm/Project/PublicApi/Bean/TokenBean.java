/*
 * Carries one token string, exposed only through a plain getter and setter pair.
 */
package com.taltedex.mmm.Project.PublicApi.Bean;

/**
 * 服务器换取的 Token。
 */
public class TokenBean {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
