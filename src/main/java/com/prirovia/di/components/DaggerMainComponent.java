/*
 * Builds the object graph for the main screen. A Builder collects a MainModule and a NetComponent,
 * and build checks that both are present. inject then gives MainActivity a presenter made from the
 * module's view and the shared api service. The two parts are copied into fields once, at
 * construction, and never change afterwards, so one component serves every inject call.
 */
package com.prirovia.di.components;

import com.prirovia.di.modules.MainModule;
import com.prirovia.di.modules.MainModule_ProvideViewFactory;
import com.prirovia.presenter.main.MainPresenter;
import com.prirovia.views.activity.MainActivity;
import com.prirovia.views.activity.MainActivity_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Main screen component. MainModule supplies the view and NetComponent supplies the api service.
 */
public final class DaggerMainComponent implements MainComponent {
  private MainModule mainModule;

  private NetComponent netComponent;

  private DaggerMainComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new presenter on every call. A null api service throws NullPointerException.
   */
  private MainPresenter getMainPresenter() {
    // The view comes through the factory, which rejects a null view. The api service comes from
    // NetComponent, so main components built from the same NetComponent share one service.
    return new MainPresenter(
        MainModule_ProvideViewFactory.proxyProvideView(mainModule),
        Preconditions.checkNotNull(
            netComponent.getApiService(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {

    this.mainModule = builder.mainModule;
    this.netComponent = builder.netComponent;
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    // The instance is returned only for chaining; inject ignores it.
    MainActivity_MembersInjector.injectMainPresenter(instance, getMainPresenter());
    return instance;
  }

  public static final class Builder {
    private MainModule mainModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * Both parts must be set first, or this throws IllegalStateException.
     */
    public MainComponent build() {
      // Checking here, not at inject time, means a forgotten setter fails when the component is
      // made. The module is checked before the net component.
      if (mainModule == null) {
        throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainComponent(this);
    }

    /**
     * A null module is rejected here with NullPointerException.
     */
    public Builder mainModule(MainModule mainModule) {
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
