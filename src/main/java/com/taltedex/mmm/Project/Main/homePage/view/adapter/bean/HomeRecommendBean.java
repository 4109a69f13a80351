/*
 * Represents one recommended group on the home page: a display name, a more target, and template
 * items that each carry an id, a thumbnail string and a pixel size.
 */
package com.taltedex.mmm.Project.Main.homePage.view.adapter.bean;

import java.util.List;

/**
 * 首页推荐分组：more 为“更多”跳转搜索用的 class_id。
 */
public class HomeRecommendBean {
    private String class_name;
    /**
     * A String, not an int, so it goes straight into search without conversion; it is null when
     * never set.
     */
    private String more;
    private List<ItemsBean> items;

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * small 可能是逗号分隔的多张图。
     */
    public static class ItemsBean {
        private int id;
        /**
         * Splitting "p1.png,p2.png" on the comma and taking index 0 yields "p1.png"; a single
         * address yields itself.
         */
        private String small;
        /**
         * Width and height default to 0 when absent, so guard a height of 0 before computing a
         * ratio.
         */
        private int width;
        private int height;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSmall() {
            return small;
        }

        public void setSmall(String small) {
            this.small = small;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
