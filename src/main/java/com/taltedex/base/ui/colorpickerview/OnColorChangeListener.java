/*
 * Callback that receives each colour picked in ColorPickerView as an ARGB int.
 */
package com.taltedex.base.ui.colorpickerview;

/**
 * 取色器颜色变化回调
 */
public interface OnColorChangeListener {
    void colorChanged(int color);
}
