/*
 * Themed dialog whose content is a view the caller has already inflated.
 */
package com.prirovia.views.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class PrizeDialog extends Dialog{

    public PrizeDialog(Context context,View layout, int theme) {
        super(context, theme);
        setContentView(layout);
    }
}
