/*
 * Builds a title bar by inflating common_title_bar into this RelativeLayout and keeping its left
 * icon, label, right icon, right text and container. Constructors that receive attributes apply a
 * background colour, the left icon's visibility and the title text. The public setters forward to
 * those children. clearDivide, showUnderline, setTitleBackground, setTitleBackgrandColor and the
 * background attribute all write the container's background, so whichever runs last decides it.
 */
package com.taltedex.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltedex.base.R;

/**
 * 标题栏控件
 */
public class TitleBar extends RelativeLayout {

    private ImageView mLeftIcon;
    private TextView mLabel;
    private ImageView mRightIcon;
    private RelativeLayout mContainer;
    private TextView mRightText;

    private View.OnClickListener mLeftIconClickListener;
    private View.OnClickListener mRightIconClickListener;
    private View.OnClickListener mRightTextClickListener;


    /**
     * With no attributes, initAttrs is skipped, and the children keep what the layout gives them.
     */
    public TitleBar(Context context) {
        super(context);
        initView(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // initAttrs runs after initView because it writes to the inflated children.
        initAttrs(context, attrs);
    }

    /**
     * defStyleAttr reaches only the superclass; initAttrs reads attrs without it.
     */
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initAttrs(context, attrs);
    }

    private void initView(Context context) {
        // The two-argument inflate attaches the layout to this view because a root is given, so
        // findViewById below finds its children.
        LayoutInflater.from(getContext()).inflate(R.layout.common_title_bar, this);
        mLeftIcon = findViewById(R.id.widget_title_bar_left_icon);
        mLabel = findViewById(R.id.widget_title_bar_label);
        mRightIcon = findViewById(R.id.widget_title_bar_right_icon);
        mContainer = findViewById(R.id.widget_title_bar_container);
        mRightText = findViewById(R.id.widget_title_bar_right_txt);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        if (typedArray == null) {
            return;
        }
        // -1 marks the attribute as unset. Since -1 is the same int as opaque white (0xFFFFFFFF),
        // a white value is also treated as unset and leaves the layout's background as it is.
        int alpha = typedArray.getColor(R.styleable.TitleBar_title_bar_background, -1);
        if (alpha != -1) {
            mContainer.setBackgroundColor(alpha);
        }

        boolean showLeftIcon = typedArray.getBoolean(R.styleable.TitleBar_left_img_visible, true);
        mLeftIcon.setVisibility(showLeftIcon ? VISIBLE : GONE);

        // getString returns null when the attribute is missing, and TextView shows null as empty
        // text.
        String action_key = typedArray.getString(R.styleable.TitleBar_title_content);
        mLabel.setText(action_key);
        // Recycled only after the last read; reading from the array after this point is not
        // allowed.
        typedArray.recycle();
    }

    public void clearDivide() {
        mContainer.setBackground(getResources().getDrawable(R.drawable.shape_title_bar_nodivide_background));
    }

    public void setMarginTop(int margin) {
        // Inside this class, LayoutParams resolves to RelativeLayout.LayoutParams, so the cast
        // holds only while mContainer's parent is a RelativeLayout. The margin value is in pixels.
        LayoutParams params = (LayoutParams) mContainer.getLayoutParams();
        params.topMargin = margin;
        mContainer.setLayoutParams(params);
    }

    public void leftIconShow(boolean show) {
        if (show) {
            mLeftIcon.setVisibility(VISIBLE);
        } else {
            mLeftIcon.setVisibility(GONE);
        }

    }

    public void setLeftIcon(Drawable resId) {
        mLeftIcon.setImageDrawable(resId);
    }

    /**
     * The argument goes to setBackgroundColor, so it is treated as a colour value, not looked up
     * as a resource.
     */
    public void setTitleBackground(int resId) {
        mContainer.setBackgroundColor(resId);
    }

    public void setRightIcon(Drawable drawable) {
        mRightIcon.setImageDrawable(drawable);
    }

    /**
     * 设置右侧文字
     *
     * @param text
     */
    public void setRightText(String text) {
        // Each call also makes the right text visible.
        mRightText.setVisibility(VISIBLE);
        mRightText.setText(text);
    }

    public void setRightTextColor(int color) {
        mRightText.setTextColor(color);
    }

    public void setRightIconClickable(boolean isClickable) {
        mRightIcon.setClickable(isClickable);
    }

    public void setTitle(String title) {
        mLabel.setText(title);
    }

    public void setTitleColor(int color) {
        mLabel.setTextColor(color);
    }

    public void setTitleBackgrandColor(int color) {
        mContainer.setBackgroundColor(color);
    }

    public void setLeftIconClicklistener(OnClickListener listener) {
        this.mLeftIconClickListener = listener;
        // A null listener is stored in the field but not passed on, so any listener attached
        // earlier stays on the view.
        if (listener != null) {
            mLeftIcon.setOnClickListener(listener);
        }
    }

    public void setRightIconVisibility(boolean isVisibility) {
        if (isVisibility) {
            mRightIcon.setVisibility(VISIBLE);
        } else {
            mRightIcon.setVisibility(GONE);
        }
    }

    public void setRightIconClicklistener(OnClickListener listener) {
        this.mRightIconClickListener = listener;
        if (listener != null) {
            mRightIcon.setOnClickListener(listener);
        }
    }

    public void setRightTextClicklistener(OnClickListener listener) {
        this.mRightTextClickListener = listener;
        if (listener != null) {
            mRightText.setOnClickListener(listener);
        }
    }

    /**
     * false gives the same background as clearDivide; true switches to the background drawable
     * that includes the divider.
     */
    public void showUnderline(boolean b) {
        if (b) {
            mContainer.setBackgroundResource(R.drawable.shape_title_bar_background);
        } else {
            mContainer.setBackgroundResource(R.drawable.shape_title_bar_nodivide_background);
        }
    }
}
