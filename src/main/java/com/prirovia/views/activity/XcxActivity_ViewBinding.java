/*
 * Finds XcxActivity's three views by id, checks their classes, and assigns them to its fields.
 * unbind nulls those fields so the bindings stop pointing at the views.
 */
package com.prirovia.views.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirovia.R;
import com.prirovia.views.widget.view.BgImgView;

public class XcxActivity_ViewBinding implements Unbinder {
  private XcxActivity target;

  public XcxActivity_ViewBinding(XcxActivity target) {
    // Uses the decor view as the search root, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public XcxActivity_ViewBinding(XcxActivity target, View source) {
    this.target = target;

    target.xcx_gs = Utils.findRequiredViewAsType(source, R.id.xcx_gs, "field 'xcx_gs'", TextView.class);
    target.xcx_close = Utils.findRequiredViewAsType(source, R.id.xcx_close, "field 'xcx_close'", LinearLayout.class);
    target.xcx_img = Utils.findRequiredViewAsType(source, R.id.xcx_img, "field 'xcx_img'", BgImgView.class);
  }

  @Override
  public void unbind() {
    XcxActivity target = this.target;
    // Guards against a double unbind: only the first call finds target non-null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xcx_gs = null;
    target.xcx_close = null;
    target.xcx_img = null;
  }
}
