/*
 * Assigns DormancyActivity's dormancyPresenter field from a Dagger Provider. injectMembers asks
 * the provider for an instance on each call and writes it through the static
 * injectDormancyPresenter, which callers that already hold a presenter can also use directly.
 */
package com.prirovia.views.activity;

import com.prirovia.presenter.dormancy.DormancyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DormancyActivity_MembersInjector implements MembersInjector<DormancyActivity> {
    private final Provider<DormancyPresenter> dormancyPresenterProvider;

    public DormancyActivity_MembersInjector(Provider<DormancyPresenter> dormancyPresenterProvider) {
        this.dormancyPresenterProvider = dormancyPresenterProvider;
    }

    public static MembersInjector<DormancyActivity> create(
            Provider<DormancyPresenter> dormancyPresenterProvider) {
        return new DormancyActivity_MembersInjector(dormancyPresenterProvider);
    }

    @Override
    public void injectMembers(DormancyActivity instance) {
        // get is called on every injection, so whether activities share a presenter depends on the
        // provider's scope.
        injectDormancyPresenter(instance, dormancyPresenterProvider.get());
    }

    public static void injectDormancyPresenter(
            DormancyActivity instance, DormancyPresenter dormancyPresenter) {
        instance.dormancyPresenter = dormancyPresenter;
    }
}
