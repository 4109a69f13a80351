/*
 * Writes a downloaded Retrofit response body to local storage and reports the saved path to a
 * DownloadListener. Images are first buffered fully in memory and decoded once, then saved either
 * as raw bytes (gif) or through FileUtil.saveBitmap. Videos are streamed straight into a file
 * under DCIM/Camera. In both cases a media-scanner broadcast is sent for the new file. Read errors
 * propagate to the caller as IOException or Exception.
 */
package com.taltedex.mmm.Project.H5Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.taltedex.base.Util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * description
 * 文件下载
 **/
public class DownloadUtil {

    /**
     * description 下载图片到磁盘
     * isGif 是否是gif，
     * response 下载响应
     */
    public static void writePic2Disk(Context context, boolean isGif, Response<ResponseBody> response, DownloadListener listener) throws IOException {
        // The whole body is read into memory here, so memory use grows with the image size.
        InputStream is = response.body().byteStream();
        //先把读取到的流存到内存，再从缓存中获取bitmap
        if (is != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int ch;
            try {
                // read returns -1 at end of stream, and only ch bytes are written because the last
                // chunk may be short; a 2500-byte body is read as 1024, 1024 and 452 bytes.
                while ((ch = is.read(buf)) != -1) {
                    baos.write(buf, 0, ch);
                }
            } finally {
                is.close();
            }
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns
            // everything that was written.
            baos.close();
            byte[] bytes = baos.toByteArray();
            Bitmap newBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            String fileName;
            if (isGif) {
                fileName = "PIC_" + System.currentTimeMillis() + ".gif";
            } else {
                fileName = "PIC_" + System.currentTimeMillis() + ".png";
            }
            //保存到sd卡上
            try {
                File file;
                // A gif keeps its downloaded bytes as they are, while any other image goes through
                // the decoded bitmap; both names use the current millisecond timestamp.
                if (isGif) {
                    file = FileUtil.save(bytes, fileName);
                } else {
                    file = FileUtil.saveBitmap(newBitmap, fileName);
                }
                // 最后通知图库更新
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                listener.onFinish(file.getPath());
            } catch (Exception e) {
                e.printStackTrace();
                //保存失败，会无法获取到路径
                MediaStore.Images.Media.insertImage(context.getContentResolver(), newBitmap, System.currentTimeMillis() + "", null);
                listener.onFinish("");
            }
        }
    }

    /**
     * description  下载视频到磁盘
     */
    public static void writeVideo2Disk(final Context context, Response<ResponseBody> response, DownloadListener listener) throws Exception {
        //创建文件夹
        File appDir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // mkdir creates only the last directory, Camera, under DCIM.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = "VIDEO_" + System.currentTimeMillis() + ".mp4";
        // The file name uses the current millisecond time, so two downloads in the same
        // millisecond would map to the same file.
        File file = new File(appDir.getAbsolutePath() + File.separator + fileName);
        InputStream is = null;
        OutputStream os = null;
        // onFinish and the scan fire once the body has ended, also when the server sent no length
        // or an empty body.
        try {
            is = response.body().byteStream();
            os = new FileOutputStream(file);
            int len;
            byte[] buffer = new byte[1024];
            // Each pass writes only the len bytes actually read, and the loop ends when read
            // returns -1.
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            //下载完成时通知监听者
            listener.onFinish(file.getPath());
            Uri contentUri = Uri.fromFile(new File(file.getPath()));
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
            // 最后通知图库更新
            context.sendBroadcast(mediaScanIntent);
        } finally {
            // The output stream is closed first and then the input. Both closes run even when the
            // copy throws, and in that case the listener is never called.
            if (os != null) {
                os.close();
            }
            if (is != null) {
                is.close();
            }
        }
    }
}
