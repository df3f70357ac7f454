/*
 * Builds a DormancyPresenter for each DormancyActivity passed to inject and stores it in the
 * activity. The presenter gets its view from DormancyModule and its API service from NetComponent.
 * The Builder takes both dependencies, rejects null in its setters, and throws
 * IllegalStateException from build() when either was not set. Nothing is cached, so each inject
 * call makes a new presenter and asks NetComponent for the API service again.
 */
package com.prirovia.di.components;

import com.prirovia.di.modules.DormancyModule;
import com.prirovia.di.modules.DormancyModule_ProvideViewFactory;
import com.prirovia.presenter.dormancy.DormancyPresenter;
import com.prirovia.views.activity.DormancyActivity;
import com.prirovia.views.activity.DormancyActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerDormancyComponent implements DormancyComponent {
  private DormancyModule dormancyModule;

  private NetComponent netComponent;

  private DaggerDormancyComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Throws a NullPointerException with the quoted message if NetComponent returns a null API
   * service.
   */
  private DormancyPresenter getDormancyPresenter() {
    return new DormancyPresenter(
        DormancyModule_ProvideViewFactory.proxyProvideView(dormancyModule),
        Preconditions.checkNotNull(
            netComponent.getApiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {

    this.dormancyModule = builder.dormancyModule;
    this.netComponent = builder.netComponent;
  }

  @Override
  public void inject(DormancyActivity dormancyActivity) {
    injectDormancyActivity(dormancyActivity);
  }

  private DormancyActivity injectDormancyActivity(DormancyActivity instance) {
    DormancyActivity_MembersInjector.injectDormancyPresenter(instance, getDormancyPresenter());
    return instance;
  }

  public static final class Builder {
    private DormancyModule dormancyModule;

    private NetComponent netComponent;

    /**
     * Private, so a builder is only obtained through builder().
     */
    private Builder() {}

    /**
     * Both setters must have been called first, in any order.
     */
    public DormancyComponent build() {
      if (dormancyModule == null) {
        throw new IllegalStateException(DormancyModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDormancyComponent(this);
    }

    public Builder dormancyModule(DormancyModule dormancyModule) {
      this.dormancyModule = Preconditions.checkNotNull(dormancyModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
