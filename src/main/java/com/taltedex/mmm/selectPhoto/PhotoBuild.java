/*
 * A Build collects the options, and build() wraps it in a PhotoBuild. start or startForResult then
 * turn type, maxNumber and isVideo into intent extras for PhotoSelectActivity. The builder's
 * activity is both the intent's context and the activity that launches it. With startForResult,
 * the picked photos therefore come back to that activity's onActivityResult.
 */
package com.taltedex.mmm.selectPhoto;

import android.app.Activity;
import android.content.Intent;

import com.taltedex.mmm.selectPhoto.view.PhotoSelectActivity;

/**
 * 打开相册选图页：
 * new PhotoBuild.Build(activity).setType(2).setMaxNumber(9).setVideo(false).setCrop(false).build().start();
 * type 2 选好后进入拼图页；其它类型把选中的图片通过 setResult 交回调用方（见 startForResult）。
 */
public class PhotoBuild {
    /** 选好后进入拼图 */
    public static final int TYPE_PUZZLE = 2;
    /** 拼图页替换其中一张 */
    public static final int TYPE_REPLACE = 999;

    /**
     * The builder itself is kept, not a copy, so changing it after build() changes what later
     * start calls send.
     */
    private final Build build;

    private PhotoBuild(Build build) {
        this.build = build;
    }

    /**
     * Builds a fresh Intent on each call, so one PhotoBuild can be started more than once.
     */
    private Intent intent() {
        return new Intent(build.activity, PhotoSelectActivity.class)
                .putExtra(PhotoSelectActivity.EXTRA_TYPE, build.type)
                .putExtra(PhotoSelectActivity.EXTRA_MAX_NUMBER, build.maxNumber)
                .putExtra(PhotoSelectActivity.EXTRA_VIDEO, build.isVideo);
    }

    public void start() {
        build.activity.startActivity(intent());
    }

    /**
     * 选好后以 RESULT_OK 返回，data 的 PhotoSelectActivity.EXTRA_PHOTOS 为选中的 PhotoInfo 列表
     */
    public void startForResult(int requestCode) {
        build.activity.startActivityForResult(intent(), requestCode);
    }

    public static class Build {
        private final Activity activity;
        /**
         * Stays 0 when setType is not called, which takes the setResult path in
         * PhotoSelectActivity.
         */
        private int type;
        /**
         * Starts at 1, meaning single selection; PhotoSelectActivity also raises values below 1 to
         * 1.
         */
        private int maxNumber = 1;
        private boolean isVideo;
        private boolean isCrop;

        public Build(Activity activity) {
            this.activity = activity;
        }

        public Build setType(int type) {
            this.type = type;
            return this;
        }

        /** 最多可选几张；1 为单选（点一张即返回） */
        public Build setMaxNumber(int maxNumber) {
            this.maxNumber = maxNumber;
            return this;
        }

        /** true 列出视频而不是图片 */
        public Build setVideo(boolean video) {
            isVideo = video;
            return this;
        }

        /** 是否裁剪：目前没有裁剪页，只记下 */
        public Build setCrop(boolean crop) {
            isCrop = crop;
            return this;
        }

        public PhotoBuild build() {
            return new PhotoBuild(this);
        }
    }
}
