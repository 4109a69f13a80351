/*
 * Pairs an image address with a keyword string. Both are plain nullable Strings set through
 * setters, with no validation.
 */
package com.taltedex.mmm.Project.Main.homePage.view.adapter.bean;

/**
 * 首页轮播：cover 为图片，content 为点击后搜索的关键词。
 */
public class BannerBean {
    private String cover;
    private String content;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
