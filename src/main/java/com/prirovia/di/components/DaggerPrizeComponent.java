/*
 * Builds a PrizePresenter for each PrizeActivity passed to inject and stores it in the activity.
 * The presenter gets its view from PrizeModule and its API service from NetComponent. The Builder
 * takes both dependencies, rejects null in its setters, and throws IllegalStateException from
 * build() when either was not set. Each inject call creates a new presenter and asks NetComponent
 * for the API service again.
 */
package com.prirovia.di.components;

import com.prirovia.di.modules.PrizeModule;
import com.prirovia.di.modules.PrizeModule_ProvideViewFactory;
import com.prirovia.presenter.prize.PrizePresenter;
import com.prirovia.views.activity.PrizeActivity;
import com.prirovia.views.activity.PrizeActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerPrizeComponent implements PrizeComponent {
  private PrizeModule prizeModule;

  private NetComponent netComponent;

  private DaggerPrizeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Throws a NullPointerException with the quoted message if NetComponent returns a null API
   * service.
   */
  private PrizePresenter getPrizePresenter() {
    return new PrizePresenter(
        PrizeModule_ProvideViewFactory.proxyProvideView(prizeModule),
        Preconditions.checkNotNull(
            netComponent.getApiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {

    this.prizeModule = builder.prizeModule;
    this.netComponent = builder.netComponent;
  }

  @Override
  public void inject(PrizeActivity prizeActivity) {
    injectPrizeActivity(prizeActivity);
  }

  private PrizeActivity injectPrizeActivity(PrizeActivity instance) {
    PrizeActivity_MembersInjector.injectPrizePresenter(instance, getPrizePresenter());
    return instance;
  }

  public static final class Builder {
    private PrizeModule prizeModule;

    private NetComponent netComponent;

    /**
     * Private, so a builder is only obtained through builder().
     */
    private Builder() {}

    /**
     * Both setters must have been called first, in any order.
     */
    public PrizeComponent build() {
      if (prizeModule == null) {
        throw new IllegalStateException(PrizeModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPrizeComponent(this);
    }

    public Builder prizeModule(PrizeModule prizeModule) {
      this.prizeModule = Preconditions.checkNotNull(prizeModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
