/*
 * Plain data holder for image, template, video and cutout settings, made of private fields with
 * public getters and setters and no logic. The nested VrfInfoBean holds two int switches. Unset
 * values keep Java defaults: the Strings and vrfInfo are null, utid and imgSize are 0, videoRatio
 * is 0.0, and both booleans are false.
 */
package com.taltedex.mmm.Project.H5Activity.javascript;

public class H5DataBean {


    private String buryPoint;//埋点事件key值
    private String s0;//是否支持图文混编
    /**
     * img : 图片url
     * tid : 模板id
     * type : all or single
     * utid : 主题id
     */

    private String img;
    /**
     * compressImg is stored separately from img, so each can be set or read on its own.
     */
    private String compressImg;
    private String picId;
    private String type;
    /**
     * utid is an int while tid is a String, so an unset utid reads as 0 but an unset tid reads as
     * null.
     */
    private int utid;
    private String tid;
    /**
     * An unset imgSize reads as 0, which is neither of the two listed values.
     */
    private int imgSize;//1=4k，2=高清
    private String videoUrl;//视频
    /**
     * These accessors use the isChange and setChange pattern, so bean-style tools see the
     * properties as change and gif.
     */
    private boolean isChange;//是否已经改变
    private boolean isGif;//是否是gif
    private double videoRatio;//母板封面的比例
    /**
     * 抠图
     */
    private VrfInfoBean vrfInfo;


    public String getBuryPoint() {
        return buryPoint;
    }

    public void setBuryPoint(String buryPoint) {
        this.buryPoint = buryPoint;
    }

    public String getS0() {
        return s0;
    }

    public void setS0(String s0) {
        this.s0 = s0;
    }


    public int getUtid() {
        return utid;
    }


    public int getImgSize() {
        return imgSize;
    }

    public void setImgSize(int imgSize) {
        this.imgSize = imgSize;
    }


    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setUtid(int utid) {
        this.utid = utid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public String getCompressImg() {
        return compressImg;
    }

    public void setCompressImg(String compressImg) {
        this.compressImg = compressImg;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    /**
     * The getter returns null until setVrfInfo is called, so callers need a null check before
     * reading its flags.
     */
    public VrfInfoBean getVrfInfo() {
        return vrfInfo;
    }

    public void setVrfInfo(VrfInfoBean vrfInfo) {
        this.vrfInfo = vrfInfo;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public boolean isGif() {
        return isGif;
    }

    public void setGif(boolean gif) {
        isGif = gif;
    }

    public double getVideoRatio() {
        return videoRatio;
    }

    public void setVideoRatio(double videoRatio) {
        this.videoRatio = videoRatio;
    }

    /**
     * Both switches are plain ints with no range check, so any value can be stored even though the
     * comment lists 0 and 1.
     */
    public static class VrfInfoBean {
        /**
         * img : 0 // 是否开启AI抠图(0:不开启，1:开启)
         * text : 0 // 是否开启智能扩字功能
         */

        private int img;
        private int text;

        public int getText() {
            return text;
        }

        public void setText(int text) {
            this.text = text;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }
    }
}
