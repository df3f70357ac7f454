/*
 * Adds nothing to ViewPager; its two constructors match ViewPager's own, for creation from code
 * and from XML.
 */
package com.prirovia.views.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * @Description 浏览页的商品翻页控件
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
