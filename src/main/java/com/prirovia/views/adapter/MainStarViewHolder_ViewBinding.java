/*
 * Binds MainStarViewHolder's pager, description text and two side views from the holder's item
 * view, and clears them on unbind. There is no single-argument constructor, so the caller must
 * always supply the root view to search.
 */
package com.prirovia.views.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirovia.R;
import com.prirovia.views.widget.view.CustomViewPager;

public class MainStarViewHolder_ViewBinding implements Unbinder {
  private MainStarViewHolder target;

  public MainStarViewHolder_ViewBinding(MainStarViewHolder target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", CustomViewPager.class);
    target.tvStarDesc = Utils.findRequiredViewAsType(source, R.id.tv_star_desc, "field 'tvStarDesc'", TextView.class);
    // viewLeft and viewRight are fetched as plain Views, so only their presence is checked, not
    // their class.
    target.viewLeft = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft'");
    target.viewRight = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight'");
  }

  @Override
  public void unbind() {
    MainStarViewHolder target = this.target;
    // Throws if unbind has already cleared target, which keeps unbinding to a single call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tvStarDesc = null;
    target.viewLeft = null;
    target.viewRight = null;
  }
}
