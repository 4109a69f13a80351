/*
 * Draws a seven-day sign-in strip: six SignInInfoView cells, a seventh block (rl with score, day
 * and check texts) and a sign button. setInfo(type, isSigned) first resets every cell to its plain
 * look, marks the first type cells, and highlights the next cell when today is not yet signed. It
 * stores that cell's day number in signInNum. A tap on tvSign passes signInNum to mCallBack only
 * when it is nonzero. A global layout listener keeps the seventh block as tall as the fifth cell.
 */
package com.taltedex.base.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltedex.base.R;

public class SignInView extends LinearLayout {

    private SignInInfoView s1;
    private SignInInfoView s2;
    private SignInInfoView s3;
    private SignInInfoView s4;
    private SignInInfoView s5;
    private SignInInfoView s6;

    private TextView tvScore, tvDay, tvOk, tvSign;

    private RelativeLayout rl;

    /**
     * Day number the button would sign for: 1 to 7 when a day is pending, 0 when there is nothing
     * to sign. setInfo sets it back to 0 on every call before its switch may assign it.
     */
    private int signInNum = 0;


    /**
     * The click handler calls this directly, so it must be set through setClickCallBack before a
     * tap can happen while signInNum is nonzero.
     */
    public PushProEditTextView.llClickCallBack mCallBack;

    public interface llClickCallBack {
        public void onItemClick(int type);
    }

    public void setClickCallBack(PushProEditTextView.llClickCallBack llClickCallBack) {
        this.mCallBack = llClickCallBack;
    }

    public SignInView(Context context) {
        this(context, null);
    }

