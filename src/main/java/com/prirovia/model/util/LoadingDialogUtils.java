/*
 * Keeps at most one loading dialog per process behind a lazily created singleton, and the instance
 * methods are synchronized on that singleton. Showing replaces any current dialog, and hiding
 * dismisses the dialog and forgets it.
 */
package com.prirovia.model.util;

import android.content.Context;

import com.hb.dialog.dialog.LoadingDialog;

public class LoadingDialogUtils {
    private LoadingDialog mLoadingDialog = null;
    private static LoadingDialogUtils mLoadingDialogUtils = null;

    private LoadingDialogUtils() {
    }

    public static LoadingDialogUtils getInstance() {
        if (mLoadingDialogUtils == null) {
            synchronized (LoadingDialogUtils.class) {
                if (mLoadingDialogUtils == null) {
                    mLoadingDialogUtils = new LoadingDialogUtils();
                }
            }
        }
        return mLoadingDialogUtils;
    }

    public synchronized void showBaseLoading(Context context, String msg) {
        // A dialog that exists but is not showing is not dismissed here; it is only dropped when
        // the new dialog replaces the reference.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        mLoadingDialog = new LoadingDialog(context);
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    public synchronized void showBaseLoading(Context context) {
        showBaseLoading(context, "加载中...");
    }

    public synchronized void hideBaseLoading() {
        // When no dialog is held this does nothing, so calling hide more than once is harmless.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }
}
