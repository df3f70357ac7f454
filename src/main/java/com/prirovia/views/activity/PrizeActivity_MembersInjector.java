/*
 * Fills PrizeActivity's injected presenter field: injectMembers asks the provider for a
 * PrizePresenter on each call and assigns it through injectPrizePresenter, which writes the
 * package-visible field directly and is static so it can be called with a presenter already at
 * hand.
 */
package com.prirovia.views.activity;

import com.prirovia.presenter.prize.PrizePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrizeActivity_MembersInjector implements MembersInjector<PrizeActivity> {
  private final Provider<PrizePresenter> prizePresenterProvider;

  public PrizeActivity_MembersInjector(Provider<PrizePresenter> prizePresenterProvider) {
    this.prizePresenterProvider = prizePresenterProvider;
  }

  public static MembersInjector<PrizeActivity> create(
      Provider<PrizePresenter> prizePresenterProvider) {
    return new PrizeActivity_MembersInjector(prizePresenterProvider);
  }

  @Override
  public void injectMembers(PrizeActivity instance) {
    injectPrizePresenter(instance, prizePresenterProvider.get());
  }

  public static void injectPrizePresenter(
      PrizeActivity instance, PrizePresenter prizePresenter) {
    instance.prizePresenter = prizePresenter;
  }
}
