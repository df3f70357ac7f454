/*
 * Keeps at most one horizontal progress dialog in a static field. Showing a new one first
 * dismisses the old one, setProgress and cancel do nothing when no dialog is shown, and cancel
 * clears the field so a later show starts fresh.
 */
package com.prirovia.model.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 水平进度条对话框工具类（下载进度，0 到 100）
 */
public class HProgressDialogUtils {
    private static ProgressDialog sProgressDialog;

    private HProgressDialogUtils() {
    }

    public static void showHorizontalProgressDialog(Context context, String title, boolean cancelable) {
        cancel();
        sProgressDialog = new ProgressDialog(context);
        sProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Progress is out of 100, so setProgress(45) fills 45%.
        sProgressDialog.setMax(100);
        sProgressDialog.setTitle(title);
        sProgressDialog.setCancelable(cancelable);
        sProgressDialog.setCanceledOnTouchOutside(false);
        sProgressDialog.show();
    }

    public static void setProgress(int progress) {
        if (sProgressDialog != null) {
            sProgressDialog.setProgress(progress);
        }
    }

    public static void cancel() {
        if (sProgressDialog != null) {
            sProgressDialog.dismiss();
            sProgressDialog = null;
        }
    }
}
