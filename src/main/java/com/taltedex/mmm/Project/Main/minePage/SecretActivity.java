/*
 * Runs a privacy settings screen with three parts: a switch whose state is saved as the "isSwitch"
 * preference, a row that opens the privacy policy in the web page route, and a description line
 * whose trailing link routes to another screen. initView looks up the views and initData wires
 * them, so initData has to run after initView. Every screen change goes through ARouter paths, and
 * the only state kept here is the preference written on each toggle.
 */
package com.taltedex.mmm.Project.Main.minePage;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.base.Util.SharedPreferences.SpUtil;
import com.taltedex.mmm.BaseActivity.BasePaasTitleActivity;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.R;

public class SecretActivity extends BasePaasTitleActivity implements View.OnClickListener {
    private RelativeLayout rlSecret;
    private Switch my_switch;
    private TextView tv_desc;

    @Override
    protected void initView() {
        rlSecret = findViewById(R.id.rl_secret);
        my_switch = findViewById(R.id.my_switch);
        tv_desc = findViewById(R.id.tv_desc);
    }

    @Override
    protected void initData() {
        rlSecret.setOnClickListener(this);
        // The starting state is set before the listener is attached, so loading the stored value
        // does not write it back to the preference.
        my_switch.setChecked(App.isSwitch());
        my_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is written straight away; nothing else happens on this screen when
                // the value changes.
                SpUtil.putBoolean(SecretActivity.this, "isSwitch", isChecked);
            }
        });

        SpannableString spannableString = new SpannableString("关闭后，将不会使用你的偏好特征进行内容推荐，你可能会看到不感兴趣的内容 详情了解");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Setting the colour and underline in updateDrawState is what makes the clickable
                // part look like a link, since a plain ClickableSpan draws with the text's own
                // style.
                ds.setColor(Color.parseColor("#165DFF"));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                ARouter.getInstance().build("/view/mine/different").navigation();
            }
        };
        // the last four characters form the clickable link
        spannableString.setSpan(clickableSpan, spannableString.length() - 4, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops the tapped link from keeping a coloured background after
        // the touch.
        tv_desc.setHighlightColor(Color.TRANSPARENT);
        // append adds the text after whatever the layout already put in the TextView, rather than
        // replacing it.
        tv_desc.append(spannableString);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // onClick would never run.
        tv_desc.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View view) {
        // Only rl_secret registers this activity as its click listener, so this single case covers
        // every click that can arrive here.
        switch (view.getId()) {
            case R.id.rl_secret:
                ARouter.getInstance()
                        .build("/view/H5Activity")
                        .withString("url", getString(R.string.privacy_url))
                        .withString("title", "隐私政策")
                        .navigation();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_secret;
    }

    @Override
    public String getTitleLabel() {
        return "隐私";
    }

}
