/*
 * Fills PrizeActivity's background layout and five draw images by id from a root view, by default
 * the window's decor view, so the content view must already be set. Each lookup throws with the
 * field name if the view is missing or of another class. unbind clears the target, then nulls the
 * six fields, and throws if called a second time.
 */
package com.prirovia.views.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirovia.R;

public class PrizeActivity_ViewBinding implements Unbinder {
  private PrizeActivity target;

  public PrizeActivity_ViewBinding(PrizeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrizeActivity_ViewBinding(PrizeActivity target, View source) {
    this.target = target;

    target.prize_bg = Utils.findRequiredViewAsType(source, R.id.prize_bg, "field 'prize_bg'", RelativeLayout.class);
    target.jd_img_1 = Utils.findRequiredViewAsType(source, R.id.jd_img_1, "field 'jd_img_1'", ImageView.class);
    target.jd_img_2 = Utils.findRequiredViewAsType(source, R.id.jd_img_2, "field 'jd_img_2'", ImageView.class);
    target.jd_img_3 = Utils.findRequiredViewAsType(source, R.id.jd_img_3, "field 'jd_img_3'", ImageView.class);
    target.jd_img_4 = Utils.findRequiredViewAsType(source, R.id.jd_img_4, "field 'jd_img_4'", ImageView.class);
    target.jd_img_5 = Utils.findRequiredViewAsType(source, R.id.jd_img_5, "field 'jd_img_5'", ImageView.class);
  }

  @Override
  public void unbind() {
    PrizeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dialog views are absent here because PrizeActivity finds them by hand in its dialog layouts.
    target.prize_bg = null;
    target.jd_img_1 = null;
    target.jd_img_2 = null;
    target.jd_img_3 = null;
    target.jd_img_4 = null;
    target.jd_img_5 = null;
  }
}
