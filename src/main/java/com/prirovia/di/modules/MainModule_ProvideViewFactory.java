/*
 * Gives DaggerMainComponent the view held by a MainModule.
 */
package com.prirovia.di.modules;

import com.prirovia.presenter.main.MainContract;

import dagger.internal.Preconditions;

/**
 * Written by hand in the shape Dagger generates: hands the components the view that MainModule holds.
 */
public final class MainModule_ProvideViewFactory {
  private MainModule_ProvideViewFactory() {}

  /**
   * Called on every getMainPresenter; a null view throws NullPointerException here each time.
   */
  public static MainContract.View proxyProvideView(MainModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
