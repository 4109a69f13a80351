/*
 * Describes a topic block: a title and a list of templates, each with an id, a thumbnail string
 * and its pixel width and height.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean;

import java.util.List;

/**
 * 专题：标题和其下的模板。
 */
public class SubjectBean {
    private String title;
    /**
     * Left null until set, so a missing list is null rather than empty.
     */
    private List<ChildBean> child;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }

    /**
     * small 可能是逗号分隔的多张图。
     */
    public static class ChildBean {
        private int id;
        /**
         * Split on the comma and use element 0: "x.jpg,y.jpg" gives "x.jpg".
         */
        private String small;
        /**
         * Width and height both default to 0 when not set, so any ratio computed from them must
         * guard against a height of 0.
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
