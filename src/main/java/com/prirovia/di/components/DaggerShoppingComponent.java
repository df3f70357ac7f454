/*
 * Wires a ShoppingActivity to a new ShoppingPresenter. The Builder collects a ShoppingModule and a
 * NetComponent, build refuses to continue unless both are set, and the component keeps the two for
 * later. Each inject call builds a fresh presenter from the module's view and the NetComponent's
 * ApiService and hands it to the activity's members injector.
 */
package com.prirovia.di.components;

import com.prirovia.di.modules.ShoppingModule;
import com.prirovia.di.modules.ShoppingModule_ProvideViewFactory;
import com.prirovia.presenter.shopping.ShoppingPresenter;
import com.prirovia.views.activity.ShoppingActivity;
import com.prirovia.views.activity.ShoppingActivity_MembersInjector;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class DaggerShoppingComponent implements ShoppingComponent {
  private ShoppingModule shoppingModule;

  private NetComponent netComponent;

  private DaggerShoppingComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Nothing is cached, so every call constructs a new presenter. A null ApiService from the
   * NetComponent fails here with a NullPointerException carrying the message below, so it never
   * reaches the presenter.
   */
  private ShoppingPresenter getShoppingPresenter() {
    return new ShoppingPresenter(
        ShoppingModule_ProvideViewFactory.proxyProvideView(shoppingModule),
        Preconditions.checkNotNull(
            netComponent.getApiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.shoppingModule = builder.shoppingModule;
    this.netComponent = builder.netComponent;
  }

  @Override
  public void inject(ShoppingActivity target) {
    injectShoppingActivity(target);
  }

  private ShoppingActivity injectShoppingActivity(ShoppingActivity instance) {
    // Returns the instance it was given so the call could be chained; inject ignores the return
    // value.
    ShoppingActivity_MembersInjector.injectShoppingPresenter(instance, getShoppingPresenter());
    return instance;
  }

  public static final class Builder {
    private ShoppingModule shoppingModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * Both inputs are mandatory. The checks run in order, so if neither was set the exception
     * names ShoppingModule first.
     */
    public ShoppingComponent build() {
      if (shoppingModule == null) {
        throw new IllegalStateException(ShoppingModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerShoppingComponent(this);
    }

    public Builder shoppingModule(ShoppingModule shoppingModule) {
      // A null argument throws at once, so a field can only be null at build time if its setter
      // was never called.
      this.shoppingModule = Preconditions.checkNotNull(shoppingModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
