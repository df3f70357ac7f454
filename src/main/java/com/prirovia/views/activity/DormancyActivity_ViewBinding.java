/*
 * Looks up DormancyActivity's five views with ButterKnife, assigns them to its fields, and nulls
 * them again on unbind. Every lookup is required, so a layout that lacks one of the ids, or has a
 * view of another type there, fails during construction. unbind works once, and a second call
 * throws.
 */
package com.prirovia.views.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirovia.R;
import com.prirovia.views.widget.view.BgImgView;
import com.prirovia.views.widget.view.MyIjkVideoView;

public class DormancyActivity_ViewBinding implements Unbinder {
    private DormancyActivity target;

    @UiThread
    public DormancyActivity_ViewBinding(DormancyActivity target) {
        // Searches the decor view, so the activity's layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DormancyActivity_ViewBinding(DormancyActivity target, View source) {
        this.target = target;

        target.dormancy_img = Utils.findRequiredViewAsType(source, R.id.dormancy_img, "field 'dormancy_img'", BgImgView.class);
        // The layout id video fills the field ijkMediaView. The quoted name appears only in error
        // messages.
        target.ijkMediaView = Utils.findRequiredViewAsType(source, R.id.video, "field 'ijkMediaView'", MyIjkVideoView.class);
        target.dormancy_count_timer = Utils.findRequiredViewAsType(source, R.id.dormancy_count_timer, "field 'dormancy_count_timer'", TextView.class);
        target.goods_info_details = Utils.findRequiredViewAsType(source, R.id.goods_info_details, "field 'goods_info_details'", RelativeLayout.class);
        target.dormancy_timer_bg = Utils.findRequiredViewAsType(source, R.id.dormancy_timer_bg, "field 'dormancy_timer_bg'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DormancyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so a later unbind fails the check above instead of clearing the fields
        // twice.
        this.target = null;

        target.dormancy_img = null;
        target.ijkMediaView = null;
        target.dormancy_count_timer = null;
        target.goods_info_details = null;
        target.dormancy_timer_bg = null;
    }
}
