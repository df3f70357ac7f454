/*
 * QR control for an order. setImageURL takes the ticket from a ScanInfoEntity and starts the
 * download in QrImageView. That class's handler later calls onLoaded here, which ends the
 * activity's loading state and, on success, shows its order dialog.
 */
package com.prirovia.views.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.prirovia.model.entity.ScanInfoEntity;
import com.prirovia.views.activity.ShoppingActivity;

/**
 * @Description 订单二维码控件，加载后在订单对话框中显示
 */
public class OrderImageView extends QrImageView {

    public OrderImageView(Context context) {
        super(context);
    }

    public OrderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 设置二维码图片
    public void setImageURL(ScanInfoEntity scanInfoEntity) {
        // A null entity throws here, before any request is made.
        loadTicket(scanInfoEntity.getTicket());
    }

    /**
     * The context must be a ShoppingActivity. Loading is hidden for every outcome; a loaded image is shown in
     * the activity's shoppingDialog.
     */
    @Override
    protected void onLoaded(boolean shown) {
        ShoppingActivity activity = (ShoppingActivity) getContext();
        activity.hideLoading();
        if (shown) {
            activity.shoppingDialog.show();
        }
    }
}
