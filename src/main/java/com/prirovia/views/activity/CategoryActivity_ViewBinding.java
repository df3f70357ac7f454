/*
 * Binds nine views of CategoryActivity to its fields with ButterKnife and clears them again on
 * unbind. The one-argument constructor searches the activity's window, and the two-argument one
 * searches any root view it is given. Every lookup is required, so an id missing from the layout,
 * or a view of another type, makes construction fail. unbind may run only once after binding,
 * because a second call throws.
 */
package com.prirovia.views.activity;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirovia.R;
import com.prirovia.views.widget.view.NumTextView;

public class CategoryActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so null here means the bindings are already
     * cleared, which unbind checks first.
     */
    private CategoryActivity target;

    @UiThread
    public CategoryActivity_ViewBinding(CategoryActivity target) {
        // Searches the whole decor view, so the activity's layout must already be set or the
        // required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if index_shopping_btn is absent under source or is not a
        // RelativeLayout. The quoted field name only goes into that error message.
        target.indexShoppingBtn = Utils.findRequiredViewAsType(source, R.id.index_shopping_btn, "field 'indexShoppingBtn'", RelativeLayout.class);
        target.indexSettingBtn = Utils.findRequiredViewAsType(source, R.id.index_setting_btn, "field 'indexSettingBtn'", RelativeLayout.class);
        target.indexXcxBtn = Utils.findRequiredViewAsType(source, R.id.index_xcx_btn, "field 'indexXcxBtn'", RelativeLayout.class);
        target.category_list_1 = Utils.findRequiredViewAsType(source, R.id.category_list_1, "field 'category_list_1'", LinearLayout.class);
        target.category_list_2 = Utils.findRequiredViewAsType(source, R.id.category_list_2, "field 'category_list_2'", LinearLayout.class);
        target.category_goods_list = Utils.findRequiredViewAsType(source, R.id.category_goods_list, "field 'category_goods_list'", GridLayout.class);
        target.category_goods_next = Utils.findRequiredViewAsType(source, R.id.category_goods_next, "field 'category_goods_next'", RelativeLayout.class);
        target.category_goods_next_img = Utils.findRequiredViewAsType(source, R.id.category_goods_next_img, "field 'category_goods_next_img'", ImageView.class);
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", NumTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind fails the check above instead
        // of clearing the fields twice.
        this.target = null;

        target.indexShoppingBtn = null;
        target.indexSettingBtn = null;
        target.indexXcxBtn = null;
        target.category_list_1 = null;
        target.category_list_2 = null;
        target.category_goods_list = null;
        target.category_goods_next = null;
        target.category_goods_next_img = null;
        target.tv_number = null;
    }
}
