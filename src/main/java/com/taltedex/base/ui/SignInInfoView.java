/*
 * One day cell of a sign-in strip, centred and vertical, inflated from a layout that holds a score
 * text and a day text. setInfo fills both texts and picks one of three looks: signed, next, or
 * neither.
 */
package com.taltedex.base.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltedex.base.R;

/**
 * 签到条中的一天：积分和第几天。已签到为蓝底白字，下一个可签的一天用蓝字标出。
 */
public class SignInInfoView extends LinearLayout {

    private TextView tvScore;
    private TextView tvDay;

    public SignInInfoView(Context context) {
        this(context, null);
    }

    public SignInInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignInInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(getContext()).inflate(R.layout.view_sign_in_info, this, true);
        tvScore = findViewById(R.id.tv_info_score);
        tvDay = findViewById(R.id.tv_info_day);
    }

    public void setInfo(boolean isSigned, String score, String day, boolean isNext) {
        tvScore.setText(score);
        tvDay.setText(day);
        // isSigned is checked first, so a day flagged both signed and next shows the signed look.
        if (isSigned) {
            setBackgroundResource(R.drawable.shape_sign_in_info_ok);
            tvScore.setTextColor(Color.parseColor("#FFFFFF"));
            tvDay.setTextColor(Color.parseColor("#CBDFF9"));
        } else if (isNext) {
            // Next days and plain days share the same background and differ only in their text
            // colours.
            setBackgroundResource(R.drawable.shape_sign_in_info);
            tvScore.setTextColor(Color.parseColor("#0057FF"));
            tvDay.setTextColor(Color.parseColor("#0057FF"));
        } else {
            // Each branch sets the background and both colours, so a reused cell never keeps the
            // look of an earlier state.
            setBackgroundResource(R.drawable.shape_sign_in_info);
            tvScore.setTextColor(Color.parseColor("#333333"));
            tvDay.setTextColor(Color.parseColor("#A7ADB9"));
        }
    }
}
