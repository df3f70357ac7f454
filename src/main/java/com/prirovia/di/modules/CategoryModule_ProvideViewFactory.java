/*
 * Reads the view out of a CategoryModule for a component.
 */
package com.prirovia.di.modules;

import com.prirovia.presenter.category.CategoryContract;

import dagger.internal.Preconditions;

/**
 * Written by hand in the shape Dagger generates: hands the components the view that CategoryModule holds.
 */
public final class CategoryModule_ProvideViewFactory {
  private CategoryModule_ProvideViewFactory() {}

  /**
   * Static helper. A CategoryModule built with null fails at this call with NullPointerException.
   */
  public static CategoryContract.View proxyProvideView(CategoryModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
