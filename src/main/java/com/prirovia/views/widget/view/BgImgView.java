/*
 * Adds nothing to IconImgView: each constructor passes its arguments straight through, so all
 * loading and display behavior comes from that class.
 */
package com.prirovia.views.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @Description 背景大图控件：下载并显示图片，与图标控件相同（先读本地图片缓存）
 */
public class BgImgView extends IconImgView {

    public BgImgView(Context context) {
        super(context);
    }

    public BgImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BgImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
