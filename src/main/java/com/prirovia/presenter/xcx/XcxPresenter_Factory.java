/*
 * Supplies XcxPresenter instances by building a new one on every get call from the current view
 * and ApiService providers. create is a static shortcut for the constructor.
 */
package com.prirovia.presenter.xcx;

import com.prirovia.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XcxPresenter_Factory implements Factory<XcxPresenter> {
  private final Provider<XcxContract.View> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public XcxPresenter_Factory(
      Provider<XcxContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public XcxPresenter get() {
    // The providers are read at get time, not when the factory is built.
    return new XcxPresenter(viewProvider.get(), apiServiceProvider.get());
  }

  public static XcxPresenter_Factory create(
      Provider<XcxContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    return new XcxPresenter_Factory(viewProvider, apiServiceProvider);
  }
}
