/*
 * Immutable row for the tag settings list: the constructor sets all four values once, and they are
 * only read afterwards.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean;

/**
 * 标签设置页的一行：type 0 标题、1 标签、2 分隔线；pId 为所属一级分类。
 */
public class TagBean {
    private int type;
    private String name;
    private int id;
    private int pId;

    public TagBean(int type, String name, int id, int pId) {
        this.type = type;
        this.name = name;
        this.id = id;
        this.pId = pId;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    /**
     * The getter keeps the lower-case p as getpId rather than getPId.
     */
    public int getpId() {
        return pId;
    }
}
