/*
 * Connects SettingActivity's fourteen view fields to views in its layout and clears them again.
 * The constructor looks up each id under a root view and casts it to the field's type. unbind
 * nulls every field so the activity holds no view references afterwards. One binding object serves
 * one target and can be unbound only once.
 */
package com.prirovia.views.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirovia.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no explicit root, the window's decor view is searched, so setContentView must already
    // have run or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error message.
    target.setting_index_btn = Utils.findRequiredViewAsType(source, R.id.setting_index_btn, "field 'setting_index_btn'", LinearLayout.class);
    target.setting_logout_btn = Utils.findRequiredViewAsType(source, R.id.setting_logout_btn, "field 'setting_logout_btn'", LinearLayout.class);
    target.setting_pb_btn = Utils.findRequiredViewAsType(source, R.id.setting_pb_btn, "field 'setting_pb_btn'", RelativeLayout.class);
    target.setting_bj_btn = Utils.findRequiredViewAsType(source, R.id.setting_bj_btn, "field 'setting_bj_btn'", RelativeLayout.class);
    target.setting_bb_btn = Utils.findRequiredViewAsType(source, R.id.setting_bb_btn, "field 'setting_bb_btn'", RelativeLayout.class);
    target.setting_cache_btn = Utils.findRequiredViewAsType(source, R.id.setting_cache_btn, "field 'setting_cache_btn'", RelativeLayout.class);
    target.setting_fws_btn = Utils.findRequiredViewAsType(source, R.id.setting_fws_btn, "field 'setting_fws_btn'", RelativeLayout.class);
    target.setting_kf_btn = Utils.findRequiredViewAsType(source, R.id.setting_kf_btn, "field 'setting_kf_btn'", RelativeLayout.class);
    target.setting_screen_time = Utils.findRequiredViewAsType(source, R.id.setting_screen_time, "field 'setting_screen_time'", TextView.class);
    target.setting_music_flag = Utils.findRequiredViewAsType(source, R.id.setting_music_flag, "field 'setting_music_flag'", TextView.class);
    target.setting_cache_size = Utils.findRequiredViewAsType(source, R.id.setting_cache_size, "field 'setting_cache_size'", TextView.class);
    target.setting_version_name = Utils.findRequiredViewAsType(source, R.id.setting_version_name, "field 'setting_version_name'", TextView.class);
    target.setting_fws_mobile = Utils.findRequiredViewAsType(source, R.id.setting_fws_mobile, "field 'setting_fws_mobile'", TextView.class);
    target.setting_brand = Utils.findRequiredViewAsType(source, R.id.setting_brand, "field 'setting_brand'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // target is cleared before the fields, so a second unbind call hits this check and throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here; a field added to one list must be added
    // to the other.
    target.setting_index_btn = null;
    target.setting_logout_btn = null;
    target.setting_pb_btn = null;
    target.setting_bj_btn = null;
    target.setting_bb_btn = null;
    target.setting_cache_btn = null;
    target.setting_fws_btn = null;
    target.setting_kf_btn = null;
    target.setting_screen_time = null;
    target.setting_music_flag = null;
    target.setting_cache_size = null;
    target.setting_version_name = null;
    target.setting_fws_mobile = null;
    target.setting_brand = null;
  }
}
