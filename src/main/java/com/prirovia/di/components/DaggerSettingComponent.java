/*
 * Builds a SettingPresenter for each SettingActivity passed to inject and stores it in the
 * activity. The presenter gets its view from SettingModule and its API service from NetComponent.
 * The Builder takes both dependencies, rejects null in its setters, and throws
 * IllegalStateException from build() when either was not set. No presenter is reused: every inject
 * call creates one and asks NetComponent for the API service again.
 */
package com.prirovia.di.components;

import com.prirovia.di.modules.SettingModule;
import com.prirovia.di.modules.SettingModule_ProvideViewFactory;
import com.prirovia.presenter.setting.SettingPresenter;
import com.prirovia.views.activity.SettingActivity;
import com.prirovia.views.activity.SettingActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSettingComponent implements SettingComponent {
  private SettingModule settingModule;

  private NetComponent netComponent;

  private DaggerSettingComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Throws a NullPointerException with the quoted message if NetComponent returns a null API
   * service.
   */
  private SettingPresenter getSettingPresenter() {
    return new SettingPresenter(
        SettingModule_ProvideViewFactory.proxyProvideView(settingModule),
        Preconditions.checkNotNull(
            netComponent.getApiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {

    this.settingModule = builder.settingModule;
    this.netComponent = builder.netComponent;
  }

  @Override
  public void inject(SettingActivity settingActivity) {
    injectSettingActivity(settingActivity);
  }

  private SettingActivity injectSettingActivity(SettingActivity instance) {
    SettingActivity_MembersInjector.injectSettingPresenter(instance, getSettingPresenter());
    return instance;
  }

  public static final class Builder {
    private SettingModule settingModule;

    private NetComponent netComponent;

    /**
     * Private, so a builder is only obtained through builder().
     */
    private Builder() {}

    /**
     * Both setters must have been called first, in any order.
     */
    public SettingComponent build() {
      if (settingModule == null) {
        throw new IllegalStateException(SettingModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingComponent(this);
    }

    public Builder settingModule(SettingModule settingModule) {
      this.settingModule = Preconditions.checkNotNull(settingModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
