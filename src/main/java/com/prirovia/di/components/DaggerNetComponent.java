/*
 * Supplies the app-wide api service. build fills in a default NetModule when none was given,
 * initialize wraps the module call in a double-checked provider, and every getApiService call
 * reads through that provider.
 */
package com.prirovia.di.components;

import com.prirovia.di.modules.NetModule;
import com.prirovia.model.api.ApiService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Written by hand in the shape Dagger generates. The api service is a singleton: built once, on
 * the first call, then shared by every screen component.
 */
public final class DaggerNetComponent implements NetComponent {
  private Provider<ApiService> provideApiServiceProvider;

  private DaggerNetComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Copied into a final local because the anonymous provider below captures it.
    final NetModule netModule = builder.netModule;
    this.provideApiServiceProvider = DoubleCheck.provider(new Provider<ApiService>() {
      @Override
      public ApiService get() {
        return Preconditions.checkNotNull(
            netModule.provideApiService(),
            "Cannot return null from a non-@Nullable @Provides method");
      }
    });
  }

  @Override
  public ApiService getApiService() {
    // A null from the module throws NullPointerException here rather than being handed out.
    return provideApiServiceProvider.get();
  }

  public static final class Builder {
    private NetModule netModule;

    private Builder() {}

    public NetComponent build() {
      // NetModule needs no arguments, so skipping its setter is allowed here, unlike the parts of
      // the main component.
      if (netModule == null) {
        this.netModule = new NetModule();
      }
      return new DaggerNetComponent(this);
    }

    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }
  }
}
