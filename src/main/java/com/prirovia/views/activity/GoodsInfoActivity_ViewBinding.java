/*
 * Looks up GoodsInfoActivity's six views with ButterKnife, assigns them to its fields, and nulls
 * them again on unbind. Every lookup is required, so a layout that lacks one of the ids, or has a
 * view of another type there, fails during construction. unbind works once, and a second call
 * throws.
 */
package com.prirovia.views.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirovia.R;
import com.prirovia.views.widget.view.BgImgView;
import com.prirovia.views.widget.view.MyIjkVideoView;

public class GoodsInfoActivity_ViewBinding implements Unbinder {
    private GoodsInfoActivity target;

    @UiThread
    public GoodsInfoActivity_ViewBinding(GoodsInfoActivity target) {
        // Searches the decor view, so the activity's layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsInfoActivity_ViewBinding(GoodsInfoActivity target, View source) {
        this.target = target;

        target.goods_info_img = Utils.findRequiredViewAsType(source, R.id.goods_info_img, "field 'goods_info_img'", BgImgView.class);
        // Each quoted field name only labels the error thrown when its id is missing or has the
        // wrong type.
        target.goods_info_video = Utils.findRequiredViewAsType(source, R.id.goods_info_video, "field 'goods_info_video'", MyIjkVideoView.class);
        target.goods_name = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goods_name'", TextView.class);
        target.goods_price = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goods_price'", TextView.class);
        target.goods_info_image_list = Utils.findRequiredViewAsType(source, R.id.goods_info_image_list, "field 'goods_info_image_list'", LinearLayout.class);
        // Must be a ScrollView, not just any view; a layout that uses another container for this
        // id fails here.
        target.goods_info_image_scroll = Utils.findRequiredViewAsType(source, R.id.goods_info_image_scroll, "field 'goods_info_image_scroll'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so a later unbind fails the check above instead of clearing the fields
        // twice.
        this.target = null;

        target.goods_info_img = null;
        target.goods_info_video = null;
        target.goods_name = null;
        target.goods_price = null;
        target.goods_info_image_list = null;
        target.goods_info_image_scroll = null;
    }
}
