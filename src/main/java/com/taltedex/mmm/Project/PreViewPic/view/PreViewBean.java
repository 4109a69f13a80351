/*
 * Immutable preview argument: an id, an image address and a pixel size, all fixed by the
 * constructor.
 */
package com.taltedex.mmm.Project.PreViewPic.view;

import java.io.Serializable;

/**
 * 预览页参数，经 ARouter withSerializable 传递。
 */
public class PreViewBean implements Serializable {
    /**
     * Fixed at 1 so serialization does not depend on a class hash computed by the runtime, which
     * changes when the class is edited.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String url;
    private int width;
    private int height;

    public PreViewBean(int id, String url, int width, int height) {
        this.id = id;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
