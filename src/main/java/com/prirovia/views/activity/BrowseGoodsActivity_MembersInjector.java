/*
 * Fills the activity's browsePresenter field. injectMembers reads the provider once per call and
 * delegates to the static setter, which can also be called directly with a presenter that is
 * already built.
 */
package com.prirovia.views.activity;

import com.prirovia.presenter.browse.BrowsePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrowseGoodsActivity_MembersInjector implements MembersInjector<BrowseGoodsActivity> {
  private final Provider<BrowsePresenter> browsePresenterProvider;

  public BrowseGoodsActivity_MembersInjector(Provider<BrowsePresenter> browsePresenterProvider) {
    this.browsePresenterProvider = browsePresenterProvider;
  }

  public static MembersInjector<BrowseGoodsActivity> create(Provider<BrowsePresenter> browsePresenterProvider) {
    return new BrowseGoodsActivity_MembersInjector(browsePresenterProvider);
  }

  @Override
  public void injectMembers(BrowseGoodsActivity instance) {
    injectBrowsePresenter(instance, browsePresenterProvider.get());
  }

  public static void injectBrowsePresenter(BrowseGoodsActivity instance,
      BrowsePresenter browsePresenter) {
    // Assigning the field from another class needs it to be non-private, as it is in the activity.
    instance.browsePresenter = browsePresenter;
  }
}
