/*
 * Gives a component the view held by a SettingModule.
 */
package com.prirovia.di.modules;

import com.prirovia.presenter.setting.SettingContract;

import dagger.internal.Preconditions;

/**
 * Written by hand in the shape Dagger generates: hands the components the view that SettingModule holds.
 */
public final class SettingModule_ProvideViewFactory {
  private SettingModule_ProvideViewFactory() {}

  /**
   * Static and stateless; a null view throws NullPointerException instead of being returned.
   */
  public static SettingContract.View proxyProvideView(SettingModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
