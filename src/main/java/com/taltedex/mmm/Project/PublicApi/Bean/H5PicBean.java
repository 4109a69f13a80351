/*
 * Holds an upload reply whose msg field is an object, not text: the uploaded picture's id, address
 * and pixel size.
 */
package com.taltedex.mmm.Project.PublicApi.Bean;

import com.taltedex.mmm.BasePresenter.BaseBean;

/**
 * H5 上传图片的原始返回（不经 GeneralEntity 包装，所以继承 BaseBean）。
 */
public class H5PicBean extends BaseBean {
    /**
     * Null if the reply lacks msg, so getMsg().getPicUrl() would throw; check msg before reading
     * it.
     */
    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    /**
     * picUrl 不带协议头，调用方拼接 "https:"。
     */
    public static class MsgBean {
        private int id;
        /**
         * Prefixing "https:" to a value that starts with "//" yields a full https address, while a
         * null picUrl becomes the text "https:null" under string concatenation.
         */
        private String picUrl;
        private int width;
        private int height;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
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
