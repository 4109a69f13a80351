/*
 * A custom tab view that inflates item_tab into itself and exposes its label and indicator.
 * setInfo sets the label text. setChoose switches between the selected look (indicator shown, blue
 * text) and the normal look (indicator gone, grey text).
 */
package com.taltedex.mmm.Project.Main.homePage.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltedex.mmm.R;

public class MainTabItem extends RelativeLayout {
    private TextView text;

    private ImageView indicator;


    public MainTabItem(Context context) {
        super(context);
        init(context);
    }

    public MainTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors call this. With attachToRoot true, the inflated views become children of
     * this RelativeLayout. Until it runs, text and indicator are null, so setInfo and setChoose
     * would throw.
     */
    private void init(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.item_tab, this, true);

        text = findViewById(R.id.item_main_tab_text);

        indicator = findViewById(R.id.item_main_tab_indicator);

    }

    public void setInfo(String content) {
        text.setText(content);
    }

    public void setChoose(boolean choose) {
        if (choose) {
            indicator.setVisibility(VISIBLE);
            text.setTextColor(Color.parseColor("#0057FF"));
        } else {
            // GONE rather than INVISIBLE, so the hidden indicator takes no layout space.
            indicator.setVisibility(GONE);
            text.setTextColor(Color.parseColor("#333333"));
        }
    }
}
