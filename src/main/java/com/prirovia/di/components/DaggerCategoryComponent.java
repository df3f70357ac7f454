/*
 * Builds a CategoryPresenter for each CategoryActivity passed to inject and stores it in the
 * activity. The presenter gets its view from CategoryModule and its API service from NetComponent.
 * The Builder collects both dependencies, rejects null in its setters, and throws
 * IllegalStateException from build() if either is missing. Each inject call creates a new
 * presenter rather than reusing one, and asks NetComponent for the API service afresh.
 */
package com.prirovia.di.components;

import com.prirovia.di.modules.CategoryModule;
import com.prirovia.di.modules.CategoryModule_ProvideViewFactory;
import com.prirovia.presenter.category.CategoryPresenter;
import com.prirovia.views.activity.CategoryActivity;
import com.prirovia.views.activity.CategoryActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerCategoryComponent implements CategoryComponent {
  private CategoryModule categoryModule;

  private NetComponent netComponent;

  private DaggerCategoryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Throws a NullPointerException with the quoted message if NetComponent returns a null API
   * service.
   */
  private CategoryPresenter getCategoryPresenter() {
    return new CategoryPresenter(
        CategoryModule_ProvideViewFactory.proxyProvideView(categoryModule),
        Preconditions.checkNotNull(
            netComponent.getApiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {

    this.categoryModule = builder.categoryModule;
    this.netComponent = builder.netComponent;
  }

  @Override
  public void inject(CategoryActivity categoryActivity) {
    injectCategoryActivity(categoryActivity);
  }

  private CategoryActivity injectCategoryActivity(CategoryActivity instance) {
    CategoryActivity_MembersInjector.injectCategoryPresenter(instance, getCategoryPresenter());
    return instance;
  }

  public static final class Builder {
    private CategoryModule categoryModule;

    private NetComponent netComponent;

    /**
     * Private, so a builder is only obtained through builder().
     */
    private Builder() {}

    /**
     * Both setters must have been called first, in any order.
     */
    public CategoryComponent build() {
      if (categoryModule == null) {
        throw new IllegalStateException(CategoryModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCategoryComponent(this);
    }

    public Builder categoryModule(CategoryModule categoryModule) {
      this.categoryModule = Preconditions.checkNotNull(categoryModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
