/*
 * Fills two fields of each LoginActivity passed to inject. One is a new LoginPresenter, built from
 * the view supplied by LoginModule and the API service from NetComponent. The other is the API
 * service itself, handed to the activity directly. The Builder takes both dependencies, rejects
 * null in its setters, and throws IllegalStateException from build() when either was not set.
 */
package com.prirovia.di.components;

import com.prirovia.di.modules.LoginModule;
import com.prirovia.di.modules.LoginModule_ProvideViewFactory;
import com.prirovia.presenter.login.LoginPresenter;
import com.prirovia.views.activity.LoginActivity;
import com.prirovia.views.activity.LoginActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerLoginComponent implements LoginComponent {
  private LoginModule loginModule;

  private NetComponent netComponent;

  private DaggerLoginComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Throws a NullPointerException with the quoted message if NetComponent returns a null API
   * service.
   */
  private LoginPresenter getLoginPresenter() {
    return new LoginPresenter(
        LoginModule_ProvideViewFactory.proxyProvideView(loginModule),
        Preconditions.checkNotNull(
            netComponent.getApiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {

    this.loginModule = builder.loginModule;
    this.netComponent = builder.netComponent;
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    injectLoginActivity(loginActivity);
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivity_MembersInjector.injectLoginPresenter(instance, getLoginPresenter());
    // A second, separate getApiService() call; the activity's field holds whatever NetComponent
    // returns this time, under the same null check as the presenter's.
    LoginActivity_MembersInjector.injectApiService(
        instance,
        Preconditions.checkNotNull(
            netComponent.getApiService(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private LoginModule loginModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * Both setters must have been called first, in any order.
     */
    public LoginComponent build() {
      if (loginModule == null) {
        throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginComponent(this);
    }

    public Builder loginModule(LoginModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
