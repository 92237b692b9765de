/*
 * Wraps the platform alert dialog so that callers get a single callback carrying a request code
 * and a positive/negative flag. The two short constructors delegate to the full one, which builds
 * the dialog once. Nothing appears until show is called.
 */
package com.beltara.o2o.newo2o.utils;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示对话框。没有监听时只有“确定”；有监听时有“确定”和“取消”，点哪个都回调
 * onDialogButtonClick(requestCode, isPositive)，按返回键取消对话框也算“取消”。
 */
public class AlertDialog {

    /**
     * Receives the requestCode given at construction unchanged, so one listener can tell several
     * dialogs apart.
     */
    public interface OnDialogButtonClickListener {
        void onDialogButtonClick(int requestCode, boolean isPositive);
    }

    private android.app.AlertDialog dialog;

    public AlertDialog(Context context, String title, String message) {
        // With no listener and no cancel button, the single button only closes the dialog.
        this(context, title, message, false, "确定", 0, null);
    }

    public AlertDialog(Context context, String title, String message, OnDialogButtonClickListener listener) {
        // The request code is always 0 here, and the cancel button is shown.
        this(context, title, message, true, "确定", 0, listener);
    }

    /**
     * @param showCancel  是否显示“取消”
     * @param buttonText  确定按钮的文字
     * @param requestCode 原样交给监听
     */
    public AlertDialog(Context context, String title, String message, boolean showCancel, String buttonText,
                       final int requestCode, final OnDialogButtonClickListener listener) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onDialogButtonClick(requestCode, true);
                        }
                    }
                });
        if (showCancel) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (listener != null) {
                        listener.onDialogButtonClick(requestCode, false);
                    }
                }
            });
        }
        // A back-key cancel is reported only when a listener exists. A button click dismisses the
        // dialog rather than cancelling it, so the click does not also trigger this callback.
        if (listener != null) {
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    listener.onDialogButtonClick(requestCode, false);
                }
            });
        }
        // The dialog is only built here; show must be called separately to display it.
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }
}
