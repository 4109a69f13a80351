/*
 * Models the classification page as a three-level tree. A named group holds sections, and each
 * section holds items that carry an id, an image address and a name.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean;

import java.util.List;

/**
 * 分类页左侧的一组，data 为右侧的各小节。
 */
public class ClassifyBean {
    private String name;
    /**
     * Nothing here initialises it, so it is null rather than empty when not supplied, and callers
     * that iterate it need a null check.
     */
    private List<DataBean> data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String type;
        private List<ItemsBean> items;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * url 可能是逗号分隔的多张图，取第一张；class_id 用于跳转搜索。
         */
        public static class ItemsBean {
            /**
             * Kept as a String, so it is passed on as-is and never parsed here.
             */
            private String class_id;
            /**
             * To get the first image, split on the comma and take element 0: "a.png,b.png" gives
             * "a.png", and "a.png" with no comma gives itself.
             */
            private String url;
            private String name;

            public String getClass_id() {
                return class_id;
            }

            public void setClass_id(String class_id) {
                this.class_id = class_id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
