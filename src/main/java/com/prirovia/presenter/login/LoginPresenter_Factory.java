/*
 * Builds LoginPresenter instances for Dagger. The two providers are stored once, and each get()
 * call takes a view and an ApiService from them and passes both to the constructor. create() is a
 * static shorthand for the constructor.
 */
package com.prirovia.presenter.login;

import com.prirovia.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<LoginContract.View> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public LoginPresenter_Factory(Provider<LoginContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public LoginPresenter get() {
    // The providers are asked on every call, so whether presenters share a view depends on those
    // bindings.
    return new LoginPresenter(viewProvider.get(), apiServiceProvider.get());
  }

  public static LoginPresenter_Factory create(Provider<LoginContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    return new LoginPresenter_Factory(viewProvider, apiServiceProvider);
  }
}
