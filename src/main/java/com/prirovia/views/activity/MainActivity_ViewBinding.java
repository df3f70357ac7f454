/*
 * Connects a MainActivity instance to the views of its layout by looking each one up by resource
 * id and storing it in the matching activity field, then clears those fields again on request. One
 * constructor is given the root view to search; the other uses the activity window's decor view,
 * so it can only run after the activity's content view is set. Once built, all 24 fields are set,
 * and unbind reverses that exactly once.
 */
package com.prirovia.views.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirovia.R;
import com.prirovia.views.widget.border.MetroItemFrameLayout;
import com.prirovia.views.widget.view.DealerImgView;
import com.prirovia.views.widget.view.DealerTextView;
import com.prirovia.views.widget.view.MainImgView;
import com.prirovia.views.widget.view.MyIjkVideoView;
import com.prirovia.views.widget.view.NumTextView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null after unbind, which is how a second unbind
   * is detected.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the top of the window's view tree, so every view in the activity's content
    // layout can be reached from it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches source for the id and fails with an exception naming the field if the
   * view is missing or not of the given class, so a layout change that drops or retypes a view
   * breaks here instead of leaving a null field.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.indexShoppingBtn = Utils.findRequiredViewAsType(source, R.id.index_shopping_btn, "field 'indexShoppingBtn'", RelativeLayout.class);
    target.indexSettingBtn = Utils.findRequiredViewAsType(source, R.id.index_setting_btn, "field 'indexSettingBtn'", RelativeLayout.class);
    target.indexXcxBtn = Utils.findRequiredViewAsType(source, R.id.index_xcx_btn, "field 'indexXcxBtn'", RelativeLayout.class);
    target.dealerTextView = Utils.findRequiredViewAsType(source, R.id.dealer_name, "field 'dealerTextView'", DealerTextView.class);
    target.dealerIcon = Utils.findRequiredViewAsType(source, R.id.dealer_icon, "field 'dealerIcon'", DealerImgView.class);
    target.index_main_img = Utils.findRequiredViewAsType(source, R.id.index_main_img, "field 'index_main_img'", MainImgView.class);
    target.index_main_video = Utils.findRequiredViewAsType(source, R.id.index_main_video, "field 'index_main_video'", MyIjkVideoView.class);
    // index_img_1 through index_img_15 must be MetroItemFrameLayout in the layout, while
    // index_img_16 below must be a plain ImageView; changing either type in the layout needs the
    // class argument changed here too.
    target.index_img_1 = Utils.findRequiredViewAsType(source, R.id.index_img_1, "field 'index_img_1'", MetroItemFrameLayout.class);
    target.index_img_2 = Utils.findRequiredViewAsType(source, R.id.index_img_2, "field 'index_img_2'", MetroItemFrameLayout.class);
    target.index_img_3 = Utils.findRequiredViewAsType(source, R.id.index_img_3, "field 'index_img_3'", MetroItemFrameLayout.class);
    target.index_img_4 = Utils.findRequiredViewAsType(source, R.id.index_img_4, "field 'index_img_4'", MetroItemFrameLayout.class);
    target.index_img_5 = Utils.findRequiredViewAsType(source, R.id.index_img_5, "field 'index_img_5'", MetroItemFrameLayout.class);
    target.index_img_6 = Utils.findRequiredViewAsType(source, R.id.index_img_6, "field 'index_img_6'", MetroItemFrameLayout.class);
    target.index_img_7 = Utils.findRequiredViewAsType(source, R.id.index_img_7, "field 'index_img_7'", MetroItemFrameLayout.class);
    target.index_img_8 = Utils.findRequiredViewAsType(source, R.id.index_img_8, "field 'index_img_8'", MetroItemFrameLayout.class);
    target.index_img_9 = Utils.findRequiredViewAsType(source, R.id.index_img_9, "field 'index_img_9'", MetroItemFrameLayout.class);
    target.index_img_10 = Utils.findRequiredViewAsType(source, R.id.index_img_10, "field 'index_img_10'", MetroItemFrameLayout.class);
    target.index_img_11 = Utils.findRequiredViewAsType(source, R.id.index_img_11, "field 'index_img_11'", MetroItemFrameLayout.class);
    target.index_img_12 = Utils.findRequiredViewAsType(source, R.id.index_img_12, "field 'index_img_12'", MetroItemFrameLayout.class);
    target.index_img_13 = Utils.findRequiredViewAsType(source, R.id.index_img_13, "field 'index_img_13'", MetroItemFrameLayout.class);
    target.index_img_14 = Utils.findRequiredViewAsType(source, R.id.index_img_14, "field 'index_img_14'", MetroItemFrameLayout.class);
    target.index_img_15 = Utils.findRequiredViewAsType(source, R.id.index_img_15, "field 'index_img_15'", MetroItemFrameLayout.class);
    target.index_img_16 = Utils.findRequiredViewAsType(source, R.id.index_img_16, "field 'index_img_16'", ImageView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", NumTextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target already null and throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared; the local copy keeps the activity
    // reachable for the assignments below.
    this.target = null;

    // Nulling every bound field releases the views so the activity no longer holds them; any use
    // of these fields afterwards sees null.
    target.indexShoppingBtn = null;
    target.indexSettingBtn = null;
    target.indexXcxBtn = null;
    target.dealerTextView = null;
    target.dealerIcon = null;
    target.index_main_img = null;
    target.index_main_video = null;
    target.index_img_1 = null;
    target.index_img_2 = null;
    target.index_img_3 = null;
    target.index_img_4 = null;
    target.index_img_5 = null;
    target.index_img_6 = null;
    target.index_img_7 = null;
    target.index_img_8 = null;
    target.index_img_9 = null;
    target.index_img_10 = null;
    target.index_img_11 = null;
    target.index_img_12 = null;
    target.index_img_13 = null;
    target.index_img_14 = null;
    target.index_img_15 = null;
    target.index_img_16 = null;
    target.tv_number = null;
  }
}
