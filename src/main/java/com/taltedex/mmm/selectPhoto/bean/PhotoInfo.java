/*
 * Represents one media item for equality checks and Parcel transfer between activities. equals and
 * hashCode use the path when this item has one and the uri otherwise. Two instances built
 * separately for the same file are therefore equal, and List.contains or remove find them.
 * writeToParcel and the Parcel constructor handle the fields in the same order: path, uri, number,
 * then duration.
 */
package com.taltedex.mmm.selectPhoto.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * 相册里的一张图片（或视频）：photoPath 为文件路径（可能为 null，此时用 uri），photoNumber 为选中顺序（0 未选中），
 * duration 为视频时长（毫秒）。同一路径/uri 视为同一张，选中列表按此移除。
 */
public class PhotoInfo implements Parcelable {
    private String photoPath;
    private Uri uri;
    private int photoNumber;
    /**
     * A boxed Long starting at 0. writeToParcel writes 0 for null, so a null duration comes back
     * as 0 after parceling.
     */
    private Long duration = 0L;

    public PhotoInfo(String photoPath, Uri uri) {
        this.photoPath = photoPath;
        this.uri = uri;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public Uri getUri() {
        return uri;
    }

    public int getPhotoNumber() {
        return photoNumber;
    }

    public void setPhotoNumber(int photoNumber) {
        this.photoNumber = photoNumber;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PhotoInfo)) {
            return false;
        }
        PhotoInfo other = (PhotoInfo) o;
        // With a path, only paths are compared: two items with path /x but different uris are
        // equal. Without a path, two items are equal only if the other also has no path and the
        // uris match.
        return photoPath != null ? photoPath.equals(other.photoPath) : other.photoPath == null && Objects.equals(uri, other.uri);
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, so equal items always have equal hash codes.
        return photoPath != null ? photoPath.hashCode() : Objects.hashCode(uri);
    }

    /**
     * Must read in exactly the order writeToParcel writes; changing the order on either side
     * corrupts every field after it.
     */
    protected PhotoInfo(Parcel in) {
        photoPath = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        photoNumber = in.readInt();
        duration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photoPath);
        dest.writeParcelable(uri, flags);
        dest.writeInt(photoNumber);
        dest.writeLong(duration == null ? 0L : duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel in) {
            return new PhotoInfo(in);
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }
    };
}
