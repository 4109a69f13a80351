/*
 * Callback receiving an arbitrary object together with a platform AlertDialog.
 */
package com.taltedex.base.ui.dialog;

import android.app.AlertDialog;

public interface OnclickCallBackObject {
	public void onItemClickObject(Object object,AlertDialog dialog);
}
