/*
 * Supplies an XcxActivity with a newly made XcxPresenter. The Builder must receive both an
 * XcxModule and a NetComponent before build succeeds, and the component stores them. Every inject
 * call creates another presenter from the module's view and the NetComponent's ApiService, then
 * sets it on the activity through its members injector.
 */
package com.prirovia.di.components;

import com.prirovia.di.modules.XcxModule;
import com.prirovia.di.modules.XcxModule_ProvideViewFactory;
import com.prirovia.presenter.xcx.XcxPresenter;
import com.prirovia.views.activity.XcxActivity;
import com.prirovia.views.activity.XcxActivity_MembersInjector;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class DaggerXcxComponent implements XcxComponent {
  private XcxModule xcxModule;

  private NetComponent netComponent;

  private DaggerXcxComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * No presenter is reused; each call makes a new one. If the NetComponent hands back a null
   * ApiService, construction stops with a NullPointerException using the message below.
   */
  private XcxPresenter getXcxPresenter() {
    return new XcxPresenter(
        XcxModule_ProvideViewFactory.proxyProvideView(xcxModule),
        Preconditions.checkNotNull(
            netComponent.getApiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.xcxModule = builder.xcxModule;
    this.netComponent = builder.netComponent;
  }

  @Override
  public void inject(XcxActivity target) {
    injectXcxActivity(target);
  }

  private XcxActivity injectXcxActivity(XcxActivity instance) {
    // The activity is returned only for chaining; inject discards it.
    XcxActivity_MembersInjector.injectXcxPresenter(instance, getXcxPresenter());
    return instance;
  }

  public static final class Builder {
    private XcxModule xcxModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * The module is checked before the NetComponent, so when both are missing the error mentions
     * XcxModule.
     */
    public XcxComponent build() {
      if (xcxModule == null) {
        throw new IllegalStateException(XcxModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerXcxComponent(this);
    }

    public Builder xcxModule(XcxModule xcxModule) {
      // Passing null throws immediately, leaving an unset field as the only way build can see
      // null.
      this.xcxModule = Preconditions.checkNotNull(xcxModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
