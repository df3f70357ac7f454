/*
 * A FrameLayout with only the three standard constructors and no behavior of its own; its focus
 * and the border that follows it come from the layout and the border classes.
 */
package com.prirovia.views.widget.border;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * @Description 首页磁贴（布局中设为可获得焦点），焦点边框随之移动
 */
public class MetroItemFrameLayout extends FrameLayout {

    public MetroItemFrameLayout(Context context) {
        super(context);
    }

    public MetroItemFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MetroItemFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
