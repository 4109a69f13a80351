/*
 * Reads type, maxNumber and isVideo from the intent and loads the media list once from MediaStore.
 * Two lists are shared with the adapters: photos backs the grid and chosen backs the top strip. A
 * selection change goes through onPhotoSelect or the strip's delete callback; both renumber chosen
 * from 1 and refresh the counter. confirm is the one exit: it either starts PuzzleActivity or sets
 * the result, then finishes. A camera capture is written to an app-specific file and, on success,
 * inserted at the front of photos.
 */
package com.taltedex.mmm.selectPhoto.view;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.mmm.BaseActivity.BaseActivity;
import com.taltedex.mmm.R;
import com.taltedex.mmm.selectPhoto.PhotoBuild;
import com.taltedex.mmm.selectPhoto.adapter.PhotoSelectAdapter;
import com.taltedex.mmm.selectPhoto.adapter.PhotoTopAdapter;
import com.taltedex.mmm.selectPhoto.bean.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 相册选图页（PhotoBuild 打开）：网格列出相册里的图片（第一格拍照），点选的按顺序进入底部已选列表，
 * 点已选列表的删除取消选择，点"完成"确认：type 2 进入拼图页，其它类型交回调用方。最多选 maxNumber 张，
 * maxNumber 为 1 时点一张即确认。
 */
public class PhotoSelectActivity extends BaseActivity {
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_MAX_NUMBER = "maxNumber";
    public static final String EXTRA_VIDEO = "isVideo";
    /** 选中的图片：ArrayList<PhotoInfo> */
    public static final String EXTRA_PHOTOS = "photos";
    /**
     * Request code for the capture intent; onActivityResult ignores all other codes.
     */
    private static final int REQUEST_CAMERA = 1;

