/*
 * Finds the activity's five bound views by id and assigns them to its fields.
 * Utils.findRequiredViewAsType fails if a view is missing or has the wrong type. unbind sets the
 * fields back to null.
 */
package com.prirovia.views.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirovia.R;

public class BrowseGoodsActivity_ViewBinding implements Unbinder {
  private BrowseGoodsActivity target;

  public BrowseGoodsActivity_ViewBinding(BrowseGoodsActivity target) {
    // The one-argument form searches the window's decor view, so it only finds the views after
    // setContentView has attached the layout.
    this(target, target.getWindow().getDecorView());
  }

  public BrowseGoodsActivity_ViewBinding(BrowseGoodsActivity target, View source) {
    this.target = target;

    target.indexShoppingBtn = Utils.findRequiredViewAsType(source, R.id.index_shopping_btn, "field 'indexShoppingBtn'", RelativeLayout.class);
    target.indexSettingBtn = Utils.findRequiredViewAsType(source, R.id.index_setting_btn, "field 'indexSettingBtn'", RelativeLayout.class);
    target.indexXcxBtn = Utils.findRequiredViewAsType(source, R.id.index_xcx_btn, "field 'indexXcxBtn'", RelativeLayout.class);
    target.browse_out = Utils.findRequiredViewAsType(source, R.id.browse_out, "field 'browse_out'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BrowseGoodsActivity target = this.target;
    // A second unbind throws, because the first one cleared target; unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.indexShoppingBtn = null;
    target.indexSettingBtn = null;
    target.indexXcxBtn = null;
    target.browse_out = null;
    target.recyclerView = null;
  }
}
