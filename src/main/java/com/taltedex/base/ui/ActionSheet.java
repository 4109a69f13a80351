/*
 * Builds and shows a bottom-anchored dialog in code. It has an optional title, a stack of tappable
 * item rows separated by thin dividers, and a separate cancel button below them. The setters store
 * settings in fields and in three parallel item lists, usually through the nested DialogBuilder.
 * No views exist until createDialog runs: it reads the current values, builds the layout, shows
 * the window and then sets the layout as the window's content. Settings changed after that call do
 * not alter the views already built.
 */
package com.taltedex.base.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.taltedex.base.R;

import java.util.ArrayList;

public class ActionSheet extends AppCompatDialog {
    /**
     * Used both to create every child view and by dp2px, so it must be set before any dp
     * conversion in init.
     */
    private Context context;
    /**
     * Label of the cancel button; init sets it to a fixed default string, and setCancel replaces
     * it.
     */
    private String cancel;
    private String title;

    //标题、取消按钮、Sheet弹框的高度
    private int titleHeight, cancelHeight, sheetHeight;

    //标题、取消按钮、Sheet、Sheet按钮颜色
    private int titleTextColor, cancelTextColor, sheetTextColor;

    //标题、取消按钮、Sheet、Sheet按钮字体大小
    private int titleTextSize, cancelTextSize, sheetTextSize;

    // 底部距离
    private int marginBottom;

    /**
     * Root column built by createDialog; it holds the title, the items, the dividers and the
     * cancel button, in that order from top to bottom.
     */
    private LinearLayout parentLayout;

    //保存弹框控件
    private ArrayList<Button> sheetList;
    /**
     * Together with the listener and colour lists below, this list is indexed by item position.
     * Both addSheet overloads append to all three, so their sizes stay equal, and createDialog
     * relies on that when it reads index i from each.
     */
    private ArrayList<String> sheetTextList;
    private ArrayList<View.OnClickListener> sheetListenerList;
    /**
     * Each item's colour is fixed when the item is added, not when the dialog is built.
     */
    private ArrayList<Integer> sheetTextColorList;

    private View.OnClickListener cancelListener;

    private TextView titleTextView;
    /**
     * Stays null until createDialog has run, so getCancelButton returns null before then.
     */
    private Button cancelButton;

    public ActionSheet(Context context) {
        super(context, R.style.ActionSheetStyle);
        init(context);
    }

    public ActionSheet(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * Sets the default colours, sp text sizes and dp-converted heights; the lists start empty, so
     * a dialog with no addSheet calls shows only the optional title and the cancel button.
     */
    private void init(Context context) {
        this.context = context;
        cancel = "取消";  //默认取消
        titleTextColor = Color.parseColor("#999999");
        cancelTextColor = Color.parseColor("#333333");
        sheetTextColor = Color.parseColor("#333333");
        titleTextSize = 14;
        cancelTextSize = 16;
        sheetTextSize = 16;
        // Worked example: at density 2.0, dp2px(44) computes 44 * 2.0 + 0.5 = 88.5, which
        // truncates to 88 px.
        titleHeight = dp2px(44);
        cancelHeight = dp2px(50);
        sheetHeight = dp2px(50);
        marginBottom = dp2px(0);
        sheetList = new ArrayList<>();
        sheetTextList = new ArrayList<>();
        sheetListenerList = new ArrayList<>();
        sheetTextColorList = new ArrayList<>();
    }

    /**
     * Builds the title first, then the items with their dividers, then the cancel button. It then
     * anchors the window to the bottom, shows the dialog, and only after that installs the built
     * layout as the content.
     */
    private ActionSheet createDialog() {
        parentLayout = new LinearLayout(context);
        // A fully transparent root, so only the rounded item backgrounds are visible and the 8dp
        // gap above the cancel button shows what lies behind.
        parentLayout.setBackgroundColor(Color.parseColor("#00000000"));
        parentLayout.setOrientation(LinearLayout.VERTICAL);

        /** 标题(title) */
        if (title != null) {
            titleTextView = new TextView(context);
            titleTextView.setGravity(Gravity.CENTER);
            titleTextView.setText(title);
            titleTextView.setTextColor(titleTextColor);
            titleTextView.setTextSize(titleTextSize);
            titleTextView.setBackgroundResource(R.drawable.shape_actionsheet_item_corners_top_bg);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, titleHeight);
            params.setMargins(dp2px(8), 0, dp2px(8), 0);
            parentLayout.addView(titleTextView, params);
        }

        int count = sheetTextList.size();
        for (int i = 0; i < count; i++) {
            // 添加分割线
            if (i == 0 && title != null) {
                // This divider appears only before the first item and only when a title exists,
                // separating the title block from the item list.
                View view = new View(context);
                view.setBackgroundColor(Color.parseColor("#dfdfdf"));
                // A 0.5dp line; at density 3.0 it becomes 0.5 * 3 + 0.5 = 2.0, which is 2 px, and
                // at density 2.0 it becomes 1 px.
                LinearLayout.LayoutParams numParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(0.5f));
                numParams.setMargins(dp2px(8), 0, dp2px(8), 0);
                parentLayout.addView(view, numParams);
            }
            //创建一个Button
            Button button = new Button(context);
            //设置Button的属性
            button.setGravity(Gravity.CENTER);
            button.setText(sheetTextList.get(i));
            button.setTextColor(sheetTextColorList.get(i));
            button.setTextSize(sheetTextSize);
            // 根据不同的情况来设置背景
            if (i == 0 && sheetTextList.size() > 1 && title == null) { // 第一个子View（有标题时标题已是顶部圆角）
                button.setBackgroundResource(R.drawable.shape_actionsheet_item_corners_top_bg);
            } else if (i == sheetTextList.size() - 1 && sheetTextList.size() == 1) { // 有且只有一个子View
                if (i == 0 && title != null) { // 如果有标题
                    button.setBackgroundResource(R.drawable.shape_actionsheet_item_corners_bottom_bg);
                } else { // 如果没有标题
                    button.setBackgroundResource(R.drawable.shape_actionsheet_item_corners_bg);
                }
            } else if (i == sheetTextList.size() - 1) { // 最后一个子View
                button.setBackgroundResource(R.drawable.shape_actionsheet_item_corners_bottom_bg);
            } else { // 其他中间状态子View
                button.setBackgroundResource(R.color.white);
            }
            // The listener comes from the same index as the text, so listeners are matched to
            // items by add order.
            button.setOnClickListener(sheetListenerList.get(i));
            LinearLayout.LayoutParams sheetParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sheetHeight);
            sheetParams.setMargins(dp2px(8), 0, dp2px(8), 0);
            //添加按钮到父布局中
            parentLayout.addView(button, sheetParams);

