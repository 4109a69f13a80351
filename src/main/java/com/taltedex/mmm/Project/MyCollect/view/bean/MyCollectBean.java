/*
 * Holds one page of the user's favourites: a total and items, each with an id, a preview string, a
 * pixel size and a favourite flag.
 */
package com.taltedex.mmm.Project.MyCollect.view.bean;

import java.util.List;

/**
 * 我的收藏（分页）。
 */
public class MyCollectBean {
    /**
     * Held separately from items, so items.size() can be below total on a partial page.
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
     * fav 为是否仍在收藏中；preview 可能是逗号分隔的多张图。
     */
    public static class ItemsBean {
        private int id;
        /**
         * Split on the comma and take index 0: "c.png,d.png" gives "c.png".
         */
        private String preview;
        private int width;
        private int height;
        /**
         * Defaults to false when absent, so an item whose flag is missing reads as no longer
         * favourited.
         */
        private boolean fav;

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

        public boolean isFav() {
            return fav;
        }

        public void setFav(boolean fav) {
            this.fav = fav;
        }
    }
}
