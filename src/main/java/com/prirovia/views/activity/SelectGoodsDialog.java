/*
 * Themed dialog showing a view the caller inflated, built the same way as PrizeDialog.
 */
package com.prirovia.views.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class SelectGoodsDialog extends Dialog{

    public SelectGoodsDialog(Context context,View layout, int theme) {
        super(context, theme);
        setContentView(layout);
    }
}
