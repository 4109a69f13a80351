/*
 * Keeps the signed-in user's id, token, nickname, avatar address and membership fields as a
 * mutable bean with no logic of its own. It has only the default constructor, so it is filled
 * through setters or by reflection.
 */
package com.taltedex.mmm.Project.Login.view.Bean;

import java.io.Serializable;

/**
 * 用户信息。以 Java 序列化存入 SpUtil（"userInfo"），所以实现 Serializable。
 * vip_id 为 0 表示非会员；vip_icon 取值 vip-gold、vip-black、vip-permanent、vip-enterprise、vip-sliver。
 */
public class UserBean implements Serializable {
    /**
     * Fixed at 1 so stored copies still deserialize after compatible changes such as added fields;
     * changing it makes old stored objects fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private int user_id;
    private String token;
    private String nick_name;
    private String avatar_url;
    /**
     * An int defaults to 0, so a bean whose vip_id was never set reads as a non-member.
     */
    private int vip_id;
    private String vip_icon;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getVip_id() {
        return vip_id;
    }

    public void setVip_id(int vip_id) {
        this.vip_id = vip_id;
    }

    public String getVip_icon() {
        return vip_icon;
    }

    public void setVip_icon(String vip_icon) {
        this.vip_icon = vip_icon;
    }
}