    private int type;
    private int maxNumber;
    private boolean isVideo;
    /**
     * onActivityResult inserts into this list and then only notifies the adapter, so the grid
     * adapter must be working on this same instance.
     */
    private final List<PhotoInfo> photos = new ArrayList<>();
    /**
     * Declared as ArrayList because confirm and putParcelableArrayListExtra need one.
     */
    private final ArrayList<PhotoInfo> chosen = new ArrayList<>();
    private PhotoSelectAdapter selectAdapter;
    private PhotoTopAdapter topAdapter;
    private TextView tvOk;
    /**
     * Set by openCamera just before launching the camera and read back in onActivityResult.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_select);
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        // Clamps to at least 1, so an extra of 0 or -3 becomes 1 and the counter never shows /0.
        maxNumber = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_NUMBER, 1));
        isVideo = getIntent().getBooleanExtra(EXTRA_VIDEO, false);

        ((TextView) findViewById(R.id.tv_title)).setText(isVideo ? "选择视频" : "选择图片");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvOk = findViewById(R.id.tv_ok);
        // Confirms the running selection; if nothing is chosen, confirm shows a toast and the page
        // stays open.
        tvOk.setOnClickListener(v -> confirm(chosen));

        RecyclerView rvPhoto = findViewById(R.id.rv_photo);
        rvPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        // 回调 null 为拍照格；单选时回调点中的那张
        selectAdapter = new PhotoSelectAdapter(this, type, isVideo, maxNumber, o -> {
            if (o == null) {
                openCamera();
            } else {
                // Wraps the one item in a new ArrayList, so chosen is left untouched and confirm
                // gets the ArrayList type it needs.
                confirm(new ArrayList<>(Collections.singletonList((PhotoInfo) o)));
            }
        }, null);
        // isClick is not used; every select or deselect in the grid goes through onPhotoSelect.
        selectAdapter.setOnPhotoSelectListener((photoInfo, isClick) -> onPhotoSelect(photoInfo));
        rvPhoto.setAdapter(selectAdapter);

        RecyclerView rvChoose = findViewById(R.id.rv_choose);
        rvChoose.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        topAdapter = new PhotoTopAdapter(this);
        topAdapter.setData(chosen);
        // 已选列表的删除：回调之后适配器自己从 chosen 里移除这一张
        topAdapter.setOnItemClick(photoInfo -> {
            selectAdapter.removeChoosePhoto(photoInfo);
            photoInfo.setPhotoNumber(0);
            // Renumbers the other items from 1, skipping the deleted one because it is still in
            // chosen at this point. For example, with chosen A,B,C and B deleted, A becomes 1, C
            // becomes 2 and number ends at 3, so the counter shows 2.
            int number = 1;
            for (PhotoInfo info : chosen) {
                if (!info.equals(photoInfo)) {
                    info.setPhotoNumber(number++);
                }
            }
            selectAdapter.notifyDataSetChanged();
            showCount(number - 1);
        });
        rvChoose.setAdapter(topAdapter);

        // Media is loaded once here; the only later addition is a capture taken from this page.
        photos.addAll(loadMedia());
        selectAdapter.setData(photos);
        showCount(0);
    }

    /**
     * 相册里的图片（或视频），新的在前
     */
    private List<PhotoInfo> loadMedia() {
        Uri uri = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = isVideo
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.Video.Media.DURATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
        List<PhotoInfo> list = new ArrayList<>();
        // Newest first by DATE_ADDED. Try-with-resources closes the cursor, and a null cursor ends
        // the loop with an empty list.
        try (Cursor cursor = getContentResolver().query(uri, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                // When DATA is null, PhotoInfo equality and PuzzleActivity.read fall back to this
                // content uri built from _ID.
                PhotoInfo info = new PhotoInfo(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)),
                        ContentUris.withAppendedId(uri, id));
                if (isVideo) {
                    // The duration column is in the projection only for video, so reading it for
                    // images would make getColumnIndexOrThrow throw.
                    info.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                }
                list.add(info);
            }
        }
        return list;
    }

    /**
     * 网格里点选/取消一张之后：维护已选列表和选中顺序
     */
    private void onPhotoSelect(PhotoInfo photoInfo) {
        // contains and remove use PhotoInfo.equals, so matching is by path or uri, not by object
        // identity.
        if (chosen.contains(photoInfo)) {
            chosen.remove(photoInfo);
            photoInfo.setPhotoNumber(0);
        } else {
            chosen.add(photoInfo);
        }
        // Numbers every chosen item by its position, so they run 1..n with no gaps. For example,
        // removing A from A,B,C leaves B as 1 and C as 2.
        for (int i = 0; i < chosen.size(); i++) {
            chosen.get(i).setPhotoNumber(i + 1);
        }
        selectAdapter.notifyDataSetChanged();
        topAdapter.notifyDataSetChanged();
        showCount(chosen.size());
    }

    private void showCount(int count) {
        // For example, 3 chosen with maxNumber 9 shows 完成(3/9).
        tvOk.setText("完成(" + count + "/" + maxNumber + ")");
    }

    private void confirm(ArrayList<PhotoInfo> list) {
        if (list.isEmpty()) {
            showToast(isVideo ? "请选择视频" : "请选择图片");
            return;
        }
        // In puzzle mode no result is set, so a caller using startForResult receives
        // RESULT_CANCELED.
        if (type == PhotoBuild.TYPE_PUZZLE) {
            startActivity(new Intent(this, PuzzleActivity.class).putParcelableArrayListExtra(EXTRA_PHOTOS, list));
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_PHOTOS, list));
        }
        // Finishes in both branches, so going back from the puzzle page does not land on this
        // picker again.
        finish();
    }

    private void openCamera() {
        // A timestamped name under the app's external Pictures directory, such as
        // IMG_<millis>.jpg, gives each capture its own file.
        cameraFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                (isVideo ? "VID_" : "IMG_") + System.currentTimeMillis() + (isVideo ? ".mp4" : ".jpg"));
        // The authority must match a FileProvider declared as packageName + ".fileProvider" with a
        // path covering this directory, or getUriForFile throws IllegalArgumentException.
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", cameraFile);
        Intent intent = new Intent(isVideo ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            showToast("没有可用的相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The exists() check covers an OK result where no file was actually written.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null && cameraFile.exists()) {
            // 拍好的放到最前面，并登记到相册
            MediaScannerConnection.scanFile(this, new String[]{cameraFile.getAbsolutePath()}, null, null);
            // The capture is not added to chosen, so the user still has to tap it to select it.
            photos.add(0, new PhotoInfo(cameraFile.getAbsolutePath(), Uri.fromFile(cameraFile)));
            selectAdapter.notifyDataSetChanged();
        }
    }
}
