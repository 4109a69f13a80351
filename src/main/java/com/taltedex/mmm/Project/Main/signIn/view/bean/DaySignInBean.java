/*
 * Holds the daily sign-in feed: a total count, a list of tags with id and name, and items. Each
 * item carries an id, a favourite flag, text, a client-side collapsed flag, a type name, relative
 * time text, an image address, a template id and a nested template with its size and images. There
 * is only the default constructor at every level, so values arrive through setters or by
 * reflection.
 */
package com.taltedex.mmm.Project.Main.signIn.view.bean;

import java.util.List;

/**
 * 日签列表。
 */
public class DaySignInBean {
    /**
     * Reported alongside items rather than derived from them, so it may differ from items.size().
     */
    private int total;
    private List<TagsBean> tags;
    private List<ItemsBean> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class TagsBean {
        /**
         * The tag list is separate from items, and no item here refers to a tag by its id.
         */
        private int tagId;
        private String tagName;

        public int getTagId() {
            return tagId;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }

    /**
     * isFav 为是否已收藏；collapsed 是客户端记录的文字展开状态。
     */
    public static class ItemsBean {
        /**
         * The upper-case name ID is kept as it is, with accessors getID and setID.
         */
        private int ID;
        /**
         * The boolean getter is isIsFav, not isFav, because the field name itself starts with is.
         */
        private boolean isFav;
        private String content;
        /**
         * Nothing here sets it, so it stays false until setCollapsed is called; its getter is
         * getCollapsed, not isCollapsed.
         */
        private boolean collapsed;
        private String typeName;
        private String beforeTime;
        private String imgUrl;
        /**
         * templateId sits beside the nested template object. Nothing checks that the two refer to
         * the same template, and template may be null when absent.
         */
        private int templateId;
        private TemplateBean template;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public boolean isIsFav() {
            return isFav;
        }

        public void setIsFav(boolean isFav) {
            this.isFav = isFav;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean getCollapsed() {
            return collapsed;
        }

        public void setCollapsed(boolean collapsed) {
            this.collapsed = collapsed;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getBeforeTime() {
            return beforeTime;
        }

        public void setBeforeTime(String beforeTime) {
            this.beforeTime = beforeTime;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getTemplateId() {
            return templateId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }

        public TemplateBean getTemplate() {
            return template;
        }

        public void setTemplate(TemplateBean template) {
            this.template = template;
        }

        public static class TemplateBean {
            /**
             * Width and height default to 0 when absent. In int division 600 / 800 is 0, so cast
             * to float first to get 0.75, and guard a height of 0.
             */
            private int width;
            private int height;
            /**
             * preview and small are two separate image strings, and the bean does not link them.
             */
            private String preview;
            private String small;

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

            public String getPreview() {
                return preview;
            }

            public void setPreview(String preview) {
                this.preview = preview;
            }

            public String getSmall() {
                return small;
            }

            public void setSmall(String small) {
                this.small = small;
            }
        }
    }
}
