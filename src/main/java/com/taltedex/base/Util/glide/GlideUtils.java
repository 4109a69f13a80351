/*
 * Wraps Glide loads into an ImageView with preset options: plain, circle crop, rounded corners,
 * center crop plus corners, and a blurred center crop. Corner radii arrive in dp and go through
 * ScreenUtils.dip2px. The blur comes from the nested BlurTransformation, whose results Glide
 * caches under its fixed ID.
 */
package com.taltedex.base.Util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.taltedex.base.Util.ScreenUtils;

import java.security.MessageDigest;

/**
 * Glide 加载图片
 */
public class GlideUtils {

    /**
     * model 为网址、Uri 或资源 id
     */
    public static void showImage(Context context, Object model, ImageView imageView) {
        Glide.with(context).load(model).into(imageView);
    }

    /**
     * 圆形（头像）
     */
    public static void showRoundImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * 圆角，radius 单位 dp
     */
    public static void showCilImage(Context context, String url, ImageView imageView, int radius) {
        // RoundedCorners takes pixels, so a radius of 8 dp on a screen with density 3.0 becomes 24
        // px.
        Glide.with(context).load(url).transform(new RoundedCorners(ScreenUtils.dip2px(context, radius))).into(imageView);
    }

    /**
     * 居中裁剪后圆角，radius 单位 dp
     */
    public static void showCenterCropRadiusImage(Context context, String url, ImageView imageView, int radius) {
        // The order matters: CenterCrop fills the view first, so the corners are rounded on the
        // cropped image and not on the source.
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dip2px(context, radius))).into(imageView);
    }

    /**
     * 模糊背景
     */
    public static void showFuzzy(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).transform(new CenterCrop(), new BlurTransformation()).into(imageView);
    }

    /**
     * 缩小 16 倍再放大回原尺寸，得到模糊效果
     */
    private static class BlurTransformation extends BitmapTransformation {
        private static final String ID = "com.taltedex.base.Util.glide.GlideUtils.BlurTransformation";

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Shrinking by 16 with filtering averages neighbouring pixels, and scaling back up
            // spreads those averages out, which blurs the image. A 1600x1200 input goes to 100x75
            // and back. The 1-pixel floor stops inputs narrower than 16 from giving a zero size.
            Bitmap small = Bitmap.createScaledBitmap(toTransform, Math.max(1, toTransform.getWidth() / 16),
                    Math.max(1, toTransform.getHeight() / 16), true);
            return Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // Glide uses this digest in its cache key, so ID must change whenever the blur output
            // changes.
            messageDigest.update(ID.getBytes(CHARSET));
        }

        @Override
        public boolean equals(Object o) {
            // Every instance gives the same result, so any two compare equal and share the hash of
            // ID, which keeps equals, hashCode and the disk key consistent.
            return o instanceof BlurTransformation;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }
    }
}
