/*
 * Builds DetailsPresenter instances for dependency injection from a view provider and an API
 * service provider.
 */
package com.prirovia.presenter.details;

import com.prirovia.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailsPresenter_Factory implements Factory<DetailsPresenter> {
    private final Provider<DetailsContract.View> viewProvider;
    private final Provider<ApiService> apiServiceProvider;

    public DetailsPresenter_Factory(
            Provider<DetailsContract.View> viewProvider,
            Provider<ApiService> apiServiceProvider) {
        this.viewProvider = viewProvider;
        this.apiServiceProvider = apiServiceProvider;
    }

    /**
     * Calls both providers anew each time, so every call yields a new presenter rather than a
     * cached one.
     */
    @Override
    public DetailsPresenter get() {
        return new DetailsPresenter(viewProvider.get(), apiServiceProvider.get());
    }

    /**
     * Static shorthand for the constructor that wraps the two providers without calling either.
     */
    public static DetailsPresenter_Factory create(
            Provider<DetailsContract.View> viewProvider,
            Provider<ApiService> apiServiceProvider) {
        return new DetailsPresenter_Factory(viewProvider, apiServiceProvider);
    }
}
