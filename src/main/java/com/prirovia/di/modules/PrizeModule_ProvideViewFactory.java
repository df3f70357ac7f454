/*
 * Gives a component the view held by a PrizeModule.
 */
package com.prirovia.di.modules;

import com.prirovia.presenter.prize.PrizeContract;

import dagger.internal.Preconditions;

/**
 * Written by hand in the shape Dagger generates: hands the components the view that PrizeModule holds.
 */
public final class PrizeModule_ProvideViewFactory {
  private PrizeModule_ProvideViewFactory() {}

  /**
   * Static and stateless; a null view throws NullPointerException instead of being returned.
   */
  public static PrizeContract.View proxyProvideView(PrizeModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