            // Buttons are appended on every createDialog run.
            sheetList.add(button);

            // This divider goes after every item except the last, so two items produce exactly one
            // divider between them.
            if (i != sheetTextList.size() - 1) {
                View view = new View(context);
                view.setBackgroundColor(Color.parseColor("#dfdfdf"));
                LinearLayout.LayoutParams numParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(0.5f));
                numParams.setMargins(dp2px(8), 0, dp2px(8), 0);
                parentLayout.addView(view, numParams);
            }
        }

        /** 取消按钮(cancel) */
        cancelButton = new Button(context);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setText(cancel);
        cancelButton.setTextColor(cancelTextColor);
        cancelButton.setTextSize(cancelTextSize);
        cancelButton.setOnClickListener(cancelListener);
        // The cancel button is a separate fully rounded block, with 8dp margins on every side that
        // set it apart from the item list.
        cancelButton.setBackgroundResource(R.drawable.shape_actionsheet_item_corners_bg);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cancelHeight);
        cancelParams.setMargins(dp2px(8), dp2px(8), dp2px(8), dp2px(8));
        //添加取消按钮到父布局中
        parentLayout.addView(cancelButton, cancelParams);
        //获取窗口
        Window window = getWindow();
        //设置显示在底部
        window.setGravity(Gravity.BOTTOM);
        // With bottom gravity, the window's y attribute raises it by marginBottom pixels from the
        // bottom edge; the default is 0.
        window.getAttributes().y = marginBottom;
        //显示窗口
        show();
        //在窗口中添加LinearLayout
        setContentView(parentLayout);
        // Back presses and taps outside the sheet dismiss it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        return this;
    }

    @Override
    public void show() {
        // Because this method overrides show, the call inside createDialog also runs this
        // override. It stretches the window to full width, sizes its height to the content, and
        // clears the decor view's default padding, so the 8dp margins alone set the gap to the
        // screen edges.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 去除系统默认的Padding
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(params);
    }

    /**
     * 添加一个item
     *
     * @param text
     * @param listener
     */
    private void addSheet(String text, View.OnClickListener listener) {
        // Copies whatever sheetTextColor holds at this moment, so setSheetTextColor affects only
        // items added after it.
        sheetTextList.add(text);
        sheetTextColorList.add(sheetTextColor);
        sheetListenerList.add(listener);
    }

    /**
     * 添加一个item
     *
     * @param text
     * @param textColor 文字颜色 在 0xFFffffff 这里前两位FF表示透明度 后 6 位 ffffff 表示32 位颜色值。
     * @param listener
     */
    private void addSheet(String text, int textColor, View.OnClickListener listener) {
        // Uses the caller's colour for this item only, whatever sheetTextColor holds.
        sheetTextList.add(text);
        sheetTextColorList.add(textColor);
        sheetListenerList.add(listener);
    }

    /**
     * 取消按钮显示文字
     *
     * @param cancel
     */
    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    /**
     * 取消按钮高
     *
     * @param height
     */
    public void setCancelHeight(int height) {
        // Takes dp and converts to px immediately, using the current screen density.
        this.cancelHeight = dp2px(height);
    }

    /**
     * 取消按钮显示的文字颜色
     *
     * @param cancelTextColor
     */
    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    /**
     * 取消按钮显示的文字大小
     *
     * @param cancelTextSize
     */
    public void setCancelTextSize(int cancelTextSize) {
        this.cancelTextSize = cancelTextSize;
    }

    /**
     * Sheet按钮高
     *
     * @param height
     */
    public void setSheetHeight(int height) {
        // Takes dp and converts to px immediately; it applies to every item row.
        this.sheetHeight = dp2px(height);
    }

    /**
     * Sheet按钮字体颜色
     *
     * @param sheetTextColor
     */
    public void setSheetTextColor(int sheetTextColor) {
        // Read only by the two-argument addSheet, so it must be called before adding the items it
        // should colour.
        this.sheetTextColor = sheetTextColor;
    }

    /**
     * Sheet按钮字体大小
     *
     * @param sheetTextSize
     */
    public void setSheetTextSize(int sheetTextSize) {
        // Passed to TextView.setTextSize, which treats the value as sp.
        this.sheetTextSize = sheetTextSize;
    }

    /**
     * 标题
     *
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 标题高
     *
     * @param titleHeight
     */
    public void setTitleHeight(int titleHeight) {
        // Stored as given, in pixels, without the dp conversion that the cancel and item heights
        // receive.
        this.titleHeight = titleHeight;
    }

    /**
     * 标题颜色
     *
     * @param titleTextColor
     */
    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    /**
     * 标题大小
     *
     * @param titleTextSize
     */
    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    /**
     * 底部间距
     *
     * @param margin
     */
    public void setMargin(int margin) {
        // Takes dp; createDialog applies it as the window's offset from the bottom.
        this.marginBottom = dp2px(margin);
    }

    /**
     * 取消按钮的监听
     *
     * @param cancelListener
     */
    public void addCancelListener(View.OnClickListener cancelListener) {
        // Replaces any earlier listener rather than adding to it; only one cancel listener is
        // kept.
        this.cancelListener = cancelListener;
    }

    //根据手机的分辨率从 dp(像素) 的单位 转成为 px
    private int dp2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        return (int) (dpValue * scale + 0.5f);
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    /**
     * Fluent wrapper that creates one ActionSheet with the default style and forwards each call to
     * it, returning itself so calls can be chained.
     */
    public static class DialogBuilder {

        ActionSheet dialog;

        public DialogBuilder(Context context) {
            dialog = new ActionSheet(context);
        }

        public DialogBuilder addSheet(String text, View.OnClickListener listener) {
            dialog.addSheet(text, listener);
            return this;
        }

        public DialogBuilder addSheet(String text, int textColor, View.OnClickListener listener) {
            dialog.addSheet(text, textColor, listener);
            return this;
        }

        public DialogBuilder setCancel(String cancel) {
            dialog.setCancel(cancel);
            return this;
        }

        public DialogBuilder setCancelHeight(int height) {
            dialog.setCancelHeight(height);
            return this;
        }

        public DialogBuilder setCancelTextColor(int color) {
            dialog.setCancelTextColor(color);
            return this;
        }

        public DialogBuilder setCancelTextSize(int size) {
            dialog.setCancelTextSize(size);
            return this;
        }

        public DialogBuilder setSheetHeight(int height) {
            dialog.setSheetHeight(height);
            return this;
        }

        public DialogBuilder setSheetTextColor(int color) {
            dialog.setSheetTextColor(color);
            return this;
        }

        public DialogBuilder setSheetTextSize(int size) {
            dialog.setSheetTextSize(size);
            return this;
        }

        public DialogBuilder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public DialogBuilder setTitleHeight(int height) {
            dialog.setTitleHeight(height);
            return this;
        }

        public DialogBuilder setTitleTextColor(int color) {
            dialog.setTitleTextColor(color);
            return this;
        }

        public DialogBuilder setTitleTextSize(int size) {
            dialog.setTitleTextSize(size);
            return this;
        }

        public DialogBuilder setMargin(int margin) {
            dialog.setMargin(margin);
            return this;
        }

        public DialogBuilder addCancelListener(View.OnClickListener listener) {
            dialog.addCancelListener(listener);
            return this;
        }

        //调用这个方法，创建并显示弹框
        public ActionSheet create() {
            // Builds and shows the same wrapped dialog instance each time it is called.
            return dialog.createDialog();
        }

    }

}
