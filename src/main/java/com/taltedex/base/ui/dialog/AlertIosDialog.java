/*
 * Builds an iOS-style alert inside the full-screen popup from BaseDialog. The constructor reads
 * texts and listeners from Builder and stacks three things into a centred body: a white head
 * holding whichever of title, message and second message are non-empty, a one-pixel divider, and a
 * button row. It then passes the body to the overridden setContentView, so the body lands in the
 * root that dismisses on a tap. createActionButton lays the row out by how many button slots have
 * text. createBtnBg and createShape give each button a pressed/normal background whose rounded
 * corners match its position.
 */
package com.taltedex.base.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 仿IOS风格对话框
 */

public class AlertIosDialog extends BaseDialog {
    //灰色字体
    public static final int TEXTCOLOR = 0xff999999;
    /**
     * Each of these three stays null when the matching builder text is null or empty, since the
     * view is then never created.
     */
    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvAction;//第二条的信息配置

    /**
     * Private, so dialogs are made only through Builder.build. BaseDialog's constructor has
     * already set the context field and the full-screen window before this body runs, so the
     * helpers below can use context.
     */
    private AlertIosDialog(Context context, Builder builder) {
        super(context);

        final float scale = context.getResources().getDisplayMetrics().density;
        // The radius is in pixels and left unrounded; at density 2.0 it is 28 px. The head's top
        // corners and the bottom buttons' corners share it so the outline joins up.
        float cornerRadius = 14 * scale;

        LinearLayout body = createContentView();
        setContentView(body);

        ViewGroup head = createHead(cornerRadius);
        //设置title
        if (!TextUtils.isEmpty(builder.getTitle())) {
            tvTitle = createTitleView(context);
            tvTitle.setText(builder.getTitle());
            head.addView(tvTitle);
        }
        //设置message
        if (!TextUtils.isEmpty(builder.getMessage())) {
            tvMessage = createMessageView(context);
            tvMessage.setText(builder.getMessage());
            head.addView(tvMessage);
        }
        //添加第二条消息
        if (!TextUtils.isEmpty(builder.getSecondMessage())) {
            tvAction = createSecondTextView(context);
            tvAction.setText(builder.getSecondMessage());
            head.addView(tvAction);
        }

        LinearLayout buttonGroup = createActionButton(builder, cornerRadius);

        // The order of adding sets the vertical order: head, horizontal divider, then buttons.
        // With no button text at all, the row is still added but stays empty.
        body.addView(head);
        body.addView(createLine());
        body.addView(buttonGroup);


        // 拦截点击，避免点到内容区域时关闭对话框
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Walks the three builder slots in index order and creates a button only for non-empty text,
     * so the slot index decides position and a skipped slot leaves no gap. Listener i is paired
     * with text i. A button without a listener gets no click handler and leaves the dialog open.
     * buttonCount, not the slot indices, then picks the layout: for example, texts only in slots 0
     * and 2 still give the two-button side-by-side row.
     */
    private LinearLayout createActionButton(Builder builder, float cornerRadius) {
        LinearLayout buttonGroup = new LinearLayout(context);
        buttonGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        String[] actionText = builder.getActionText();
        int buttonCount = 0;

        for (int i = 0; i < actionText.length; i++) {
            String text = actionText[i];
            OnDialogClickListener listener;

            if (!TextUtils.isEmpty(text)) {
                TextView butten = createButtonView(context);
                butten.setText(text);
                if ((listener = builder.getActionListeners()[i]) != null) {
                    butten.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onClick(AlertIosDialog.this);
                        }
                    });
                }

                buttonGroup.addView(butten);
                buttonCount++;
            }
        }

        // Zero buttons match no case, and the empty row is returned as is.
        switch (buttonCount) {
            case 1://一个button的情况

                View child = buttonGroup.getChildAt(0);
                // One button keeps the full width from createButtonView and rounds only its two
                // bottom corners.
                child.setBackground(createBtnBg(0, 0, cornerRadius, cornerRadius));

                break;
            case 2://2个button的情况
                View firstChild = buttonGroup.getChildAt(0);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) firstChild.getLayoutParams();
                // Weight 1 with zero width splits the row evenly between the two buttons,
                // replacing the MATCH_PARENT width each had.
                layoutParams1.weight = 1;
                layoutParams1.width = 0;

                // The left button rounds bottom-left only and the right button bottom-right only;
                // the argument order is top-left, top-right, bottom-right, bottom-left.
                firstChild.setBackground(createBtnBg(0, 0, 0, cornerRadius));

                View secondChild = buttonGroup.getChildAt(1);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) secondChild.getLayoutParams();
                layoutParams2.weight = 1;
                layoutParams2.width = 0;

                secondChild.setBackground(createBtnBg(0, 0, cornerRadius, 0));

                // The divider reuses createLine but is turned vertical: full row height and one
                // density pixel wide, then inserted at index 1 between the two buttons.
                View line = createLine();
                line.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                line.getLayoutParams().width = (int) (1 * getContext().getResources().getDisplayMetrics().density + .5f);
                buttonGroup.addView(line, 1);

                break;
            case 3://三个button的情况
                buttonGroup.setOrientation(LinearLayout.VERTICAL);

                // Stacked vertically, only the bottom button rounds its corners; the upper two
                // stay square so they sit flush under the divider and each other.
                buttonGroup.getChildAt(0).setBackground(createBtnBg(0, 0, 0, 0));
                buttonGroup.getChildAt(1).setBackground(createBtnBg(0, 0, 0, 0));
                buttonGroup.getChildAt(2).setBackground(createBtnBg(0, 0, cornerRadius, cornerRadius));

                // Index 2 is filled before index 1. From [b0, b1, b2] this gives [b0, b1, line,
                // b2], then [b0, line, b1, line, b2]. Inserting at 1 first would shift b1 to index
                // 2 and put both lines together between b0 and b1.
                buttonGroup.addView(createLine(), 2);
                buttonGroup.addView(createLine(), 1);

                break;

        }

        return buttonGroup;
    }

    /**
     * 该方法用于生成头部
     */
    private ViewGroup createHead(float cornerRadius) {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        final float scale = dm.density;
        LinearLayout head = new LinearLayout(context);

        head.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        head.setOrientation(LinearLayout.VERTICAL);

        // Adding 0.5 before the int cast rounds dp to the nearest pixel. At density 1.5,
        // 16*1.5+0.5=24.5 casts to 24, and 20*1.5+0.5=30.5 casts to 30.
        int hPadding = (int) (16 * scale + 0.5f);
        int vPadding = (int) (20 * scale + 0.5f);
        head.setPadding(hPadding, vPadding, hPadding, vPadding);

        // Only the top corners are rounded; the bottom edge stays square to meet the divider
        // below.
        ShapeDrawable drawable = new ShapeDrawable(createShape(cornerRadius, cornerRadius, 0, 0));
        drawable.getPaint().setColor(Color.WHITE);
        head.setBackground(drawable);
        return head;
    }


    /**
     * 该方法用于生成内容区域，并进行布局的设置
     */
    private LinearLayout createContentView() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        final float scale = dm.density;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        //初始化根布局
        int width = (int) (270 * scale + 0.5f);
        width = Math.min(width, (int) (dm.widthPixels * 0.72f + 0.5f));
        // FrameLayout params with centre gravity, because the body is placed in BaseDialog's
        // FrameLayout root, which centres it on the screen.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        content.setLayoutParams(layoutParams);
        return content;
    }

    private View createLine() {
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#efefef"));
        line.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (1 * getContext().getResources().getDisplayMetrics().density + .5f)));
        return line;
    }

    private TextView createTitleView(Context context) {
        TextView title = new TextView(context);
        // Sizes set through setTextSize(float) are in sp; the title is 13 sp, smaller than the 15
        // sp message.
        title.setTextSize(13);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        return title;
    }


    private TextView createMessageView(Context context) {
        TextView messageView = new TextView(context);
        messageView.setTextSize(15);
        messageView.setTextColor(Color.BLACK);
        messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        return messageView;
    }

    /**
     * 第二条信息
     */
    private TextView createSecondTextView(Context context) {
        TextView messageView = new TextView(context);
        messageView.setTextSize(11);
        // TEXTCOLOR greys out this smaller 11 sp line shown under the message.
        messageView.setTextColor(TEXTCOLOR);
        messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        return messageView;
    }

    /**
     * 设置button
     */
    private TextView createButtonView(Context context) {
        TextView button = new TextView(context);

        // MATCH_PARENT width fills the row for a single button or a vertical stack, and the
        // two-button case replaces it with weights. Height is fixed at 44 dp, rounded to whole
        // pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        final float scale = dm.density;
        layoutParams.height = (int) (44 * scale + 0.5f);
        button.setLayoutParams(layoutParams);
        button.setTextSize(13);
        button.setTextColor(Color.parseColor("#377DFF"));
        button.setGravity(Gravity.CENTER);
        return button;
    }

    private Drawable createBtnBg(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Pressed shows the grey tint, otherwise white. The pressed entry must be added first,
        // because a StateListDrawable uses the first state set that matches and the empty set
        // matches every state.
        StateListDrawable btnBg = new StateListDrawable();

        Shape shape = createShape(topLeft, topRight, bottomRight, bottomLeft);

        ShapeDrawable drawable = new ShapeDrawable(shape);
        drawable.getPaint().setColor(Color.parseColor("#efefef"));
        ShapeDrawable drawable1 = new ShapeDrawable(shape);
        drawable1.getPaint().setColor(Color.WHITE);

        btnBg.addState(new int[]{android.R.attr.state_pressed}, drawable);
        btnBg.addState(new int[]{}, drawable1);

        return btnBg;
    }

    private Shape createShape(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // RoundRectShape takes eight radii as x/y pairs going clockwise from the top-left corner,
        // so each corner gets a circular radius. The null inset and inner radii make it a solid
        // shape.
        float[] outerR = new float[8];

        outerR[0] = topLeft;
        outerR[1] = topLeft;

        outerR[2] = topRight;
        outerR[3] = topRight;

        outerR[4] = bottomRight;
        outerR[5] = bottomRight;

        outerR[6] = bottomLeft;
        outerR[7] = bottomLeft;

        return new RoundRectShape(outerR, null, null);
    }

    /**
     * Collects dialog texts and up to three button slots for build. Slot 0 is the cancel/action1
     * button, slot 1 confirm/action2, and slot 2 action3. Setters that share a slot overwrite each
     * other, and slot order is the left-to-right or top-to-bottom order of the buttons.
     */
    public static class Builder {
        private String title;
        private String message;
        private String secondMessage;
        private String[] actionText = new String[3];
        /**
         * Listener slots line up with actionText: the cancel listener for slot 0, confirm for 1
         * and action3 for 2. The action1 and action2 buttons therefore take the cancel and confirm
         * listeners.
         */
        private OnDialogClickListener[] actionListeners = new OnDialogClickListener[3];

        String getTitle() {
            return title;
        }

        String getMessage() {
            return message;
        }

        String getSecondMessage() {
            return secondMessage;
        }

        /**
         * Returns the builder's own array, not a copy, so the dialog reads the texts as they stand
         * when build runs.
         */
        String[] getActionText() {
            return actionText;
        }

        OnDialogClickListener[] getActionListeners() {
            return actionListeners;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setSecondMessage(String secondMessage) {
            this.secondMessage = secondMessage;
            return this;
        }

        public Builder setConfirmText(String actionText) {
            this.actionText[1] = actionText;
            return this;
        }

        public Builder setCancelText(String actionText) {
            this.actionText[0] = actionText;
            return this;
        }

        public Builder setAction1Text(String actionText) {
            this.actionText[0] = actionText;
            return this;
        }

        public Builder setAction2Text(String actionText) {
            this.actionText[1] = actionText;
            return this;
        }

        public Builder setAction3Text(String actionText) {
            this.actionText[2] = actionText;
            return this;
        }

        public Builder setOnConfirmClickListener(OnDialogClickListener actionListener) {
            this.actionListeners[1] = actionListener;
            return this;
        }

        public Builder setOnCancelClickListener(OnDialogClickListener actionListener) {
            this.actionListeners[0] = actionListener;
            return this;
        }

        public Builder setOnAction3ClickListener(OnDialogClickListener actionListener) {
            this.actionListeners[2] = actionListener;
            return this;
        }

        /**
         * Each call makes a new dialog from the current values, so the builder can be changed and
         * built again. The dialog stays hidden until show is called.
         */
        public AlertIosDialog build(Context context) {
            return new AlertIosDialog(context, this);
        }
    }
}
