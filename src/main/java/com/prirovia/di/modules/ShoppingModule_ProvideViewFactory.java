/*
 * Gives a component the view held by a ShoppingModule.
 */
package com.prirovia.di.modules;

import com.prirovia.presenter.shopping.ShoppingContract;

import dagger.internal.Preconditions;

/**
 * Written by hand in the shape Dagger generates: hands the components the view that ShoppingModule holds.
 */
public final class ShoppingModule_ProvideViewFactory {
  private ShoppingModule_ProvideViewFactory() {}

  /**
   * The private constructor means no instances exist; a null view from the module throws
   * NullPointerException here.
   */
  public static ShoppingContract.View proxyProvideView(ShoppingModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
