/*
 * Fetches the view that a DormancyModule holds for its component.
 */
package com.prirovia.di.modules;

import com.prirovia.presenter.dormancy.DormancyContract;

import dagger.internal.Preconditions;

/**
 * Written by hand in the shape Dagger generates: hands the components the view that DormancyModule holds.
 */
public final class DormancyModule_ProvideViewFactory {
  private DormancyModule_ProvideViewFactory() {}

  /**
   * The private constructor means no instances exist; a null view from the module throws
   * NullPointerException here.
   */
  public static DormancyContract.View proxyProvideView(DormancyModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
