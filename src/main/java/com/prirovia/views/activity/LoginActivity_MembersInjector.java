/*
 * Fills LoginActivity's two injected fields from Providers. injectMembers takes one instance from
 * each provider per call and assigns the presenter first, then the API service. The static inject
 * methods write the package-visible fields directly, so they also work without an injector
 * instance. A new value is fetched on every call; whether the providers hand back the same object
 * depends on their scoping.
 */
package com.prirovia.views.activity;

import com.prirovia.model.api.ApiService;
import com.prirovia.presenter.login.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenter> loginPresenterProvider;

  private final Provider<ApiService> apiServiceProvider;

  public LoginActivity_MembersInjector(
      Provider<LoginPresenter> loginPresenterProvider, Provider<ApiService> apiServiceProvider) {
    this.loginPresenterProvider = loginPresenterProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoginPresenter> loginPresenterProvider, Provider<ApiService> apiServiceProvider) {
    return new LoginActivity_MembersInjector(loginPresenterProvider, apiServiceProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectLoginPresenter(instance, loginPresenterProvider.get());
    injectApiService(instance, apiServiceProvider.get());
  }

  public static void injectLoginPresenter(LoginActivity instance,
      LoginPresenter loginPresenter) {
    instance.loginPresenter = loginPresenter;
  }

  public static void injectApiService(LoginActivity instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
