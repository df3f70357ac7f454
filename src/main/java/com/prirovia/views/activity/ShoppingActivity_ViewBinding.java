/*
 * Looks up the four views that ShoppingActivity uses by resource id and stores them in its fields,
 * then clears those fields again on unbind. The lookup fails with an exception if an id is missing
 * from the layout or the view found is not of the expected class.
 */
package com.prirovia.views.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirovia.R;

/**
 * The activity fields it writes must not be private, because they are set directly from here.
 */
public class ShoppingActivity_ViewBinding implements Unbinder {
  private ShoppingActivity target;

  public ShoppingActivity_ViewBinding(ShoppingActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ShoppingActivity_ViewBinding(ShoppingActivity target, View source) {
    this.target = target;

    target.shopping_list = Utils.findRequiredViewAsType(source, R.id.shopping_list, "field 'shopping_list'", LinearLayout.class);
    target.shopping_go_btn = Utils.findRequiredViewAsType(source, R.id.shopping_go_btn, "field 'shopping_go_btn'", LinearLayout.class);
    target.shopping_clear_btn = Utils.findRequiredViewAsType(source, R.id.shopping_clear_btn, "field 'shopping_clear_btn'", LinearLayout.class);
    target.shopping_total_price = Utils.findRequiredViewAsType(source, R.id.shopping_total_price, "field 'shopping_total_price'", TextView.class);
  }

  @Override
  public void unbind() {
    ShoppingActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopping_list = null;
    target.shopping_go_btn = null;
    target.shopping_clear_btn = null;
    target.shopping_total_price = null;
  }
}
