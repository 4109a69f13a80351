/*
 * Immutable pair of a numeric id and a title, both fixed by the constructor and read through
 * getters only.
 */
package com.taltedex.mmm.Project.Main.homePage.view.adapter.bean;

/**
 * tab 标题。
 */
public class TabBean {
    private int id;
    private String title;

    public TabBean(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
