/*
 * Carries one string, url, set and read only through the plain setter and getter below.
 */
package com.taltedex.mmm.Project.PublicApi.Bean;

/**
 * 问题反馈图片上传结果。
 */
public class PicBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
