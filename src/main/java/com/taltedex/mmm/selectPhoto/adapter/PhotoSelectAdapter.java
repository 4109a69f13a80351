/*
 * Drives a photo or video picker grid in which adapter position 0 is a fixed tile and every later
 * position p shows mDatas item p - 1. Tapping a media tile toggles its selection through
 * cancelSelectState, which keeps the choosePhoto list, the item's photo number, the select
 * listener and the redrawn row in step. The first tile and the preview icon pass their taps to the
 * two constructor callbacks. Helper methods check a picture's aspect ratio or a video's file size
 * and map a file path to a MediaStore image URI.
 */
package com.taltedex.mmm.selectPhoto.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taltedex.base.Util.StreamUtil;
import com.taltedex.base.Util.ToastUtil;
import com.taltedex.base.ui.OnclickCallBack;
import com.taltedex.mmm.R;
import com.taltedex.mmm.selectPhoto.PhotoBuild;
import com.taltedex.mmm.selectPhoto.bean.PhotoInfo;
import com.taltedex.mmm.selectPhoto.view.SquareLayout;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class PhotoSelectAdapter extends BaseSelectRecyclerAdapter<PhotoInfo> {

    private boolean isVideo;
    /**
     * Chosen items in the order they were added; its size is compared with chooseMaxNumber to
     * refuse more picks, and it changes both on taps and through addChoosePhoto and
     * removeChoosePhoto.
     */
    private List<PhotoInfo> choosePhoto;
    /**
     * A value of 1 gives single-choice behaviour: the limit checks are skipped, the selection
     * overlay is hidden, the preview icon is shown, and a tile tap is also reported through
     * callBack.
     */
    private int chooseMaxNumber;
    private OnclickCallBack callBack;
    private OnPreCallBack onPreCallBack;
    private onPhotoSelectListener onPhotoSelectListener;
    /**
     * When equal to PhotoBuild.TYPE_REPLACE, the preview icon is hidden on every row.
     */
    private int type;
    private Context context;

    public PhotoSelectAdapter(Context context, int type, boolean isVideo, int chooseMaxNumber, OnclickCallBack callBack, OnPreCallBack onPreCallBack) {
        super(context);
        this.context = context;
        this.isVideo = isVideo;
        this.type = type;
        this.chooseMaxNumber = chooseMaxNumber;
        this.callBack = callBack;
        this.onPreCallBack = onPreCallBack;
        choosePhoto = new ArrayList<>();
    }

    /**
     * Touches only the selection list; the item's photo number and its row are not updated or
     * redrawn here.
     */
    public void addChoosePhoto(PhotoInfo photoInfo) {
        choosePhoto.add(photoInfo);
    }

    /**
     * Removes by equals from the selection list only, leaving the photo number and row drawing as
     * they are.
     */
    public void removeChoosePhoto(PhotoInfo photoInfo) {
        choosePhoto.remove(photoInfo);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(mInflater.inflate(R.layout.layout_photo_item, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PhotoHolder photoHolder = (PhotoHolder) holder;
        // The fixed tile shows the ic_photo drawable with overlay, number and preview icon hidden.
        if (position == 0) {
            photoHolder.ivPhoto.setImageResource(R.drawable.ic_photo);
            photoHolder.rlBg.setVisibility(View.GONE);
            photoHolder.tvNumber.setVisibility(View.GONE);
            photoHolder.ivPre.setVisibility(View.GONE);
        } else {
            photoHolder.tvNumber.setVisibility(View.GONE);
            photoHolder.ivPre.setVisibility(View.VISIBLE);
            // Positions are shifted by one for the leading tile, so row 3 shows mDatas item 2.
            final PhotoInfo selectModel = mDatas.get(position - 1);
            photoHolder.tvNumber.setVisibility(View.GONE);
            if (isVideo) {
                photoHolder.tvTime.setVisibility(View.VISIBLE);
            } else {
                photoHolder.tvTime.setVisibility(View.GONE);
            }
            if (selectModel.getPhotoPath() != null) {
                Glide.with(mContext).load(selectModel.getPhotoPath()).into(photoHolder.ivPhoto);
            } else {
                Glide.with(mContext).load(selectModel.getUri()).into(photoHolder.ivPhoto);
            }
            //显示选中顺序
            int chooseNumber = selectModel.getPhotoNumber();
            // The overlay shows only for a selected item in multi-choice mode: photo number 2 with
            // a limit of 9 shows it, while number 0 or a limit of 1 hides it.
            photoHolder.rlBg.setVisibility(chooseNumber == 0 || chooseMaxNumber == 1 ? View.GONE : View.VISIBLE);
            photoHolder.ivPre.setVisibility(chooseMaxNumber == 1 ? View.VISIBLE : View.GONE);
            photoHolder.tvNumber.setText(chooseNumber == 0 ? "" : String.valueOf(chooseNumber));
            if (isVideo) {
                photoHolder.tvTime.setText(duration(selectModel.getDuration().intValue()));
            }
        }
        // Runs after both branches, so replace mode hides the preview icon even where
        // single-choice binding made it visible.
        if (type == PhotoBuild.TYPE_REPLACE) {
            photoHolder.ivPre.setVisibility(View.GONE);
        }

        photoHolder.slContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) {
                    // The limit check happens before the tile callback runs. When chooseMaxNumber
                    // is 1 it is skipped, so single-choice mode never shows the toast.
                    if (choosePhoto.size() == chooseMaxNumber && chooseMaxNumber != 1) {
                        ToastUtil.showTextToast(mContext, "最多只能选择" + chooseMaxNumber + "个");
                        return;
                    }
                    if (callBack != null) {
                        callBack.onItemClick(null);
                    }
                } else {
                    // The callback runs before the toggle below, so it sees the item while its
                    // photo number still holds the old value.
                    if (chooseMaxNumber == 1) {
                        if (callBack != null) {
                            callBack.onItemClick(mDatas.get(position - 1));
                        }
                    }
                    cancelSelectState(photoHolder.rlBg, photoHolder.tvNumber, position - 1, true);
                }
            }
        });

        photoHolder.ivPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPreCallBack != null) {
                    onPreCallBack.onItemClick(position - 1);
                }
            }
        });
    }

    /**
     * Toggles mDatas item position. An unselected item (number 0) is refused with a toast when
     * choosePhoto is full and the limit isn't 1; otherwise it is appended and its number becomes
     * 1. A selected item is removed and its number drops by one, so 1 returns to 0. The listener
     * is told afterwards, and adapter row position + 1 is redrawn because of the leading tile.
     */
    private void cancelSelectState(RelativeLayout rlBg, TextView tvNumber, int position, boolean isClick) {
        int num = mDatas.get(position).getPhotoNumber();
        if (num == 0) {
            if (choosePhoto.size() == chooseMaxNumber && chooseMaxNumber != 1) {
                ToastUtil.showTextToast(mContext, "最多只能选择" + chooseMaxNumber + "个");
                return;
            }
            choosePhoto.add(mDatas.get(position));
            mDatas.get(position).setPhotoNumber(num + 1);
        } else {
            choosePhoto.remove(mDatas.get(position));
            mDatas.get(position).setPhotoNumber(num - 1);
        }
        if (onPhotoSelectListener != null) {
            onPhotoSelectListener.onPhotoSelect(mDatas.get(position), isClick);
        }
        notifyItemChanged(position + 1);
    }

    public void setOnPhotoSelectListener(PhotoSelectAdapter.onPhotoSelectListener onPhotoSelectListener) {
        this.onPhotoSelectListener = onPhotoSelectListener;
    }

    private class PhotoHolder extends RecyclerView.ViewHolder {
        SquareLayout slContent;
        ImageView ivPhoto;
        ImageView ivVideo;
        RelativeLayout rlBg;
        TextView tvNumber;
        ImageView ivRemove;
        TextView tvTime;
        ImageView ivPre;

        private PhotoHolder(View itemView) {
            super(itemView);
            slContent = itemView.findViewById(R.id.sl_content);
            ivPhoto = itemView.findViewById(R.id.photo_item_icon);
            ivVideo = itemView.findViewById(R.id.iv_video);
            rlBg = itemView.findViewById(R.id.rl_bg);
            tvNumber = itemView.findViewById(R.id.tv_num);
            ivRemove = itemView.findViewById(R.id.iv_remove);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivPre = itemView.findViewById(R.id.iv_pre);
        }
    }

    /**
     * Called after each accepted toggle with the changed item; every call made in this class
     * passes isClick as true.
     */
    public interface onPhotoSelectListener {
        void onPhotoSelect(PhotoInfo photoInfo, boolean isClick);
    }

    /**
     * Formats milliseconds as mm:ss; the extra 500 ms rounds to the nearest second, so 61,700 ms
     * becomes 62,200 and prints 01:02, while 61,400 becomes 61,900 and prints 01:01.
     */
    private String duration(int millis) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC")); // 时长不随本地时区偏移
        return format.format(millis + 500);
    }

    /**
     * Reads only the bounds and accepts a width/height ratio from 0.75 to 2 inclusive: 1920x1080
     * (about 1.78) passes, 1080x1920 (about 0.56) fails. A failed decode leaves the bounds at -1,
     * so the height check returns false before any division by zero.
     */
    public boolean isPicCanLoad(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//设置为true，不会加载bitmap到内存中，只会返回一个空的bitmap，但可以获得宽高等参数
        BitmapFactory.decodeFile(path, options);
        if (options.outHeight > 0 && 0.75F <= ((float) options.outWidth / (float) options.outHeight) && ((float) options.outWidth / (float) options.outHeight) <= 2f) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when the size reported by StreamUtil.getFileLongSize is below 200 * 1024 * 1024 =
     * 209,715,200 bytes; an IOException is printed and gives false.
     */
    public boolean isVideoCanLoad(String path) {
        File file = new File(path);
        try {
            if (StreamUtil.getFileLongSize(file) < 200 * 1024 * 1024) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Finds the image row whose DATA column equals filePath and appends its _ID to the media base
     * URI, so id 42 gives .../images/media/42. With no row, an existing file is inserted as a new
     * row and the resolver's returned URI is used; a missing file gives null. The cursor is closed
     * on both paths.
     */
    public Uri getImageContentUri(String filePath) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                , new String[]{MediaStore.Images.Media._ID}
                , MediaStore.Images.Media.DATA + "=? "
                , new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (new File(filePath).exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Receives the mDatas index of the row whose preview icon was tapped, not the adapter
     * position.
     */
    public interface OnPreCallBack {
        void onItemClick(int index);
    }
}
