/*
 * Has no code beyond three constructors that forward to IconImgView, so this control behaves
 * exactly like that parent when loading and showing images.
 */
package com.prirovia.views.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @Description 浏览页商品图片控件：下载并显示图片，与图标控件相同（先读本地图片缓存）
 */
public class BrowseImageView extends IconImgView {

    public BrowseImageView(Context context) {
        super(context);
    }

    public BrowseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrowseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
