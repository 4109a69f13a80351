/*
 * Builds a vertical layout in code that holds a content text with a toggle text below it. setText
 * stores the text and the wanted state. apply() then sets the line limit and the toggle label and
 * posts a check that shows the toggle only after layout. Clicking the toggle flips the state,
 * applies it again and reports the new state to the listener, so a recycled list row can restore
 * it through setText.
 */
package com.taltedex.mmm.Project.Main.signIn.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开/收起的文案（日签列表）：超过 MAX_COLLAPSED_LINES 行时显示"全文"/"收起"切换，
 * 切换后通过 listener 告知是否收起，列表据此记住每一项的状态。
 */
public class ExpandableTextView extends LinearLayout {
    private static final int MAX_COLLAPSED_LINES = 3;
    private final TextView tvContent;
    private final TextView tvToggle;
    /**
     * Starts collapsed, but setText overwrites it on each call, so a reused row takes the caller's
     * state rather than the previous item's.
     */
    private boolean collapsed = true;
    private OnCollapsedChangeListener listener;

    public interface OnCollapsedChangeListener {
        void onCollapsedChange(boolean isCollapsed);
    }

    public ExpandableTextView(Context context) {
        // Passes null attributes to the two-argument constructor, so both paths share one setup.
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tvContent = new TextView(context);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvContent.setTextColor(Color.parseColor("#333333"));
        addView(tvContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tvToggle = new TextView(context);
        tvToggle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvToggle.setTextColor(Color.parseColor("#0057FF"));
        // Hidden at first; apply() decides its visibility once layout has run.
        tvToggle.setVisibility(GONE);
        addView(tvToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The listener is read at click time, so setting it after construction still takes effect,
        // and a null listener just skips the report.
        tvToggle.setOnClickListener(v -> {
            collapsed = !collapsed;
            apply();
            if (listener != null) {
                listener.onCollapsedChange(collapsed);
            }
        });
    }

    /**
     * @param expanded true 显示全部文字，false 只显示前几行
     */
    public void setText(CharSequence text, boolean expanded) {
        tvContent.setText(text);
        collapsed = !expanded;
        apply();
    }

    public void setListener(OnCollapsedChangeListener listener) {
        this.listener = listener;
    }

    private void apply() {
        // Integer.MAX_VALUE lifts the line limit when expanded.
        tvContent.setMaxLines(collapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        tvToggle.setText(collapsed ? "全文" : "收起");
        // 行数要排版后才知道，短文案不显示切换
        tvContent.post(() -> tvToggle.setVisibility(tvContent.getLineCount() > MAX_COLLAPSED_LINES ? VISIBLE : GONE));
    }
}