    public SignInView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignInView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The one- and two-argument constructors chain here, so every construction path inflates
        // and looks up the children before any setter runs.
        initView();
    }

    private void initView() {
        // With attachToRoot true, the layout's views become children of this LinearLayout, and the
        // findViewById calls below search inside them.
        LayoutInflater.from(getContext()).inflate(R.layout.mine_sign_in, this, true);

        s1 = findViewById(R.id.si1);
        s2 = findViewById(R.id.si2);
        s3 = findViewById(R.id.si3);
        s4 = findViewById(R.id.si4);
        s5 = findViewById(R.id.si5);
        s6 = findViewById(R.id.si6);

        rl = findViewById(R.id.rl_sin7);
        tvScore = findViewById(R.id.tv_score);
        tvDay = findViewById(R.id.tv_day);
        tvOk = findViewById(R.id.tv7);
        tvSign = findViewById(R.id.tv_sign);
        // Keeps the seventh-day block as tall as the fifth cell. The listener stays registered, so
        // the height is reapplied whenever a layout pass changes it.
        s5.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LinearLayout.LayoutParams layoutParams = (LayoutParams) rl.getLayoutParams();
                // setLayoutParams requests another layout pass, which fires this listener again;
                // comparing first stops that repeat once the heights match.
                if (layoutParams.height != s5.getHeight()) {
                layoutParams.height = s5.getHeight();
                rl.setLayoutParams(layoutParams);
                }
            }
        });

        tvSign.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // signInNum is 0 after setInfo if today is already signed, if all seven days are
                // done, or if type matched no case, so those taps do nothing.
                if (signInNum != 0) {
                    mCallBack.onItemClick(signInNum);
                }
            }
        });


    }

    /**
     * type is the count of days already completed, and each case marks that many leading cells.
     * For example, setInfo(3, false) marks s1 to s3, highlights s4 and sets signInNum to 4, so a
     * tap calls onItemClick(4). setInfo(3, true) marks the same cells, highlights nothing and
     * leaves signInNum at 0.
     */
    public void setInfo(int type, boolean isSigned) {
        s1.setInfo(false, "10积分", "第一天", false);
        s2.setInfo(false, "20积分", "第二天", false);
        s3.setInfo(false, "30积分", "第三天", false);
        s4.setInfo(false, "80积分", "第四天", false);
        s5.setInfo(false, "150积分", "第五天", false);
        s6.setInfo(false, "200积分", "第六天", false);

        // Full reset before the switch, so no highlight or finished style from an earlier call
        // carries over. The cases only add marks on top of this state.
        rl.setBackgroundResource(R.drawable.shape_sign_in_info);
        tvScore.setTextColor(Color.parseColor("#333333"));
        tvDay.setTextColor(Color.parseColor("#A7ADB9"));
        tvOk.setVisibility(GONE);
        signInNum = 0;
        if (isSigned) {
            tvSign.setBackgroundResource(R.drawable.shape_sign_in_button_no);
            tvSign.setTextColor(Color.parseColor("#9095B1"));
            tvSign.setText("已签到");
        } else {
            tvSign.setBackgroundResource(R.drawable.shape_sign_in_button);
            tvSign.setTextColor(Color.parseColor("#FFFFFF"));
            tvSign.setText("立即签到");
        }

        // A type outside 0 to 7 matches no case, which leaves every cell plain and signInNum at 0;
        // the button still follows isSigned.
        switch (type) {
            case 7:
                s1.setInfo(true, "10积分", "第一天", false);
                s2.setInfo(true, "20积分", "第二天", false);
                s3.setInfo(true, "30积分", "第三天", false);
                s4.setInfo(true, "80积分", "第四天", false);
                s5.setInfo(true, "150积分", "第五天", false);
                s6.setInfo(true, "200积分", "第六天", false);

                // Only type 7 gives the seventh block its finished background, its white score
                // text and its visible check text.
                rl.setBackgroundResource(R.drawable.shape_sign_in_info_ok);
                tvScore.setTextColor(Color.parseColor("#FFFFFF"));
                tvDay.setTextColor(Color.parseColor("#CBDFF9"));
                tvOk.setVisibility(VISIBLE);
                break;
            case 6:
                s1.setInfo(true, "10积分", "第一天", false);
                s2.setInfo(true, "20积分", "第二天", false);
                s3.setInfo(true, "30积分", "第三天", false);
                s4.setInfo(true, "80积分", "第四天", false);
                s5.setInfo(true, "150积分", "第五天", false);
                s6.setInfo(true, "200积分", "第六天", false);
                // When type is 6 and today is signed, the seventh block keeps the plain style from
                // the reset above, and signInNum stays 0.
                if (!isSigned) {
                    signInNum = 7;
                    rl.setBackgroundResource(R.drawable.shape_sign_in_info);
                    tvScore.setTextColor(Color.parseColor("#333333"));
                    tvDay.setTextColor(Color.parseColor("#A7ADB9"));
                    tvOk.setVisibility(GONE);
                }
                break;
            case 5:
                s1.setInfo(true, "10积分", "第一天", false);
                s2.setInfo(true, "20积分", "第二天", false);
                s3.setInfo(true, "30积分", "第三天", false);
                s4.setInfo(true, "80积分", "第四天", false);
                s5.setInfo(true, "150积分", "第五天", false);
                if (!isSigned) {
                    signInNum = 6;
                    s6.setInfo(false, "200积分", "第六天", true);
                }
                break;
            case 4:
                s1.setInfo(true, "10积分", "第一天", false);
                s2.setInfo(true, "20积分", "第二天", false);
                s3.setInfo(true, "30积分", "第三天", false);
                s4.setInfo(true, "80积分", "第四天", false);
                if (!isSigned) {
                    signInNum = 5;
                    s5.setInfo(false, "150积分", "第五天", true);
                }
                break;
            case 3:
                s1.setInfo(true, "10积分", "第一天", false);
                s2.setInfo(true, "20积分", "第二天", false);
                s3.setInfo(true, "30积分", "第三天", false);
                if (!isSigned) {
                    signInNum = 4;
                    s4.setInfo(false, "80积分", "第四天", true);
                }
                break;
            case 2:
                s1.setInfo(true, "10积分", "第一天", false);
                s2.setInfo(true, "20积分", "第二天", false);
                if (!isSigned) {
                    signInNum = 3;
                    s3.setInfo(false, "30积分", "第三天", true);
                }
                break;
            case 1:
                s1.setInfo(true, "10积分", "第一天", false);
                if (!isSigned) {
                    signInNum = 2;
                    s2.setInfo(false, "20积分", "第二天", true);
                }
                break;
            // Case 0 ignores isSigned: it always highlights s1 and sets signInNum to 1, even while
            // the button shows its signed style.
            case 0:
                signInNum = 1;
                s1.setInfo(false, "10积分", "第一天", true);
                break;
        }
    }
}
