/*
 * Loads resource images and produces JPEG bytes under a size cap. ScalingCompression shrinks a
 * bitmap step by step and re-encodes it through toJpeg until the output fits.
 */
package com.taltedex.base.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具
 */
public class BitmapUtil {

    /**
     * 资源图片转 Bitmap
     */
    public static Bitmap getMipmapToBitMap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * 转 JPEG 字节，不超过 32KB（微信缩略图上限）
     */
    public static byte[] bmpToByteArray(Bitmap bmp) {
        return toJpeg(ScalingCompression(bmp, 32));
    }

    /**
     * 按比例缩小，直到 JPEG 大小不超过 maxKb
     */
    public static Bitmap ScalingCompression(Bitmap bmp, int maxKb) {
        Bitmap result = bmp;
        // Each pass encodes the current bitmap at quality 85; if the result is larger than maxKb,
        // both sides are scaled to four fifths. The 1-pixel floor ends the loop for tiny images.
        // Example: 1000x800 becomes 800x640, then 640x512.
        while (toJpeg(result).length > maxKb * 1024 && result.getWidth() > 1 && result.getHeight() > 1) {
            result = Bitmap.createScaledBitmap(result, Math.max(1, result.getWidth() * 4 / 5),
                    Math.max(1, result.getHeight() * 4 / 5), true);
        }
        return result;
    }

    private static byte[] toJpeg(Bitmap bmp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
