/*
 * Holds one search result page: a total count and list entries, each with a template id, a preview
 * string and a pixel size.
 */
package com.taltedex.mmm.Project.Main.homePage.view.adapter.bean;

import java.util.List;

/**
 * 模板搜索结果（分页）。
 */
public class SearchBean {
    /**
     * Held separately from list, so list.size() can be smaller than total when results come in
     * pages.
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * preview 可能是逗号分隔的多张图。
     */
    public static class ListBean {
        private int id;
        /**
         * Split on the comma and take element 0: "a.jpg,b.jpg" gives "a.jpg".
         */
        private String preview;
        /**
         * Both sizes default to 0 when absent.
         */
        private int width;
        private int height;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPreview() {
            return preview;
        }

        public void setPreview(String preview) {
            this.preview = preview;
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
