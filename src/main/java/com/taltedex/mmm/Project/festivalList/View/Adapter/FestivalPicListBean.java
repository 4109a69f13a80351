/*
 * Maps the festival material response into nested holders. The top level has a success flag and
 * data. data carries the festival name, the tags, the hot words and an info list, whose entries
 * each hold content items with an id, a size and a preview path. All classes are plain getters and
 * setters. Missing objects, lists and arrays stay null. Because tags and info pair by index, the
 * tag at position i labels info.get(i), so the two lists must stay the same length and in the same
 * order.
 */
package com.taltedex.mmm.Project.festivalList.View.Adapter;

import com.taltedex.mmm.BasePresenter.BaseBean;
import java.util.List;

/**
 * 节日素材的原始返回 {stat, data}（不经 GeneralEntity 包装）。stat 为 1 表示成功。
 */
public class FestivalPicListBean extends BaseBean {
    /**
     * Defaults to 0 when the key is missing, which does not equal the success value 1.
     */
    private int stat;
    private DataBean data;

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * tags 与 info 一一对应（按下标）。
     */
    public static class DataBean {
        private String festival_name;
        private List<String> tags;
        /**
         * An array rather than a List, unlike tags; null when absent.
         */
        private String[] hot_word;
        private List<InfoBean> info;

        public String getFestival_name() {
            return festival_name;
        }

        public void setFestival_name(String festival_name) {
            this.festival_name = festival_name;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public String[] getHot_word() {
            return hot_word;
        }

        public void setHot_word(String[] hot_word) {
            this.hot_word = hot_word;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        public void setInfo(List<InfoBean> info) {
            this.info = info;
        }

        /**
         * One entry per tag; its contents list holds the items shown under that tag.
         */
        public static class InfoBean {
            private List<ContentsBean> contents;

            public List<ContentsBean> getContents() {
                return contents;
            }

            public void setContents(List<ContentsBean> contents) {
                this.contents = contents;
            }

            /**
             * id、width、height 为数字字符串（会被 parseInt）；preview_url 不带协议头。
             */
            public static class ContentsBean {
                private String id;
                /**
                 * For example, width "750" and height "1000" parse to 750 and 1000, while a value
                 * like "750px" makes parseInt throw NumberFormatException.
                 */
                private String width;
                private String height;
                /**
                 * The caller has to add a scheme before using this as a URL.
                 */
                private String preview_url;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getWidth() {
                    return width;
                }

                public void setWidth(String width) {
                    this.width = width;
                }

                public String getHeight() {
                    return height;
                }

                public void setHeight(String height) {
                    this.height = height;
                }

                public String getPreview_url() {
                    return preview_url;
                }

                public void setPreview_url(String preview_url) {
                    this.preview_url = preview_url;
                }
            }
        }
    }
}
