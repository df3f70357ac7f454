/*
 * Builds ShoppingPresenter instances by taking a view and an ApiService from the two providers on
 * every get call. Whoever supplies the providers decides whether those values are shared or fresh.
 */
package com.prirovia.presenter.shopping;

import com.prirovia.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShoppingPresenter_Factory implements Factory<ShoppingPresenter> {
  private final Provider<ShoppingContract.View> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public ShoppingPresenter_Factory(
      Provider<ShoppingContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ShoppingPresenter get() {
    // Each call creates a new presenter; this factory keeps no instance.
    return new ShoppingPresenter(viewProvider.get(), apiServiceProvider.get());
  }

  public static ShoppingPresenter_Factory create(
      Provider<ShoppingContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    return new ShoppingPresenter_Factory(viewProvider, apiServiceProvider);
  }
}
