/*
 * A compound view that inflates a two-option price picker. Tapping an option highlights it, resets
 * the other, and reports index 0 or 1 to the registered callback. Choosing the first option shows
 * an image and a hint; choosing the second hides both. The image is sized from the screen width
 * when the view is constructed.
 */
package com.taltedex.base.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltedex.base.R;
import com.taltedex.base.Util.ScreenUtils;

public class ActivityChoosePrice extends LinearLayout {
    private LinearLayout llOne;
    private TextView tvOldOne;
    private LinearLayout llTwo;
    private TextView tvOldTwo;
    private ImageView ivSong;
    private TextView tvHint;
    /**
     * May stay null; clicks then update only the visuals.
     */
    private OnclickCallBack callBack;

    public void setCallBack(OnclickCallBack callBack) {
        this.callBack = callBack;
    }

    public ActivityChoosePrice(Context context) {
        this(context, null);
    }

    public ActivityChoosePrice(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityChoosePrice(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Attaches the inflated layout to this view, so the findViewById calls below find its
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_choose_price, this, true);
        llOne = findViewById(R.id.ll_one);
        tvOldOne = findViewById(R.id.tv_old_one);
        llTwo = findViewById(R.id.ll_two);
        tvOldTwo = findViewById(R.id.tv_old_two);

        ivSong = findViewById(R.id.iv_song);
        tvHint = findViewById(R.id.tv_hint);


        // Strike-through is added to the paint's existing flags (anti-aliasing among them).
        tvOldOne.getPaint().setFlags(tvOldOne.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvOldTwo.getPaint().setFlags(tvOldTwo.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        //计算图片的比例大小
        LayoutParams layoutParams = (LayoutParams) ivSong.getLayoutParams();
        // The cast assumes the image's parent in the layout is a LinearLayout. Width is the screen
        // width minus 64dp; for example, on a 1080 px screen where 64dp equals 192 px, this gives
        // 888 px.
        layoutParams.width = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dip2px(getContext(), 64);
        double scale = 1.16;
        // Height keeps a 1.16 ratio to the width: 888 * 1.16 = 1030.08, which the cast truncates
        // to 1030 px.
        layoutParams.height = (int) ((ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dip2px(getContext(), 64)) * scale);
        ivSong.setLayoutParams(layoutParams);

        //价格点击
        llOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is shown only through backgrounds; each click sets both options, so
                // exactly one looks chosen afterwards.
                llOne.setBackgroundResource(R.drawable.shape_price_bg_choose);
                llTwo.setBackgroundResource(R.drawable.shape_price_bg);

                ivSong.setVisibility(View.VISIBLE);
                tvHint.setVisibility(View.VISIBLE);

                if (callBack != null) {
                    callBack.onItemClick(0);
                }
            }
        });

        llTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llTwo.setBackgroundResource(R.drawable.shape_price_bg_choose);
                llOne.setBackgroundResource(R.drawable.shape_price_bg);

                // Choosing the second option hides the image and hint, and GONE also removes the
                // space they took up.
                ivSong.setVisibility(View.GONE);
                tvHint.setVisibility(View.GONE);

                if (callBack != null) {
                    callBack.onItemClick(1);
                }
            }
        });


    }




}
