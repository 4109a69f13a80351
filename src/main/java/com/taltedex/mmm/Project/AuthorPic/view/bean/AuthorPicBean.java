/*
 * Mutable data holder for an author's artwork detail: a top-level id, preview URL and search word,
 * plus two lists of nested entries. Every getter returns the stored field as is, so lists are
 * shared rather than copied. Unset values read as null or 0.
 */
package com.taltedex.mmm.Project.AuthorPic.view.bean;

import java.util.List;

/**
 * 作者作品详情。
 */
public class AuthorPicBean {
    private int id;
    private String preview_url;
    /**
     * Entries of AllListBean; null until set_all_list is called.
     */
    private List<AllListBean> _all_list;
    /**
     * Template entries carrying a preview plus width and height; null until setTpl_info runs.
     */
    private List<TplInfoBean> tpl_info;
    private String search_word;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPreview_url() {
        return preview_url;
    }

    public void setPreview_url(String preview_url) {
        this.preview_url = preview_url;
    }

    /**
     * The getter name keeps the field's leading underscore, giving get_all_list.
     */
    public List<AllListBean> get_all_list() {
        return _all_list;
    }

    public void set_all_list(List<AllListBean> _all_list) {
        this._all_list = _all_list;
    }

    public List<TplInfoBean> getTpl_info() {
        return tpl_info;
    }

    public void setTpl_info(List<TplInfoBean> tpl_info) {
        this.tpl_info = tpl_info;
    }

    public String getSearch_word() {
        return search_word;
    }

    public void setSearch_word(String search_word) {
        this.search_word = search_word;
    }

    /**
     * One entry with its own id and separate preview and download URLs.
     */
    public static class AllListBean {
        private int id;
        private String preview_url;
        private String download_url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPreview_url() {
            return preview_url;
        }

        public void setPreview_url(String preview_url) {
            this.preview_url = preview_url;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }
    }

    /**
     * One template entry; width and height are plain ints with no unit or range check here.
     */
    public static class TplInfoBean {
        private String preview;
        private int id;
        private int width;
        private int height;

        public String getPreview() {
            return preview;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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
