/*
 * A tab cell that inflates its own layout, shows a label set by setInfo, and switches between
 * selected and unselected looks with setChoose.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltedex.mmm.R;

public class ClassTabItem extends RelativeLayout {
    private TextView text;
    private ImageView indicator;

    public ClassTabItem(Context context) {
        super(context);
        init(context);
    }

    public ClassTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_classify_tab, this, true);
        text = findViewById(R.id.item_main_tab_text);
        indicator = findViewById(R.id.item_main_tab_indicator);
    }

    public void setInfo(String name) {
        text.setText(name);
    }

    /**
     * Selected shows the indicator and the blue label colour; unselected hides the indicator with
     * GONE and uses dark grey text.
     */
    public void setChoose(boolean isChoose) {
        if (isChoose) {
            indicator.setVisibility(VISIBLE);
            text.setTextColor(Color.parseColor("#0057FF"));
        } else {
            indicator.setVisibility(GONE);
            text.setTextColor(Color.parseColor("#333333"));
        }
    }
}
