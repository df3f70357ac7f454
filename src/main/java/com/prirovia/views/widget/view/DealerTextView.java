/*
 * Shows the company name from the application's data entity, setting it each time the view is
 * attached to a window, so a name that changed while detached appears on the next attach.
 */
package com.prirovia.views.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.prirovia.app.PriroViaApplication;

public class DealerTextView extends AppCompatTextView {

    /**
     * Read once per view; the data entity itself is queried again on each attach.
     */
    PriroViaApplication application = PriroViaApplication.getInstance();

    public DealerTextView(Context context) {
        super(context);
    }

    public DealerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DealerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadText();
    }

    public void loadText(){
        this.setText(application.getAppDataEntity().getCompanyName());
    }

}
