/*
 * Custom tab view for the sign-in tab strip: it inflates a layout holding one text view and
 * switches that text between a selected and an unselected look.
 */
package com.taltedex.mmm.Project.Main.signIn.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltedex.mmm.R;

public class DaySignInTabItem extends RelativeLayout {
    private TextView text;

    public DaySignInTabItem(Context context) {
        super(context);
        init(context);
    }

    public DaySignInTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflating with this as root and attach set to true puts the layout inside this
     * RelativeLayout, so tv_name can be found on the view itself.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_day_sign_in_tab, this, true);
        text = findViewById(R.id.tv_name);
    }

    public void setInfo(String info) {
        text.setText(info);
    }

    /**
     * Each branch sets both the text colour and the background, so calls can alternate in any
     * order without leaving old styling behind: white text on the chosen shape, dark grey on the
     * plain one.
     */
    public void setChoose(boolean chosen) {
        if (chosen) {
            text.setTextColor(Color.parseColor("#FFFFFF"));
            text.setBackgroundResource(R.drawable.shape_day_sign_in_tab_choose);
        } else {
            text.setTextColor(Color.parseColor("#333333"));
            text.setBackgroundResource(R.drawable.shape_day_sign_in_tab);
        }
    }

}
