/*
 * Builds CategoryPresenter instances for dependency injection from a view provider and an API
 * service provider.
 */
package com.prirovia.presenter.category;

import com.prirovia.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryPresenter_Factory implements Factory<CategoryPresenter> {
    private final Provider<CategoryContract.View> viewProvider;
    private final Provider<ApiService> apiServiceProvider;

    public CategoryPresenter_Factory(
            Provider<CategoryContract.View> viewProvider,
            Provider<ApiService> apiServiceProvider) {
        this.viewProvider = viewProvider;
        this.apiServiceProvider = apiServiceProvider;
    }

    /**
     * Calls both providers anew each time, so every call yields a new presenter rather than a
     * cached one.
     */
    @Override
    public CategoryPresenter get() {
        return new CategoryPresenter(viewProvider.get(), apiServiceProvider.get());
    }

    /**
     * Static shorthand for the constructor that wraps the two providers without calling either.
     */
    public static CategoryPresenter_Factory create(
            Provider<CategoryContract.View> viewProvider,
            Provider<ApiService> apiServiceProvider) {
        return new CategoryPresenter_Factory(viewProvider, apiServiceProvider);
    }
}
