/*
 * A vertical feedback form inflated from a layout. Its two text fields are read back as trimmed
 * strings. Tapping its image slot reports type 1, so the caller can pick a picture and pass it
 * back through setImg. isHavePic starts false, becomes true on the first setImg, and no code here
 * resets it.
 */
package com.taltedex.base.ui;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taltedex.base.R;

/**
 * 问题反馈输入区：问题描述、一张图片、联系方式。点图片位回调 type 1（去选图）。
 */
public class PushProEditTextView extends LinearLayout {

    private EditText etContent;
    private EditText etPhone;
    private ImageView ivPic;
    private boolean isHavePic = false;

    /**
     * Public and possibly null; until a callback is set, tapping the image does nothing.
     */
    public llClickCallBack mCallBack;

    public interface llClickCallBack {
        public void onItemClick(int type);
    }

    public void setClickCallBack(llClickCallBack llClickCallBack) {
        this.mCallBack = llClickCallBack;
    }

    public PushProEditTextView(Context context) {
        this(context, null);
    }

    public PushProEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PushProEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_push_pro_edit, this, true);
        etContent = findViewById(R.id.et_content);
        etPhone = findViewById(R.id.et_phone);
        ivPic = findViewById(R.id.iv_pic);
        ivPic.setOnClickListener(v -> {
            if (mCallBack != null) {
                mCallBack.onItemClick(1);
            }
        });
    }

    /**
     * 问题描述，空时为 null
     */
    public String getContent() {
        // Input that is only whitespace counts as empty, so "   " also gives null.
        String s = etContent.getText().toString().trim();
        return s.isEmpty() ? null : s;
    }

    /**
     * 联系方式，空时为 null
     */
    public String getPhone() {
        String s = etPhone.getText().toString().trim();
        return s.isEmpty() ? null : s;
    }

    public boolean isHavePic() {
        return isHavePic;
    }

    public void setImg(Uri uri) {
        // The flag is set no matter whether the Uri actually produced an image.
        ivPic.setImageURI(uri);
        isHavePic = true;
    }
}
