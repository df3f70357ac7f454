/*
 * Builds a DetailsPresenter for each GoodsInfoActivity passed to inject and stores it in the
 * activity. The presenter gets its view from DetailsModule and its API service from NetComponent.
 * The Builder takes both dependencies, rejects null in its setters, and throws
 * IllegalStateException from build() when either was not set. A new presenter is created on every
 * inject call, each time asking NetComponent for the API service again.
 */
package com.prirovia.di.components;

import com.prirovia.di.modules.DetailsModule;
import com.prirovia.di.modules.DetailsModule_ProvideViewFactory;
import com.prirovia.presenter.details.DetailsPresenter;
import com.prirovia.views.activity.GoodsInfoActivity;
import com.prirovia.views.activity.GoodsInfoActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerDetailsComponent implements DetailsComponent {
  private DetailsModule detailsModule;

  private NetComponent netComponent;

  private DaggerDetailsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Throws a NullPointerException with the quoted message if NetComponent returns a null API
   * service.
   */
  private DetailsPresenter getDetailsPresenter() {
    return new DetailsPresenter(
        DetailsModule_ProvideViewFactory.proxyProvideView(detailsModule),
        Preconditions.checkNotNull(
            netComponent.getApiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {

    this.detailsModule = builder.detailsModule;
    this.netComponent = builder.netComponent;
  }

  @Override
  public void inject(GoodsInfoActivity goodsInfoActivity) {
    injectGoodsInfoActivity(goodsInfoActivity);
  }

  private GoodsInfoActivity injectGoodsInfoActivity(GoodsInfoActivity instance) {
    GoodsInfoActivity_MembersInjector.injectDetailsPresenter(instance, getDetailsPresenter());
    return instance;
  }

  public static final class Builder {
    private DetailsModule detailsModule;

    private NetComponent netComponent;

    /**
     * Private, so a builder is only obtained through builder().
     */
    private Builder() {}

    /**
     * Both setters must have been called first, in any order.
     */
    public DetailsComponent build() {
      if (detailsModule == null) {
        throw new IllegalStateException(DetailsModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDetailsComponent(this);
    }

    public Builder detailsModule(DetailsModule detailsModule) {
      this.detailsModule = Preconditions.checkNotNull(detailsModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
