/*
 * Fetches the view from a DetailsModule for a component.
 */
package com.prirovia.di.modules;

import com.prirovia.presenter.details.DetailsContract;

import dagger.internal.Preconditions;

/**
 * Written by hand in the shape Dagger generates: hands the components the view that DetailsModule holds.
 */
public final class DetailsModule_ProvideViewFactory {
  private DetailsModule_ProvideViewFactory() {}

  /**
   * Static and stateless; a null view from the module throws NullPointerException with the message
   * below.
   */
  public static DetailsContract.View proxyProvideView(DetailsModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
