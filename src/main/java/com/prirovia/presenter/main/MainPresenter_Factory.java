/*
 * Supplies MainPresenter instances for Dagger. The view and ApiService providers are kept as final
 * fields, and get() asks each for a value on every call before building a new presenter. The
 * static create() only wraps the constructor.
 */
package com.prirovia.presenter.main;

import com.prirovia.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<MainContract.View> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public MainPresenter_Factory(Provider<MainContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MainPresenter get() {
    // Each call returns a new presenter; the providers decide whether its dependencies are shared.
    return new MainPresenter(viewProvider.get(), apiServiceProvider.get());
  }

  public static MainPresenter_Factory create(Provider<MainContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    return new MainPresenter_Factory(viewProvider, apiServiceProvider);
  }
}
