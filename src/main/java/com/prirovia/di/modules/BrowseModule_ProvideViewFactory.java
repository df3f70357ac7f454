/*
 * Passes the view held by a BrowseModule on to the component that asks for it.
 */
package com.prirovia.di.modules;

import com.prirovia.presenter.browse.BrowseContract;

import dagger.internal.Preconditions;

/**
 * Written by hand in the shape Dagger generates: hands the components the view that BrowseModule holds.
 */
public final class BrowseModule_ProvideViewFactory {
  private BrowseModule_ProvideViewFactory() {}

  /**
   * Static, so no factory object is needed; a null view throws NullPointerException here, before
   * any presenter sees it.
   */
  public static BrowseContract.View proxyProvideView(BrowseModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
