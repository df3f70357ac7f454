/*
 * Gives a component the view held by a LoginModule.
 */
package com.prirovia.di.modules;

import com.prirovia.presenter.login.LoginContract;

import dagger.internal.Preconditions;

/**
 * Written by hand in the shape Dagger generates: hands the components the view that LoginModule holds.
 */
public final class LoginModule_ProvideViewFactory {
  private LoginModule_ProvideViewFactory() {}

  /**
   * Static. LoginModule accepts null in its constructor, and this is the call where that null
   * throws NullPointerException.
   */
  public static LoginContract.View proxyProvideView(LoginModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
