/*
 * Holds either a color string or a background picture id; each constructor sets only one, leaving
 * the other null or 0.
 */
package com.taltedex.base.ui.puzzle.bean;

/**
 * 拼图面板的色块/背景图：color 为 "#RRGGBB"（"" 表示打开取色器的入口），picId 为背景图资源 id。
 */
public class ColorBean {
    private String color;
    private int picId;

    public ColorBean(String color) {
        this.color = color;
    }

    public ColorBean(int picId) {
        this.picId = picId;
    }

    public String getColor() {
        return color;
    }

    public int getPicId() {
        return picId;
    }
}
