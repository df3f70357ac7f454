/*
 * Builds DormancyPresenter instances for dependency injection from a view provider and an API
 * service provider.
 */
package com.prirovia.presenter.dormancy;

import com.prirovia.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DormancyPresenter_Factory implements Factory<DormancyPresenter> {
    private final Provider<DormancyContract.View> viewProvider;
    private final Provider<ApiService> apiServiceProvider;

    public DormancyPresenter_Factory(
            Provider<DormancyContract.View> viewProvider,
            Provider<ApiService> apiServiceProvider) {
        this.viewProvider = viewProvider;
        this.apiServiceProvider = apiServiceProvider;
    }

    /**
     * Calls both providers anew each time, so every call yields a new presenter rather than a
     * cached one.
     */
    @Override
    public DormancyPresenter get() {
        return new DormancyPresenter(viewProvider.get(), apiServiceProvider.get());
    }

    /**
     * Static shorthand for the constructor that wraps the two providers without calling either.
     */
    public static DormancyPresenter_Factory create(
            Provider<DormancyContract.View> viewProvider,
            Provider<ApiService> apiServiceProvider) {
        return new DormancyPresenter_Factory(viewProvider, apiServiceProvider);
    }
}
