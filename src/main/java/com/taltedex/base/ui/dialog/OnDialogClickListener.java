/*
 * Callback for dialog buttons, given the dialog whose button was clicked.
 */
package com.taltedex.base.ui.dialog;

/**
 * 点击对话框的监听器
 *
 */

public interface OnDialogClickListener {
    void onClick(BaseDialog dialog);
}
