/*
 * Produces SettingPresenter instances for Dagger. The view and ApiService providers are fixed at
 * construction, and each get() asks both for a value and builds a new presenter from them. The
 * static create() just calls the constructor.
 */
package com.prirovia.presenter.setting;

import com.prirovia.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingPresenter_Factory implements Factory<SettingPresenter> {
  private final Provider<SettingContract.View> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public SettingPresenter_Factory(Provider<SettingContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SettingPresenter get() {
    // Every call builds a new presenter; whether its view and service are shared depends on the
    // providers' bindings.
    return new SettingPresenter(viewProvider.get(), apiServiceProvider.get());
  }

  public static SettingPresenter_Factory create(Provider<SettingContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    return new SettingPresenter_Factory(viewProvider, apiServiceProvider);
  }
}
