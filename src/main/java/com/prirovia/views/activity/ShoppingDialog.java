/*
 * A dialog whose whole content is the caller's view, styled with the given theme.
 */
package com.prirovia.views.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class ShoppingDialog extends Dialog{

    public ShoppingDialog(Context context, View view, int themeId) {
        super(context, themeId);
        setContentView(view);
    }
}
