/*
 * Draws a hue gradient across the width with an overlay down the height that fades from white to
 * clear to black. On touch it works out the colour under the finger with colorAt instead of
 * reading pixels. onSizeChanged rebuilds both shaders for the new size, so drawing depends on it
 * having run.
 */
package com.taltedex.base.ui.colorpickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 取色器：横向为色相，纵向从上到下由白经纯色到黑；按下或拖动时回调所在位置的颜色。
 */
public class ColorPickerView extends View {
    /**
     * With null positions, LinearGradient spaces these seven colours evenly across the width.
     */
    private static final int[] HUES = {0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000};
    private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangeListener listener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        huePaint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
        // The repeated 0.5 stop makes the overlay switch from the white fade to the black fade
        // exactly at mid-height.
        shadePaint.setShader(new LinearGradient(0, 0, 0, h, new int[]{0xFFFFFFFF, 0x00FFFFFF, 0x00000000, 0xFF000000},
                new float[]{0f, 0.5f, 0.5f, 1f}, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), huePaint);
        canvas.drawRect(0, 0, getWidth(), getHeight(), shadePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        // Stops a scrolling parent from taking over the gesture while the finger drags across the
        // picker.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (listener != null) {
            listener.colorChanged(colorAt(event.getX(), event.getY()));
        }
        // Returning true keeps the move events that follow the down event coming to this view.
        return true;
    }

    /**
     * 坐标处的颜色：x 决定色相，y 在上半部分向白色过渡、下半部分向黑色过渡
     */
    public int colorAt(float x, float y) {
        // Clamping keeps drags that leave the view on the edge colours.
        float fx = Math.max(0f, Math.min(1f, x / getWidth()));
        float fy = Math.max(0f, Math.min(1f, y / getHeight()));
        float[] hsv = {fx * 360f % 360f, 1f, 1f};
        if (fy < 0.5f) {
            // Example: x at a quarter of the width gives hue 90; y at 0.25 of the height gives
            // saturation 0.5, halfway to white; y at 0.75 gives value 0.5, halfway to black.
            hsv[1] = fy * 2;
        } else {
            hsv[2] = (1f - fy) * 2;
        }
        return Color.HSVToColor(hsv);
    }
}
