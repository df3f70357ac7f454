/*
 * Creates PrizePresenter instances for Dagger. It holds a provider for the view and one for
 * ApiService, and on each get() it reads both and passes them to the presenter's constructor.
 * create() is a static equivalent of the constructor.
 */
package com.prirovia.presenter.prize;

import com.prirovia.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PrizePresenter_Factory implements Factory<PrizePresenter> {
  private final Provider<PrizeContract.View> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public PrizePresenter_Factory(Provider<PrizeContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PrizePresenter get() {
    // A fresh presenter is built on every call; sharing of the view or service depends on the
    // providers.
    return new PrizePresenter(viewProvider.get(), apiServiceProvider.get());
  }

  public static PrizePresenter_Factory create(Provider<PrizeContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    return new PrizePresenter_Factory(viewProvider, apiServiceProvider);
  }
}
