/*
 * Shows a message dialog with a caller-labelled confirm button and a fixed cancel button.
 * cancelable decides whether the back key dismisses it. A null listener just closes the dialog.
 */
package com.quaralia.frame.core.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogHelper {
	public static void showDialog(Context context, String message, String okText, boolean cancelable,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable)
				.setPositiveButton(okText, okListener).setNegativeButton("取消", cancelListener).show();
	}
}
