/*
 * Gives a component the view held by an XcxModule.
 */
package com.prirovia.di.modules;

import com.prirovia.presenter.xcx.XcxContract;

import dagger.internal.Preconditions;

/**
 * Written by hand in the shape Dagger generates: hands the components the view that XcxModule holds.
 */
public final class XcxModule_ProvideViewFactory {
  private XcxModule_ProvideViewFactory() {}

  /**
   * Static and stateless; a null view throws NullPointerException here.
   */
  public static XcxContract.View proxyProvideView(XcxModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
