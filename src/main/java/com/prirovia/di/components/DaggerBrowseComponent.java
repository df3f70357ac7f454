/*
 * Builds a BrowsePresenter for each BrowseGoodsActivity passed to inject and stores it in the
 * activity. The presenter gets its view from BrowseModule and its API service from NetComponent.
 * The Builder collects both dependencies, rejects null in its setters, and throws
 * IllegalStateException from build() if either was never set. No presenter is cached: each inject
 * call creates a new one and asks NetComponent for the API service again.
 */
package com.prirovia.di.components;

import com.prirovia.di.modules.BrowseModule;
import com.prirovia.di.modules.BrowseModule_ProvideViewFactory;
import com.prirovia.presenter.browse.BrowsePresenter;
import com.prirovia.views.activity.BrowseGoodsActivity;
import com.prirovia.views.activity.BrowseGoodsActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerBrowseComponent implements BrowseComponent {
  private BrowseModule browseModule;

  private NetComponent netComponent;

  private DaggerBrowseComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Throws a NullPointerException with the quoted message if NetComponent returns a null API
   * service.
   */
  private BrowsePresenter getBrowsePresenter() {
    return new BrowsePresenter(
        BrowseModule_ProvideViewFactory.proxyProvideView(browseModule),
        Preconditions.checkNotNull(
            netComponent.getApiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {

    this.browseModule = builder.browseModule;
    this.netComponent = builder.netComponent;
  }

  @Override
  public void inject(BrowseGoodsActivity browseGoodsActivity) {
    injectBrowseGoodsActivity(browseGoodsActivity);
  }

  private BrowseGoodsActivity injectBrowseGoodsActivity(BrowseGoodsActivity instance) {
    BrowseGoodsActivity_MembersInjector.injectBrowsePresenter(instance, getBrowsePresenter());
    return instance;
  }

  public static final class Builder {
    private BrowseModule browseModule;

    private NetComponent netComponent;

    /**
     * Private, so a builder is only obtained through builder().
     */
    private Builder() {}

    /**
     * Both setters must be called before build(), in either order.
     */
    public BrowseComponent build() {
      if (browseModule == null) {
        throw new IllegalStateException(BrowseModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBrowseComponent(this);
    }

    public Builder browseModule(BrowseModule browseModule) {
      this.browseModule = Preconditions.checkNotNull(browseModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
