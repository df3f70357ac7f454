/*
 * Builds BrowsePresenter instances for dependency injection from two providers, one supplying the
 * view and one the API service.
 */
package com.prirovia.presenter.browse;

import com.prirovia.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrowsePresenter_Factory implements Factory<BrowsePresenter> {
    private final Provider<BrowseContract.View> viewProvider;
    private final Provider<ApiService> apiServiceProvider;

    public BrowsePresenter_Factory(
            Provider<BrowseContract.View> viewProvider,
            Provider<ApiService> apiServiceProvider) {
        this.viewProvider = viewProvider;
        this.apiServiceProvider = apiServiceProvider;
    }

    /**
     * Both providers are asked again on every call, so each call returns a new presenter built
     * from what the providers supply at that moment.
     */
    @Override
    public BrowsePresenter get() {
        return new BrowsePresenter(viewProvider.get(), apiServiceProvider.get());
    }

    /**
     * Static shorthand that does the same as calling the constructor.
     */
    public static BrowsePresenter_Factory create(
            Provider<BrowseContract.View> viewProvider,
            Provider<ApiService> apiServiceProvider) {
        return new BrowsePresenter_Factory(viewProvider, apiServiceProvider);
    }
}
