/*
 * Immutable home entry built in code: an Android resource id for the picture, a search class id
 * string and a label.
 */
package com.taltedex.mmm.Project.Main.homePage.view.adapter.bean;

/**
 * 首页顶部图标入口（本地数据）：picId 为图片资源 id。
 */
public class HomeTopBean {
    /**
     * An int resource id, not an address, so the picture comes from the app's own resources.
     */
    private int picId;
    private String class_id;
    private String text;

    public HomeTopBean(int picId, String class_id, String text) {
        this.picId = picId;
        this.class_id = class_id;
        this.text = text;
    }

    public int getPicId() {
        return picId;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getText() {
        return text;
    }
}
