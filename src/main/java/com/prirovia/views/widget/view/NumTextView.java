/*
 * Shows the cart count from the application's data entity as text, reading it again on every
 * attach and whenever loadText is called.
 */
package com.prirovia.views.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.prirovia.app.PriroViaApplication;

/**
 * Text view that shows the cart count from the app data, refreshed each time it is attached to a
 * window.
 */
public class NumTextView extends AppCompatTextView {

    /**
     * Taken once per view at construction, so the application instance must exist before any
     * NumTextView is inflated.
     */
    PriroViaApplication application = PriroViaApplication.getInstance();

    public NumTextView(Context context) {
        super(context);
    }

    public NumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadText();
    }

    // 购物车数量
    public void loadText(){
        // String.valueOf turns the count into text, since setText with an int would look it up as
        // a resource id.
        this.setText(String.valueOf(application.getAppDataEntity().getShoppingCount()));
    }

}
