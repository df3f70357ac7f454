/*
 * QR control for a prize. setImageURL hands the ticket to QrImageView's download, and the result
 * comes back through onLoaded, which ends the PrizeActivity loading state and opens its prize
 * dialog when the image was set.
 */
package com.prirovia.views.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.prirovia.views.activity.PrizeActivity;

/**
 * @Description 奖品二维码控件，加载后在领奖对话框中显示
 */
public class PrizeImageView extends QrImageView {

    public PrizeImageView(Context context) {
        super(context);
    }

    public PrizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrizeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 设置二维码图片
    public void setImageURL(String ticket) {
        loadTicket(ticket);
    }

    /**
     * The context must be a PrizeActivity. Loading is hidden for every outcome; a loaded image is shown in
     * the activity's imagePrizeDialog.
     */
    @Override
    protected void onLoaded(boolean shown) {
        // The cast throws ClassCastException when the view was inflated with any other context,
        // such as a wrapper around the activity.
        PrizeActivity activity = (PrizeActivity) getContext();
        activity.hideLoading();
        if (shown) {
            activity.imagePrizeDialog.show();
        }
    }
}
