/*
 * Holds the user's design list: a total count and items that each carry a work id, a template id,
 * preview images, a title, creation text and a pixel size. There is only the default constructor,
 * so every value arrives through setters or by reflection.
 */
package com.taltedex.mmm.Project.Main.designPage.view.bean;

import java.util.List;

/**
 * 我的设计列表。
 */
public class DesignBean {
    /**
     * Reported separately from items, so it can differ from items.size().
     */
    private int total;
    private List<ItemsBean> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * id 为作品 id，templ_id 为所用模板 id；preview 可能是逗号分隔的多张图。
     */
    public static class ItemsBean {
        /**
         * id and templ_id are different keys; passing one where the other is expected refers to a
         * different record.
         */
        private int id;
        private int templ_id;
        private String preview;
        private String title;
        /**
         * Kept as the raw String received; no date parsing happens here.
         */
        private String created;
        /**
         * Both sizes default to 0 when absent, so a height of 0 must be guarded before dividing by
         * it.
         */
        private int width;
        private int height;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTempl_id() {
            return templ_id;
        }

        public void setTempl_id(int templ_id) {
            this.templ_id = templ_id;
        }

        public String getPreview() {
            return preview;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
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
