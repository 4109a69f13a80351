/*
 * A row of four image buttons inflated from view_puzzle_pic_change. Each tap reports a fixed
 * number through ClickCallBack.onPicClick. The buttons iv1 to iv4 send 1 to 4, which is one-based,
 * not a zero-based index. The click handlers call mCallBack with no null check, so
 * setClickCallBack must be called before the user can tap.
 */
package com.taltedex.base.ui.puzzle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.taltedex.base.R;

public class PuzzlePicChangeView extends LinearLayout {
    /**
     * Receives every tap from the four images. It stays null until setClickCallBack is called.
     */
    public ClickCallBack mCallBack;

    public void setClickCallBack(ClickCallBack callBack) {
        mCallBack = callBack;
    }

    public interface ClickCallBack {
        void onPicClick(int pos);
    }

    private ImageView iv1, iv2, iv3, iv4;

    public PuzzlePicChangeView(Context context) {
        this(context, null);
    }

    public PuzzlePicChangeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors both chain here, so the listeners are attached once for both code
     * and XML creation.
     */
    public PuzzlePicChangeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_puzzle_pic_change, this, true);

        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
        iv3 = findViewById(R.id.iv3);
        iv4 = findViewById(R.id.iv4);

        iv1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each image sends its own fixed number, so the receiver can tell the four buttons
                // apart without a view reference.
                mCallBack.onPicClick(1);
            }
        });

        iv2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onPicClick(2);
            }
        });

        iv3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onPicClick(3);
            }
        });

        iv4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onPicClick(4);
            }
        });
    }


}
