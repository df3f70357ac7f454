/*
 * A RelativeLayout that only adds a CategoryInfo slot, which callers set and read back.
 */
package com.prirovia.views.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.prirovia.model.entity.CategoryInfo;

/**
 * @Description 分类项布局，持有其分类数据
 */
public class CategoryRelativeLayout extends RelativeLayout {

    /**
     * Null until setCategoryInfo is called; the layout itself never reads it, and it keeps
     * whatever reference it was given.
     */
    private CategoryInfo categoryInfo;

    public CategoryRelativeLayout(Context context) {
        super(context);
    }

    public CategoryRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CategoryInfo getCategoryInfo() {
        return categoryInfo;
    }

    public void setCategoryInfo(CategoryInfo categoryInfo) {
        this.categoryInfo = categoryInfo;
    }
}
