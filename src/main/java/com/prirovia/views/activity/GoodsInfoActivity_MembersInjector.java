/*
 * Assigns GoodsInfoActivity's detailsPresenter field from a Dagger Provider. injectMembers asks
 * the provider for an instance on each call and writes it through the static
 * injectDetailsPresenter, which callers that already hold a presenter can also use directly.
 */
package com.prirovia.views.activity;

import com.prirovia.presenter.details.DetailsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodsInfoActivity_MembersInjector implements MembersInjector<GoodsInfoActivity> {
    private final Provider<DetailsPresenter> detailsPresenterProvider;

    public GoodsInfoActivity_MembersInjector(Provider<DetailsPresenter> detailsPresenterProvider) {
        this.detailsPresenterProvider = detailsPresenterProvider;
    }

    public static MembersInjector<GoodsInfoActivity> create(
            Provider<DetailsPresenter> detailsPresenterProvider) {
        return new GoodsInfoActivity_MembersInjector(detailsPresenterProvider);
    }

    @Override
    public void injectMembers(GoodsInfoActivity instance) {
        // get is called on every injection, so whether activities share a presenter depends on the
        // provider's scope.
        injectDetailsPresenter(instance, detailsPresenterProvider.get());
    }

    public static void injectDetailsPresenter(
            GoodsInfoActivity instance, DetailsPresenter detailsPresenter) {
        instance.detailsPresenter = detailsPresenter;
    }
}
